// Stand-in for the Pangle (CSJ) ad SDK (an ad service, not rebuilt): only the members this app calls; no ad ever fills.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

/** Never handed out by the stand-in (no ad fills). */
public interface CSJSplashAd {
    void showSplashView(ViewGroup container);

    void setSplashAdListener(SplashAdListener listener);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
