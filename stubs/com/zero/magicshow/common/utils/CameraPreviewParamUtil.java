// Stand-in for the MagicShow camera library (a device, not rebuilt): only the members this app calls.
package com.zero.magicshow.common.utils;

/** Beauty levels of the preview; the stand-in camera keeps them but does not filter its picture. */
public class CameraPreviewParamUtil {
    public static int BEAST_LEVEL = 0;
    public static int SKIN_BEAUTY_LEVEL = 0;
    public static int SKIN_WHITNESS_LEVEL = 0;
}
