package photo.dkiqt.paiban.baiduapi;

import android.util.Base64;

public class Base64Util {

    /**
     * Standard Base64 on one line, as Baidu's image field expects it (no data: header).
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
