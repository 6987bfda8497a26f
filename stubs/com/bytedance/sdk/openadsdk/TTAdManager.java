// Stand-in for the Pangle (CSJ) ad SDK (an ad service, not rebuilt): only the members this app calls; no ad ever fills.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    private static final int NO_FILL = 20001;
    private static final String NO_FILL_MSG = "no ad fill (stand-in ad SDK)";

    /** Each load reports "no fill" on the main thread after the call returns. */
    public TTAdNative createAdNative(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
                main.post(() -> listener.onSplashLoadFail(new CSJAdError()));
            }

            @Override
            public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                main.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                main.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
            }
        };
    }
}
