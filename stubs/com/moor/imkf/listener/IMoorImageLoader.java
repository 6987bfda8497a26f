// Stand-in for the 7moor customer-service chat SDK (a chat service, not rebuilt): only the members this app calls.
package com.moor.imkf.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** The image loader the app hands to the chat screens. */
public interface IMoorImageLoader {
    void loadImage(boolean isGif, boolean isDownload, String url, ImageView imageView, int width, int height, float roundRadius, Drawable placeholder, Drawable error, IMoorImageLoaderListener listener);

    void loadVideoImage(String url, ImageView imageView, int placeholderRes, int errorRes, int frameTime, float roundRadius, IMoorImageLoaderListener listener);

    void clear(ImageView imageView);
}
