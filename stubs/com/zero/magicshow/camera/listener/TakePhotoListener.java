// Stand-in for the MagicShow camera library (a device, not rebuilt): only the members this app calls.
package com.zero.magicshow.camera.listener;

import android.graphics.Bitmap;

public interface TakePhotoListener {
    void onPhotoCaptured(Bitmap bitmap);
}
