/*
 * Wraps the QuickLogin SDK in a process-wide singleton that prefetches the phone number and keeps
 * the outcome, with its time, as a MobileLoginModel. Both prefetch callbacks, success and error,
 * build a fresh model, replace loginModel and post it to loginLiveData. isPrefetchValid combines
 * that model's success flag with a two-minute age check, and reset swaps in an empty model and
 * posts null. startOnePass and quitLogin pass straight to the SDK, which is initialised only
 * inside prefetchMobile.
 */
package photo.dkiqt.paiban.account;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import photo.dkiqt.paiban.App;
import photo.dkiqt.paiban.loginAndVip.model.MobileLoginModel;

/**
 * One-click login over the carrier SDK (a stand-in here, whose prefetch finds no number): keeps the last
 * prefetch result and hands the one-pass request on.
 */
public class QuickLoginManager {
    private static final QuickLoginManager instance = new QuickLoginManager();
    /**
     * A prefetched number is good for two minutes.
     */
    private static final long PREFETCH_VALID_MS = 120000;

    private final MutableLiveData<MobileLoginModel> loginLiveData = new MutableLiveData<>();
    private MobileLoginModel loginModel = new MobileLoginModel();
    private long prefetchTime;

    public static QuickLoginManager getInstance() {
        return instance;
    }

    public MobileLoginModel getLoginModel() {
        return loginModel;
    }

    public LiveData<MobileLoginModel> getLoginLiveData() {
        return loginLiveData;
    }

    public void prefetchMobile() {
        // init runs again on every prefetchMobile call with the application context; no other
        // method here initialises the SDK.
        QuickLogin.getInstance().init(App.getInstance(), "YOUR_BUSINESS_ID");
        QuickLogin.getInstance().prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                setResult(true, mobileNumber, YDToken, "");
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
                setResult(false, "", YDToken, msg);
            }
        });
    }

    /**
     * Null strings from a callback are stored as empty strings. A failed prefetch still stamps
     * prefetchTime, but isPrefetchValid also needs the success flag, so it never counts as valid.
     */
    private void setResult(boolean success, String mobile, String token, String msg) {
        MobileLoginModel model = new MobileLoginModel();
        model.setPrefetchResult(success);
        model.setMobile(mobile == null ? "" : mobile);
        model.setToken(token == null ? "" : token);
        model.setMsg(msg == null ? "" : msg);
        loginModel = model;
        prefetchTime = System.currentTimeMillis();
        // postValue can be called from any thread and delivers on the main thread; a second post
        // before delivery replaces the first.
        loginLiveData.postValue(model);
    }

    public boolean isPrefetchValid() {
        // Example: a successful prefetch at t=1000 is valid at t=120999 (119999 < 120000) and
        // invalid from t=121000.
        return loginModel.isPrefetchResult() && System.currentTimeMillis() - prefetchTime < PREFETCH_VALID_MS;
    }

    /**
     * prefetchTime is left as it was; observers get null here, so they must handle a null model,
     * while getLoginModel still returns a non-null empty one.
     */
    public void reset() {
        loginModel = new MobileLoginModel();
        loginLiveData.postValue(null);
    }

    public void startOnePass(QuickLoginTokenListener listener) {
        QuickLogin.getInstance().onePass(listener);
    }

    public void quitLogin() {
        QuickLogin.getInstance().quitActivity();
    }
}
