/*
 * Reads the screen size from the context's display metrics and converts pixels to
 * density-independent units by dividing by the density factor; the width conversion measures the
 * screen itself, while the height conversion takes whatever pixel height the caller passes.
 */
package photo.dkiqt.paiban.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for ad slots: image sizes in pixels, express (template) sizes in dp.
 */
public class AdSizeUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getExpressWidth(Context context) {
        return px2dp(context, getScreenWidth(context));
    }

    public static float getExpressHeight(Context context, int screenHeight) {
        return px2dp(context, screenHeight);
    }

    /**
     * Float division keeps the fraction: 1080 px at density 2.75 gives about 392.7 dp rather than
     * a truncated integer.
     */
    private static float px2dp(Context context, int px) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return px / dm.density;
    }
}
