/*
 * Glide bitmap target that passes load start and failure on to an optional SDK listener. When a
 * bitmap arrives, it posts the bitmap to the ImageView through PostBitmapRunnable and then reports
 * completion.
 */
package photo.dkiqt.paiban.kefu;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.moor.imkf.listener.IMoorImageLoaderListener;

class ImageLoadTarget extends CustomTarget<Bitmap> {
    final ImageView view;
    final IMoorImageLoaderListener listener;

    ImageLoadTarget(ImageView view, IMoorImageLoaderListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (listener != null) listener.onLoadFailed(errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholderDrawable) {
        if (listener != null) listener.onLoadStarted(placeholderDrawable);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Posting makes setImageBitmap run later on the view's own thread, so the listener below
        // may hear of completion before the bitmap is on screen.
        if (this.view != null) {
            this.view.post(new PostBitmapRunnable(this, resource));
        }

        if (listener != null) {
            listener.onLoadComplete(resource);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholderDrawable) {
    }
}
