/*
 * Base activity for ad-bearing screens: on creation it subscribes to EventBus and, if its layout
 * has a lay_banner container, asks AdLoader for a banner. The static fields are shared by every
 * AdActivity, so the banner interval counts across screens, and pendingCloseClassName lets only
 * the activity that opened a full-screen ad react to its AdCloseEvent.
 */
package photo.dkiqt.paiban.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import photo.dkiqt.paiban.R;
import photo.dkiqt.paiban.base.BaseActivity;

/**
 * 广告基类 Activity
 */
public abstract class AdActivity extends BaseActivity {
    // 广告间隔时间(毫秒)，默认2分钟
    public static long adIntervalMillis = 2 * 60 * 1000;
    // 上次弹广告的时间
    public static long lastAdShowTime;
    public static long lastAdCloseTime;
    // 正在关闭广告的 Activity 的类名
    public static String pendingCloseClassName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        ViewGroup layBanner = findViewById(R.id.lay_banner);
        if (layBanner != null) {
            showBannerAd(layBanner);
        }
    }

    /**
     * Clearing pendingCloseClassName before onAdDismissed makes a second delivery, or another
     * instance of the same class, return early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // 只处理正在等待广告关闭的 Activity
        if (!this.getClass().getName().equals(pendingCloseClassName)) {
            return;
        }
        pendingCloseClassName = null;
        onAdDismissed();
    }

    /**
     * 广告关闭时的回调，子类可按需重写
     */
    protected void onAdDismissed() {
    }

    /**
     * Example with the 120000 ms default: a banner requested at 10000 blocks requests until
     * 130000, so a check at 70000 (gap 60000) returns. The time is recorded before loading, so a
     * failed load still uses up the interval.
     */
    private void showBannerAd(ViewGroup layBanner) {
        // 广告未开启或已屏蔽
        if (!AdConfig.adEnabled || AdConfig.adBlocked) {
            return;
        }
        // 不满足间隔时间，直接返回
        if (System.currentTimeMillis() - lastAdShowTime < adIntervalMillis) {
            return;
        }
        // 华为渠道且广告类型为 5 时不展示横幅广告
        if (AdConfig.isHuawei() && AdConfig.adType == 5) {
            return;
        }
        // 记录时间点
        lastAdShowTime = System.currentTimeMillis();
        // 展示广告
        AdLoader.getInstance().setActivity(this).showBannerAd(layBanner);
    }
}
