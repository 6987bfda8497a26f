/*
 * Lazily created singleton that sets up the customer-service chat SDK once. It then offers two
 * entry points: fetching the unread message count for a logged-in user, and starting a chat after
 * uploading device and user details as extra parameters. The constructor runs initSdk, so the
 * helper is ready before either public method is called.
 */
package photo.dkiqt.paiban.kefu;

import android.os.Build;

import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.requesturl.RequestUrl;

import org.json.JSONException;
import org.json.JSONObject;

import photo.dkiqt.paiban.App;
import photo.dkiqt.paiban.R;
import photo.dkiqt.paiban.account.UserManager;
import photo.dkiqt.paiban.loginAndVip.model.User;

public class KefuManager {

    private KfStartHelper helper;

    /**
     * The holder class delays construction until getInstance is first called, and JVM class
     * initialisation makes that creation happen only once.
     */
    private static class SingletonHolder {
        private static final KefuManager INSTANCE = new KefuManager();
    }

    public static KefuManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Maps the stored login type code to a display label; any code other than "1" to "6" gives the
     * unknown label.
     */
    private String loginTypeName(String loginType) {
        switch (loginType) {
            case "1":
                return "账号登录";
            case "2":
                return "微信登录";
            case "3":
                return "QQ登录";
            case "4":
                return "华为账号登录";
            case "5":
                return "手机号登录";
            case "6":
                return "验证码登录";
            default:
                return "未知";
        }
    }

    private void initSdk() {
        helper = KfStartHelper.getInstance();
        // Sets the SDK's request base and image loader once, before any chat or unread-count call.
        RequestUrl.setRequestBasic(RequestUrl.TENCENT_REQUEST);
        helper.setImageLoader(new KefuImageLoader());
    }

    private void reportUserInfo() {
        try {
            User user = UserManager.getInstance().getUser();
            JSONObject obj = new JSONObject();
            obj.put("包名", "photo.dkiqt.paiban");
            obj.put("App版本", "v3.8.7");
            obj.put("App名称", App.getInstance().getString(R.string.app_name));
            obj.put("公司", App.getInstance().getString(R.string.app_company));
            obj.put("渠道", App.getInstance().getString(R.string.app_channel));
            obj.put("手机型号", Build.MODEL);
            obj.put("手机类型", Build.BRAND);
            obj.put("手机系统版本", Build.VERSION.RELEASE);
            obj.put("AndroidSDK", Build.VERSION.SDK_INT);
            obj.put("用户ID", user.id);
            obj.put("用户名", user.username);
            obj.put("用户昵称", user.nickName);
            obj.put("会员用户", UserManager.getInstance().isVip() ? "是" : "不是");
            obj.put("用户登录方式", loginTypeName(user.loginType));
            IMChatManager.getInstance().setUserOtherParams("", obj, false, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getUnreadCount(IMChatManager.HttpUnReadListen listener) {
        // When nobody is logged in the method returns at once and the listener is never called.
        if (!UserManager.getInstance().isLoggedIn()) return;

        IMChatManager.getInstance().getMsgUnReadCountFromService(
                "YOUR_MOOR_ACCESS_ID",
                UserManager.getInstance().getUserId(),
                UserManager.getInstance().getDisplayName(),
                listener);
    }

    public void startChat() {
        // User details are set before the chat is started.
        reportUserInfo();
        helper.initSdkChat("YOUR_MOOR_ACCESS_ID", UserManager.getInstance().getUserId(), UserManager.getInstance().getDisplayName());
    }

    private KefuManager() {
        initSdk();
    }
}
