// Stand-in for the NetEase one-click login SDK (a sign-in service, not rebuilt): it finds no phone number.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String YDToken, String accessCode);

    void onGetTokenError(String YDToken, String msg);

    void onCancelGetToken();
}
