package photo.dkiqt.paiban.view;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Pan (one finger) and pinch zoom (two fingers) of an ImageView's picture, for framing a photo.
 * It attaches itself to the view; tile() fills the frame with the picture once it is set.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final Gesture gesture = new Gesture();

    public ImageTouchListener(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
    }

    /**
     * Scales the picture to cover the whole view and centres it.
     */
    public void tile() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        float scale = Math.max(imageView.getWidth() / dw, imageView.getHeight() / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((imageView.getWidth() - dw * scale) / 2, (imageView.getHeight() - dh * scale) / 2);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gesture.step(event, matrix)) {
            imageView.setImageMatrix(matrix);
        }
        return true;
    }

    /**
     * The pan and pinch steps on a matrix, kept between the events of one touch. EraserImageView
     * and StickerView move their pictures with it too.
     */
    public static class Gesture {
        private float lastX, lastY, lastDistance;

        /**
         * Applies event to matrix; true when the matrix moved.
         */
        public boolean step(MotionEvent event, Matrix matrix) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastDistance = distance(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() > 1) {
                        float d = distance(event);
                        if (lastDistance > 0 && d > 0) {
                            float scale = d / lastDistance;
                            matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                        }
                        lastDistance = d;
                    } else {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                    return true;
                case MotionEvent.ACTION_POINTER_UP:
                    // The finger left on screen goes on dragging from where it is.
                    int keep = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(keep);
                    lastY = event.getY(keep);
                    break;
            }
            return false;
        }

        private static float distance(MotionEvent event) {
            return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        }
    }
}
