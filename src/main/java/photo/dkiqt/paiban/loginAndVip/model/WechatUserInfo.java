/*
 * Holds a WeChat user's nickname, openid and an error code string.
 */
package photo.dkiqt.paiban.loginAndVip.model;

public class WechatUserInfo {
    public String nickname;
    public String openid;
    public String errcode;
}
