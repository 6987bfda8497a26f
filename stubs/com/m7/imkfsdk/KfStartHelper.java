// Stand-in for the 7moor customer-service chat SDK (a chat service, not rebuilt): only the members this app calls.
package com.m7.imkfsdk;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.moor.imkf.listener.IMoorImageLoader;
import com.moor.imkf.utils.YKFUtils;

/** Starting a chat reports that the service cannot be reached: there is no chat server here. */
public class KfStartHelper {
    private static final KfStartHelper instance = new KfStartHelper();

    public static KfStartHelper getInstance() {
        return instance;
    }

    public void setImageLoader(IMoorImageLoader imageLoader) {
    }

    public void initSdkChat(String accessId, String userId, String userName) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(YKFUtils.getInstance().getApplication(), "在线客服暂时无法连接", Toast.LENGTH_SHORT).show());
    }
}
