// Stand-in for the 7moor customer-service chat SDK (a chat service, not rebuilt): only the members this app calls.
package com.moor.imkf.requesturl;

/** The chat server region; the stand-in reaches no server. */
public class RequestUrl {
    public static final int TENCENT_REQUEST = 1;

    public static void setRequestBasic(int basic) {
    }
}
