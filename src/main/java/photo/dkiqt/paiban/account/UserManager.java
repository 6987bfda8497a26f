/*
 * Keeps the logged-in user as one Gson JSON string under the key "user" in a private
 * SharedPreferences file. Every getter parses that string again, so reads follow the last
 * saveUser, and the EMPTY_USER default makes a logged-out read give a user with an empty id. Being
 * logged in means a non-empty id, and VIP also needs isVip == 1. refreshUser posts the stored id
 * and password, writes the reply back with the local password kept, and that save posts a
 * UserRefreshEvent.
 */
package photo.dkiqt.paiban.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import photo.dkiqt.paiban.App;
import photo.dkiqt.paiban.loginAndVip.model.User;
import photo.dkiqt.paiban.loginAndVip.model.UserConfigModel;
import photo.dkiqt.paiban.loginAndVip.model.UserRefreshEvent;
import rxhttp.wrapper.param.RxHttp;

/**
 * The logged-in user, kept as JSON in SharedPreferences across restarts. VIP state and save count are the
 * server's fields; refreshUser re-reads them.
 */
public class UserManager {
    public static final UserManager instance = new UserManager();
    /**
     * vipTimes is "0" here, so getVipTimes returns 0 for a logged-out user without reaching the
     * parse fallback.
     */
    private static final String EMPTY_USER = "{\"id\":\"\",\"username\":\"\",\"nickName\":\"\",\"loginType\":\"\",\"vipTimes\":\"0\"}";

    public static UserManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("UserManager", Context.MODE_PRIVATE);
    }

    /**
     * Never null: logged out gives a user with empty fields.
     */
    public User getUser() {
        return new Gson().fromJson(prefs().getString("user", EMPTY_USER), User.class);
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUser().id);
    }

    public boolean isVip() {
        // Each getUser call parses the JSON anew, so this method parses it twice.
        return isLoggedIn() && getUser().isVip == 1;
    }

    public String getUserId() {
        return isLoggedIn() ? getUser().id : "";
    }

    public String getUsername() {
        return getUser().username;
    }

    public String getDisplayName() {
        // An empty or null nickName falls back to the username.
        return TextUtils.isEmpty(getUser().nickName) ? getUser().username : getUser().nickName;
    }

    public int getVipTimes() {
        try {
            // Example: "3" gives 3; an empty or null vipTimes makes parseInt throw, which gives 0.
            return Integer.parseInt(getUser().vipTimes);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void saveUser(User user) {
        saveUser(user, true);
    }

    /**
     * notify posts a UserRefreshEvent.
     */
    public void saveUser(User user, boolean notify) {
        // The whole user is overwritten; apply updates the in-memory preferences at once and
        // writes to disk later, so a getUser right after sees the new user.
        prefs().edit().putString("user", new Gson().toJson(user)).apply();
        if (notify) {
            EventBus.getDefault().post(new UserRefreshEvent());
        }
    }

    public void refreshUser() {
        refreshUser(null);
    }

    /**
     * Re-reads the user from the server; the cached user stays on failure. then runs on the main thread either way.
     */
    public void refreshUser(Runnable then) {
        if (!isLoggedIn()) {
            if (then != null) then.run();
            return;
        }
        String pwd = getUser().password;
        RxHttp.postForm("api/getUserInfo")
                .add("userId", getUserId())
                .add("pwd", pwd)
                .asClass(UserConfigModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.getCode() == 200) {
                        model.getObj().password = pwd;
                        saveUser(model.getObj());
                    }
                    // then runs after the save and its event, whatever the response code.
                    if (then != null) then.run();
                }, e -> {
                    e.printStackTrace();
                    if (then != null) then.run();
                });
    }
}
