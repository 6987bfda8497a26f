// Stand-in for the MagicShow camera library (a device, not rebuilt): only the members this app calls.
package com.zero.magicshow.common.utils;

import android.content.Context;

public class MagicParams {
    public static Context context;
}
