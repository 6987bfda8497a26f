// Stand-in for the 7moor customer-service chat SDK (a chat service, not rebuilt): only the members this app calls.
package com.moor.imkf.lib.utils;

import android.content.res.Resources;

public class MoorDensityUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
