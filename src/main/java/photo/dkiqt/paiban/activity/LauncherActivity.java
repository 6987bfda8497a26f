/*
 * Runs the launch screen: it fetches the ad configuration from the server, writes the shared
 * static settings in AdConfig and AdActivity, initializes the ad SDK, then shows a splash ad or
 * moves straight on. Control runs init → loadAppConfig or loadAdConfig → startSplashFlow →
 * scheduleAdInit → initAdSdk after 500 ms → showSplashAd or goToNextScreen. goToNextScreen opens
 * GuideActivity or MainActivity and finishes this activity. Both loaders share retryCount, so a
 * failing request is retried twice before the flow continues with whatever AdConfig already holds.
 */
package photo.dkiqt.paiban.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import photo.dkiqt.paiban.R;
import photo.dkiqt.paiban.activity.guide.GuideActivity;
import photo.dkiqt.paiban.account.ServiceConfig;
import photo.dkiqt.paiban.account.UserManager;
import photo.dkiqt.paiban.ad.AdActivity;
import photo.dkiqt.paiban.ad.AdConfig;
import photo.dkiqt.paiban.ad.AdSdkManager;
import photo.dkiqt.paiban.ad.AdSizeUtil;
import photo.dkiqt.paiban.base.BaseActivity;
import photo.dkiqt.paiban.binding.FrameLayoutBinding;
import photo.dkiqt.paiban.loginAndVip.model.AdConfigModel;
import photo.idphoto.paiban.util.AppDataHelper;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {

    /**
     * Made visible only when a rendered splash ad is placed in it; it is filled by
     * LauncherActivity_ViewBinding.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.splashContainer)
    FrameLayout mSplashContainer;

    /**
     * Starts at 1, and onError retries while the count is at most 2. Failures at 1 and 2 each
     * increment it and resend; the third failure (count 3) goes on to startSplashFlow, so at most
     * three requests are sent.
     */
    private int retryCount = 1;

    /**
     * Picks GuideActivity when AppDataHelper.shouldShowGuide() is true, otherwise MainActivity,
     * and finishes so Back does not return to the launcher.
     */
    private void goToNextScreen() {
        Intent jumpIntent = new Intent(mContext, AppDataHelper.shouldShowGuide() ? GuideActivity.class : MainActivity.class);
        startActivity(jumpIntent);
        finish();
    }

    /**
     * Posts the current app id as key and applies only the returned flags; unlike loadAppConfig it
     * never overwrites the stored ad ids.
     */
    private void loadAdConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getAppId());
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel adConfigModel) {
                int code = adConfigModel.getCode();
                // Only a 200 code with a non-null map updates adType, the interval and
                // splashEnabled. Any other reply just assigns adBlocked from closeAd, which can
                // also set it back to false.
                if (code == 200) {
                    Map<String, String> map = adConfigModel.getObj();
                    if (map != null) {
                        String status = map.get("status");
                        // With status "0", a case-insensitive match of the entry keyed by the
                        // UMengSourceName string against this exact value blocks ads.
                        if ("0".equals(status)) {
                            String versionName = map.get(getString(R.string.UMengSourceName));
                            if ("3.8.7".equalsIgnoreCase(versionName)) {
                                AdConfig.adBlocked = true;
                            }
                        }
                        if (adConfigModel.getCloseAd() == 1) {
                            AdConfig.adBlocked = true;
                        }
                        AdConfig.adType = adConfigModel.getVacationNormal();
                        // Status "0" forces 120000 ms and adType 0. Otherwise adType 0, 1 and 2
                        // give 120, 60 and 30 seconds, and any other adType leaves
                        // adIntervalMillis unchanged; e.g. adType 2 with status "1" sets 30000.
                        if ("0".equals(status)) {
                            AdActivity.adIntervalMillis = 120000L;
                            AdConfig.adType = 0;
                        } else if (AdConfig.adType == 0) {
                            AdActivity.adIntervalMillis = 120000L;
                        } else if (AdConfig.adType == 1) {
                            AdActivity.adIntervalMillis = 60000L;
                        } else if (AdConfig.adType == 2) {
                            AdActivity.adIntervalMillis = 30000L;
                        }
                        String zolConfig = map.get("zol");
                        // Splash is on when "zol" is empty and adType is not 4; otherwise it is
                        // the negation of AdConfig.isHuawei(). E.g. zol "" with adType 1 gives
                        // true, while adType 4 falls to the isHuawei check.
                        if (TextUtils.isEmpty(zolConfig)
                                && AdConfig.adType != 4) {
                            AdConfig.splashEnabled = true;
                        } else {
                            AdConfig.splashEnabled = !AdConfig.isHuawei();
                        }
                    } else {
                        AdConfig.adBlocked = adConfigModel.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.adBlocked = adConfigModel.getCloseAd() == 1;
                }
                startSplashFlow();
            }

            @Override
            public void onError(Throwable throwable) {
                // Each retry calls loadAdConfig again, which builds a fresh request; the counter
                // is never reset.
                if (retryCount > 2) {
                    startSplashFlow();
                } else {
                    retryCount++;
                    loadAdConfig();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initUmeng() {
        // Completes the analytics setup begun by UMConfigure.preInit in App.onCreate and sets page
        // collection to automatic.
        UMConfigure.init(LauncherActivity.this, "YOUR_UMENG_APP_KEY", getString(R.string.UMengSourceName), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * When showSplash is false (the ads-disabled path from init), the SDK is still initialized,
     * but success always leads to goToNextScreen.
     */
    private void initAdSdk(boolean showSplash) {
        Log.i("广告TAG", "开始初始化");
        AdSdkManager.initAds(new TTAdSdk.Callback() {

            @Override
            public void success() {
                Log.i("广告TAG", "初始化成功");
                // Both SDK outcomes are moved to the UI thread before views are shown or
                // activities started.
                runOnUiThread(()-> handleInitSuccess(showSplash));
            }

            @Override
            public void fail(int code, String msg) {
                Log.i("广告TAG", "初始化失败");
                // A failed init marks ads blocked in the shared AdConfig and continues to the next
                // screen.
                AdConfig.adBlocked = true;
                runOnUiThread(this::handleInitFailure);
            }

            private void handleInitFailure() {
                goToNextScreen();
            }

            private void handleInitSuccess(boolean showSplash) {
                // All three must hold: splash enabled by config, requested by the caller, and not
                // blocked. A block can come from closeAd, an empty splash code id or a failed
                // init.
                if (AdConfig.splashEnabled && showSplash && !AdConfig.adBlocked) {
                    showSplashAd();
                } else {
                    goToNextScreen();
                }
            }
        });
    }

    private void showSplashAd() {
        if (!AdSdkManager.isInitialized()) {
            return;
        }
        // 获取屏幕尺寸
        int screenWidth = AdSizeUtil.getScreenWidth(this);
        int screenHeight = AdSizeUtil.getScreenHeight(this);
        float expressWidth = AdSizeUtil.getExpressWidth(this);
        float expressHeight = AdSizeUtil.getExpressHeight(this, screenHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .build();
        TTAdNative ttAdNative = AdSdkManager.getAdManager().createAdNative(LauncherActivity.this);
        // The third argument, 3000, is the load timeout given to the SDK. Load and render failures
        // both continue to the next screen, and a shown ad continues when it closes.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                // 展示广告
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        goToNextScreen();
                    }

                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                goToNextScreen();
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                goToNextScreen();
            }
        }, 3000);
    }

    /**
     * Used when ids are missing: it posts the package name as key and copies the "appName",
     * "huawei", "xiaomi" and "oppo" entries into the app id, splash id, full-screen id and banner
     * id. The "vivo" entry goes to resetState. The interval and splash rules then match
     * loadAdConfig.
     */
    private void loadAppConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "photo.dkiqt.paiban");
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel adConfigModel) {
                int code = adConfigModel.getCode();
                if (code == 200) {
                    Map<String, String> map = adConfigModel.getObj();
                    if (map != null) {
                        AdConfig.setAppId(map.get("appName"));
                        AdConfig.setSplashCodeId(map.get("huawei"));
                        AdConfig.resetState(map.get("vivo"));
                        AdConfig.setFullScreenCodeId(map.get("xiaomi"));
                        AdConfig.setBannerCodeId(map.get("oppo"));
                        // Here only closeAd can block ads, since the version-value check from
                        // loadAdConfig is absent.
                        if (adConfigModel.getCloseAd() == 1) {
                            AdConfig.adBlocked = true;
                        }

                        AdConfig.adType = adConfigModel.getVacationNormal();
                        String status = map.get("status");
                        if ("0".equals(status)) {
                            AdActivity.adIntervalMillis = 120000L;
                            AdConfig.adType = 0;
                        } else if (AdConfig.adType == 0) {
                            AdActivity.adIntervalMillis = 120000L;
                        } else if (AdConfig.adType == 1) {
                            AdActivity.adIntervalMillis = 60000L;
                        } else if (AdConfig.adType == 2) {
                            AdActivity.adIntervalMillis = 30000L;
                        }
                        String zolConfig = map.get("zol");
                        if (TextUtils.isEmpty(zolConfig)
                                && AdConfig.adType != 4) {
                            AdConfig.splashEnabled = true;
                        } else {
                            AdConfig.splashEnabled = !AdConfig.isHuawei();
                        }
                    } else {
                        AdConfig.adBlocked = adConfigModel.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.adBlocked = adConfigModel.getCloseAd() == 1;
                }
                startSplashFlow();
            }

            @Override
            public void onError(Throwable throwable) {
                if (retryCount > 2) {
                    startSplashFlow();
                } else {
                    retryCount++;
                    loadAppConfig();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void startSplashFlow() {
        scheduleAdInit(true);
    }

    private void scheduleAdInit(boolean showSplash) {
        // An empty splash code id marks ads blocked, so handleInitSuccess skips the splash.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adBlocked = true;
        }
        new Handler(getMainLooper()).postDelayed(()-> initAdSdk(showSplash), 500);
    }

    @Override
    protected View createContentView() {
        return FrameLayoutBinding.inflate(LayoutInflater.from(mContext)).getRoot();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations make leaving the launcher immediate, both on the normal exit and on the
        // early finish in init.
        overridePendingTransition(0,0);
    }

    @Override
    protected void init() {
        // When the launch only brings an existing task to the front, this instance closes at once
        // so the launch flow does not run a second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        initUmeng();
        // Zeroing both timestamps resets AdActivity's ad timing on each launch.
        AdActivity.lastAdCloseTime = 0;
        AdActivity.lastAdShowTime = 0;
        if (ServiceConfig.enabled) {
            ServiceConfig.loadServiceQq();
        }
        UserManager.getInstance().refreshUser();
        if (AdConfig.adEnabled) {
            // An app id of "1" or an empty splash code id is treated as missing ids, so
            // loadAppConfig fetches them; otherwise loadAdConfig only refreshes the flags.
            if ("1".equals(AdConfig.getAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
                loadAppConfig();
            } else {
                loadAdConfig();
            }
        } else {
            // With ads disabled, no config is fetched and the splash is never requested.
            scheduleAdInit(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Read into a local and null-checked because unbind may already have cleared the field;
        // the ad views are removed before teardown.
        FrameLayout container = mSplashContainer;
        if (container != null) {
            container.removeAllViews();
        }
        super.onDestroy();
    }

}
