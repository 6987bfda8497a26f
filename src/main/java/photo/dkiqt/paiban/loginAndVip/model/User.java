/*
 * Public-field record of a user: id, VIP status and type, name fields, password and login type
 * code.
 */
package photo.dkiqt.paiban.loginAndVip.model;

public class User {
    public String id;
    public int isVip;
    public String username;
    public String nickName;
    public String vipType;
    public String vipDay;
    public String vipTimes;
    public String password;
    public String loginType;
}
