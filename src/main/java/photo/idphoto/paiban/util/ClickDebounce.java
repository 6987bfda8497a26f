/*
 * Reports whether this call comes within 200 ms of the previous one; every call resets the shared
 * timestamp, whether fast or not.
 */
package photo.idphoto.paiban.util;

public class ClickDebounce {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean is = (time - lastClickTime <= 200);
        lastClickTime = time;
        return is;
    }
}
