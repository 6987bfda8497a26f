// Stand-in for the NetEase one-click login SDK (a sign-in service, not rebuilt): it finds no phone number.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/** There is no SIM with a carrier here: pre-fetching the number and one-pass login report failure on the main thread. */
public class QuickLogin {
    private static final QuickLogin instance = new QuickLogin();
    private static final String NO_NUMBER = "当前环境不支持本机号码一键登录";

    public static QuickLogin getInstance() {
        return instance;
    }

    public void init(Context context, String businessId) {
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetMobileNumberError("", NO_NUMBER));
    }

    public void onePass(QuickLoginTokenListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetTokenError("", NO_NUMBER));
    }

    public void quitActivity() {
    }
}
