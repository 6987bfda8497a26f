// Stand-in for Huawei HMS analytics (an analytics service, not rebuilt): only the members this app calls.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

/** Events are only logged: there is no analytics server here. */
public class HiAnalyticsInstance {
    public void onEvent(String eventId, Bundle params) {
        Log.d("HiAnalytics", eventId + " " + params);
    }
}
