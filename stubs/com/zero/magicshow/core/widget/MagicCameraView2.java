// Stand-in for the MagicShow camera library (a device, not rebuilt): only the members this app calls.
// The "camera" sees the image file named by the system property paiban.camera.image; it finds a face
// when that picture is there.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.zero.magicshow.camera.listener.FaceDetectListener;
import com.zero.magicshow.camera.listener.TakePhotoListener;

public class MagicCameraView2 extends ImageView {
    private final CameraEngine2 cameraEngine2 = new CameraEngine2();
    private TakePhotoListener takePhotoListener;
    private float ratio;
    private boolean isBackCamera = true;

    public MagicCameraView2(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        openCamera();
    }

    private Bitmap picture() {
        String path = System.getProperty("paiban.camera.image");
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    private void openCamera() {
        Bitmap picture = picture();
        setImageBitmap(picture);
        cameraEngine2.reportFaces(picture);
    }

    /** There is no surface here; the preview is this view's own drawing. */
    public void setZOrderOnTop(boolean onTop) {
    }

    /** Height to width of the preview. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * ratio));
    }

    public void setIsBackCamera(boolean isBackCamera) {
        this.isBackCamera = isBackCamera;
    }

    public void switchCamera() {
        isBackCamera = !isBackCamera;
        openCamera();
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        takePhotoListener = listener;
    }

    /** The levels are in CameraPreviewParamUtil; the stand-in shows its picture unfiltered. */
    public void updateBeautyLevel() {
    }

    public CameraEngine2 getCameraEngine2() {
        return cameraEngine2;
    }

    public class CameraEngine2 {
        private FaceDetectListener faceDetectListener;

        void reportFaces(Bitmap picture) {
            if (faceDetectListener != null) faceDetectListener.onFaceDetected(true, picture == null ? 0 : 1);
        }

        public void setFaceDetectListener(FaceDetectListener listener) {
            faceDetectListener = listener;
            reportFaces(picture());
        }

        /** Returns the flash state after the switch: the front camera has none. */
        public boolean switchFlashLight(boolean on) {
            return on && isBackCamera;
        }

        public void focusAt(float x, float y, Runnable onFocused) {
            post(onFocused);
        }

        /** Captures the preview as shown (the picture centre-cropped to this view's size), after the call returns. */
        public void takePhoto() {
            post(() -> {
                Bitmap picture = picture(), photo = null;
                int width = getWidth(), height = getHeight();
                if (picture != null && width > 0 && height > 0) {
                    photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    float scale = Math.max(width / (float) picture.getWidth(), height / (float) picture.getHeight());
                    Canvas canvas = new Canvas(photo);
                    canvas.translate((width - picture.getWidth() * scale) / 2, (height - picture.getHeight() * scale) / 2);
                    canvas.scale(scale, scale);
                    canvas.drawBitmap(picture, 0, 0, null);
                }
                if (takePhotoListener != null) takePhotoListener.onPhotoCaptured(photo);
            });
        }
    }
}
