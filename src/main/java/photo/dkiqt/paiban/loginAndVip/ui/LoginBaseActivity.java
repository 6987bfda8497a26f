package photo.dkiqt.paiban.loginAndVip.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import photo.dkiqt.paiban.R;
import photo.dkiqt.paiban.account.DigestUtils;
import photo.dkiqt.paiban.account.UserManager;
import photo.dkiqt.paiban.base.BaseActivity;
import photo.dkiqt.paiban.loginAndVip.model.User;
import photo.dkiqt.paiban.loginAndVip.model.UserConfigModel;
import rxhttp.wrapper.param.RxHttp;

/**
 * Base of the login pages: top bar, the "isBuy" extra, the launcher that closes the login chain when a
 * following login page succeeds, and the registration of a user whose phone the page has verified.
 */
public abstract class LoginBaseActivity extends BaseActivity {

    private final ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
            });

    protected abstract QMUITopBarLayout getTopBar();

    protected void onLoginSucceeded() {
    }

    public boolean getIsBuy() {
        return getIntent().getBooleanExtra("isBuy", false);
    }

    public ActivityResultLauncher<Intent> getLoginLauncher() {
        return loginLauncher;
    }

    protected void initViews() {
        getTopBar().addLeftBackImageButton().setOnClickListener(v -> finish());
        getTopBar().setBackgroundAlpha(0);
    }

    // The Huawei account and WeChat sign-in SDKs are not served: both logins are refused.
    protected void onHuaweiLoginClick() {
        showWarningTip("暂不支持华为账号登录");
    }

    protected void onWechatLoginClick() {
        showWarningTip("暂不支持微信登录");
    }

    /**
     * Finds or creates the user on the server (loginType as KefuManager labels it) and logs in with the password
     * the server answers (an existing account keeps its own).
     */
    protected void registerUser(String username, String nickName, String password, String loginType) {
        String pwd = DigestUtils.md5Uppercase(password);
        RxHttp.postForm("api/register")
                .add("appid", "YOUR_APP_ID")
                .add("username", username)
                .add("nickName", nickName)
                .add("pwd", pwd)
                .add("loginType", loginType)
                .add("appname", getString(R.string.app_name))
                .add("packageName", getPackageName())
                .asClass(UserConfigModel.class)
                .to(RxLife.<UserConfigModel>toMain(this))
                .subscribe(model -> {
                    dismissLoadingDialog();
                    if (model.getCode() == 200) {
                        User user = model.getObj();
                        UserManager.getInstance().saveUser(user);
                        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                        onLoginSucceeded();
                        if (getIsBuy() && !UserManager.getInstance().isVip()) {
                            startActivity(new Intent(this, VipActivity.class));
                        }
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showWarningTip(TextUtils.isEmpty(model.getMsg()) ? "网络异常，请重试！" : model.getMsg());
                    }
                }, e -> {
                    dismissLoadingDialog();
                    showWarningTip("登录失败");
                });
    }
}
