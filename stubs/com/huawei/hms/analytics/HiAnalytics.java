// Stand-in for Huawei HMS analytics (an analytics service, not rebuilt): only the members this app calls.
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {
    private static final HiAnalyticsInstance instance = new HiAnalyticsInstance();

    public static HiAnalyticsInstance getInstance(Context context) {
        return instance;
    }
}
