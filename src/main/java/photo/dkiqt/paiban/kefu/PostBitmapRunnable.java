/*
 * Runnable that sets a given bitmap on its target's ImageView when run, so the image is applied on
 * the view's thread.
 */
package photo.dkiqt.paiban.kefu;

import android.graphics.Bitmap;

class PostBitmapRunnable implements Runnable {
    final ImageLoadTarget target;
    final Bitmap bitmap;

    PostBitmapRunnable(ImageLoadTarget imageLoadTarget, Bitmap bitmap) {
        this.target = imageLoadTarget;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.target.view.setImageBitmap(this.bitmap);
    }
}
