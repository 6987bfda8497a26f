/*
 * Loads and shows ads through the SDK's TTAdNative: a bottom banner rendered into a caller's
 * container, and a full-screen video whose outcome is reported through a ResultCallback. The
 * singleton is held only weakly, so it can be rebuilt after garbage collection. getInstance also
 * creates adNative late, once the SDK reports ready. Callers chain setActivity before a show call,
 * because both show methods depend on that activity still being alive. When a full-screen ad
 * closes, AdLoader records the opening activity's class in AdActivity.pendingCloseClassName and
 * posts an AdCloseEvent.
 */
package photo.dkiqt.paiban.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import photo.dkiqt.paiban.App;
import photo.dkiqt.paiban.account.ResultCallback;

public class AdLoader {
    /**
     * While no caller holds the loader, it and the activity it stores can be collected, and
     * getInstance then builds a new one.
     */
    private static WeakReference<AdLoader> instance = new WeakReference<>(null);

    private Activity activity = null;
    private TTAdNative adNative = null;

    /**
     * If the SDK is not ready yet, adNative stays null and the banner and full-screen calls bail
     * out early.
     */
    private AdLoader() {
        if (!AdSdkManager.isInitialized()) {
            return;
        } else {
            adNative = AdSdkManager.getAdManager().createAdNative(App.getInstance());
        }
    }

    /**
     * Example: on a first call before SDK init, a loader with a null adNative is returned. After
     * init completes, the next call fills adNative on the same instance if it is still reachable.
     */
    public static AdLoader getInstance() {
        AdLoader instance = AdLoader.instance.get();
        if (instance == null) {
            instance = new AdLoader();
            AdLoader.instance = new WeakReference<>(instance);
        }
        if (instance.adNative == null && AdSdkManager.isInitialized()) {
            instance.adNative = AdSdkManager.getAdManager().createAdNative(App.getInstance());
        }
        return instance;
    }

    /**
     * Returns this so calls chain, as in setActivity(this).showBannerAd(...).
     */
    public AdLoader setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Each check returns silently, so a banner that cannot be shown leaves the container
     * unchanged. All checks run before any load request.
     */
    public void showBannerAd(ViewGroup container) {
        // 不显示广告
        if (!AdConfig.adEnabled) {
            return;
        }
        // 已经被屏蔽
        if (AdConfig.adBlocked) {
            return;
        }
        // 广告 sdk 未成功初始化
        if (adNative == null) {
            return;
        }
        // Activity 不可用
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // 构建广告型
        float width = AdSizeUtil.getScreenWidth(activity);
        // The accepted size keeps a fixed ratio: a width of 360 asks for 54 in height. Three ads
        // are requested, but only the first is used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                //surpport deeplink
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(width, (float) (width * 0.15)) // 期望模板广告view的size
                .build();
        //load ad
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first returned ad is rendered.
                if (ads.get(0) == null) {
                    return;
                }
                //设置轮播的时间间隔
                TTNativeExpressAd ad = ads.get(0);
                // 15 * 1000 = 15000 ms between carousel slides.
                ad.setSlideIntervalTime(15 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The rendered view replaces whatever the container held, so a reload
                        // swaps the banner rather than stacking it.
                        if (container != null) {
                            container.removeAllViews();
                            container.addView(view);
                        }
                    }
                });
                DislikeInfo info = ad.getDislikeInfo();
                // The custom dialog is attached only when there are filter words and the activity
                // is still alive. Picking any word removes the banner from the container.
                if (info != null && info.getFilterWords() != null && !info.getFilterWords().isEmpty()) {
                    if (activity != null && !activity.isFinishing()) {
                        AdDislikeDialog dialog = new AdDislikeDialog(activity, info);
                        dialog.setOnWordSelectedListener(
                                word -> {
                                    container.removeAllViews();
                                });
                        ad.setDislikeDialog(dialog);
                    }
                }
                // Render runs last, after the interaction listener and dislike dialog are set, so
                // the render callbacks reach the listener.
                ad.render();
            }
        });
    }

    /**
     * The callback must be non-null. It receives 1 when the ad cannot be loaded or shown (no SDK,
     * no live activity, load error) and 2 after the ad closes.
     */
    public void showFullScreenVideoAd(ResultCallback callback) {
        if (adNative == null || activity == null || activity.isFinishing()) {
            callback.onResult(1);
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenCodeId())
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1) // 期望视频的播放方向
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "插屏广告，" + code + " : " + message);
                callback.onResult(1);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("广告TAG", "Callback --> 插屏广告 show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("广告TAG", "Callback --> 插屏广告 bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("广告TAG", "Callback --> 插屏广告 close");
                        // The callback runs before the event is posted, so the caller learns of
                        // the close before AdActivity.onAdDismissed does.
                        callback.onResult(2);
                        EventBus.getDefault().post(new AdCloseEvent());
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("广告TAG", "Callback --> 插屏广告 complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("广告TAG", "Callback --> 插屏广告 skipped");
                    }
                });
                if (activity != null && !activity.isFinishing()) {
                    // Recorded before showing so that AdActivity.adClose can match this activity
                    // when the close event arrives.
                    AdActivity.pendingCloseClassName = activity.getClass().getName();
                    ad.showFullScreenVideoAd(activity);
                } else {
                    callback.onResult(1);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }
}
