// Stand-in for the 7moor customer-service chat SDK (a chat service, not rebuilt): only the members this app calls.
package com.moor.imkf.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public interface IMoorImageLoaderListener {
    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable error);

    void onLoadComplete(Bitmap bitmap);

    void onResourceReady(File file);
}
