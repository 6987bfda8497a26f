/*
 * Initializes the ad SDK and starts it, passing success or failure to the caller's callback. Its
 * config carries the app ID, a personal-ads flag stored in the ADNotice preferences (key isOpen)
 * and a custom controller that returns false for phone state, external writes, Android ID and
 * alist. isInitialized requires both a successful init and a ready SDK, and AdLoader checks it
 * before creating TTAdNative. setPersonalAdsEnabled saves the flag and pushes it to the running
 * SDK.
 */
package photo.dkiqt.paiban.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import org.json.JSONArray;
import org.json.JSONObject;

import photo.dkiqt.paiban.App;
import photo.dkiqt.paiban.R;

/**
 * 广告SDK管理类
 */
public class AdSdkManager {
    /**
     * Set only from TTAdSdk.init's result, so a failed init leaves it false.
     */
    private static boolean sdkInitialized;

    /**
     * 构建广告配置
     */
    private static TTAdConfig buildAdConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .directDownloadNetworkType()
                .data(buildPersonalAdsConfig(isAdNoticeOpen())) // 个性化推荐广告开关
                .useTextureView(true)
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }
                })
                .build();
    }

    /**
     * 初始化SDK
     */
    private static void initSdk(TTAdSdk.Callback initCallback) {
        // Init is retried on each call until it succeeds, while startSdk runs every time.
        if (!sdkInitialized) {
            sdkInitialized = TTAdSdk.init(App.getInstance(), buildAdConfig());
        }
        startSdk(initCallback);
    }

    private static void startSdk(TTAdSdk.Callback initCallback) {
        // When the SDK is already ready, the callback succeeds at once without starting it again.
        // A null callback is allowed.
        if (TTAdSdk.isSdkReady()) {
            if (initCallback != null) {
                initCallback.success();
            }
        } else {
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    if (initCallback != null) {
                        initCallback.success();
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    if (initCallback != null) {
                        initCallback.fail(code, msg);
                    }
                }
            });
        }
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Example: open true gives [{"name":"personal_ads_type","value":"1"}], and false gives the
     * same with "0". If building the JSON throws, an empty string is returned.
     */
    private static String buildPersonalAdsConfig(boolean open) {
        try {
            JSONArray customArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("name", "personal_ads_type");
            object.put("value", open ? "1" : "0");
            customArray.put(object);
            return customArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 返回个性化广告推荐状态
     * @return true 个性化广告开启
     */
    public static boolean isAdNoticeOpen() {
        // Defaults to true when nothing has been saved yet.
        return App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", true);
    }

    public static void initAds(TTAdSdk.Callback callback) {
        initSdk(callback);
    }

    public static boolean isInitialized() {
        return sdkInitialized && TTAdSdk.isSdkReady();
    }

    /**
     * True for the vivo, xiaomi and baidu channels, and false for any other value of app_channel.
     */
    public static Boolean isRestrictedChannel() {
        String appChannel = App.getInstance().getString(R.string.app_channel);
        return "vivo".equals(appChannel) || "xiaomi".equals(appChannel) || "baidu".equals(appChannel);
    }

    public static void setPersonalAdsEnabled(boolean enabled) {
        App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).edit().putBoolean("isOpen", enabled).apply();
        // The update config sets only the personal-ads data, so the SDK's other settings are not
        // passed again.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(buildPersonalAdsConfig(enabled)).build());
    }
}
