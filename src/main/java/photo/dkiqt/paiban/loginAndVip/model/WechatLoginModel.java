/*
 * Holds the access token and openid from a WeChat login response.
 */
package photo.dkiqt.paiban.loginAndVip.model;

public class WechatLoginModel {
    public String access_token;
    public String openid;
}
