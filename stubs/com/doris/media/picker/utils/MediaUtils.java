// Replacement for the media picker's MediaUtils (com.doris.media.picker is not served): gallery scan of a saved
// file, pixel size of an image file, and the h:m:s text of a duration.
package com.doris.media.picker.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.util.Size;

import java.util.Locale;

public class MediaUtils {
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static Size getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Size(options.outWidth, options.outHeight);
    }

    /** "HH:mm:ss" (withHours) or "mm:ss" of a duration in milliseconds. */
    public static String formatDuration(long millis, boolean withHours) {
        long seconds = millis / 1000;
        return withHours ? String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
