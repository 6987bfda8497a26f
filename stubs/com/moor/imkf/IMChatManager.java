// Stand-in for the 7moor customer-service chat SDK (a chat service, not rebuilt): only the members this app calls.
package com.moor.imkf;

import org.json.JSONObject;

/** There is no chat server: the user's details go nowhere and the unread count is 0. */
public class IMChatManager {
    private static final IMChatManager instance = new IMChatManager();

    public static IMChatManager getInstance() {
        return instance;
    }

    public interface HttpUnReadListen {
        void getUnRead(int count);
    }

    public interface OnSetUserParamsListener {
        void onResult(boolean success);
    }

    public void setUserOtherParams(String key, JSONObject params, boolean update, OnSetUserParamsListener listener) {
        if (listener != null) listener.onResult(true);
    }

    public void getMsgUnReadCountFromService(String accessId, String userId, String userName, HttpUnReadListen listener) {
        listener.getUnRead(0);
    }
}
