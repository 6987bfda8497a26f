/*
 * Process-wide static ad settings: the ad switches, the current ad type and the unit IDs for the
 * app, splash, full-screen and banner slots, read by AdSdkManager, AdLoader and AdActivity.
 */
package photo.dkiqt.paiban.ad;

import photo.dkiqt.paiban.App;
import photo.dkiqt.paiban.R;

public class AdConfig {
    // 当前使用的广告类型
    public static int adType = 1;

    // 【穿山甲】
    private static String appId = "YOUR_APP_ID";
    private static String splashCodeId = "YOUR_SPLASH_CODE_ID";
    private static String fullScreenCodeId = "YOUR_FULL_SCREEN_CODE_ID";
    private static String bannerCodeId = "YOUR_BANNER_CODE_ID";

    // 广告开关
    public static boolean adEnabled = true;
    // 屏蔽广告
    public static boolean adBlocked;
    public static boolean splashEnabled = true;

    /**
     * Ads may be shown: switched on and not blocked by the server config.
     */
    public static boolean isShowAd() {
        // AdActivity and AdLoader test the two flags directly rather than calling this.
        return adEnabled && !adBlocked;
    }

    public static void resetState(String state) {
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * The app ID is read only when AdSdkManager builds its config during the first successful
     * init. The slot IDs are read each time a slot is built, so changing them affects the next
     * load.
     */
    public static void setAppId(String appId) {
        AdConfig.appId = appId;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        AdConfig.splashCodeId = splashCodeId;
    }

    public static String getFullScreenCodeId() {
        return fullScreenCodeId;
    }

    public static void setFullScreenCodeId(String fullScreenCodeId) {
        AdConfig.fullScreenCodeId = fullScreenCodeId;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }

    /**
     * Needs the App instance to exist, because the channel comes from the app_channel string
     * resource.
     */
    public static boolean isHuawei() {
        return "huawei".equals(App.getInstance().getString(R.string.app_channel));
    }
}
