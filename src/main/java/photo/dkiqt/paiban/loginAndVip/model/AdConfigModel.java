/*
 * Plain data holder for a response carrying a status code, a message, two integer flags and a
 * string-to-string map, exposed only through getters and setters.
 */
package photo.dkiqt.paiban.loginAndVip.model;

import java.util.Map;

public class AdConfigModel {
    private int code;
    private String msg;
    private int vacationNormal;
    private int closeAd;
    private Map<String, String> obj;

    public int getCloseAd() {
        return closeAd;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored map itself, so edits made through it change this model; it is null until
     * set.
     */
    public Map<String, String> getObj() {
        return obj;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public int getVacationNormal() {
        return vacationNormal;
    }

    public void setVacationNormal(int vacationNormal) {
        this.vacationNormal = vacationNormal;
    }
}
