// Stand-in for the 7moor customer-service chat SDK (a chat service, not rebuilt): only the members this app calls.
package com.moor.imkf.utils;

import android.app.Application;

public class YKFUtils {
    private static final YKFUtils instance = new YKFUtils();
    private Application application;

    public static void init(Application application) {
        instance.application = application;
    }

    public static YKFUtils getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }
}
