package photo.idphoto.paiban.util;

import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.umeng.analytics.MobclickAgent;

import photo.dkiqt.paiban.App;
import photo.dkiqt.paiban.account.UserManager;

/**
 * Reports pages and events to Umeng and to HMS analytics. Nothing is reported before init(),
 * which runs once the user has accepted the privacy policy.
 */
public class AnalyticsHelper {
    private static boolean initialized;

    public static void init() {
        initialized = true;
        HiAnalytics.getInstance(App.getInstance());
    }

    public static void onEvent(String eventId) {
        if (!initialized) return;
        MobclickAgent.onEvent(App.getInstance(), eventId);
        HiAnalytics.getInstance(App.getInstance()).onEvent(eventId, new Bundle());
    }

    /**
     * Events come in pairs: the first id for a user who is not logged in, the second for one who is.
     */
    public static void onEventByMode(String guestEventId, String userEventId) {
        onEvent(UserManager.getInstance().isLoggedIn() ? userEventId : guestEventId);
    }

    public static void onPageStart(String pageName) {
        if (initialized) MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        if (initialized) MobclickAgent.onPageEnd(pageName);
    }
}
