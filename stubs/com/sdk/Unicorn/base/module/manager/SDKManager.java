// Stand-in for the carrier (Unicom) SDK used by one-click login (a sign-in service, not rebuilt): only the members this app calls.
package com.sdk.Unicorn.base.module.manager;

import android.content.Context;

/** The stand-in keeps no carrier connection, so there is nothing to release. */
public class SDKManager {
    public static void releaseConnect(Context context) {
    }
}
