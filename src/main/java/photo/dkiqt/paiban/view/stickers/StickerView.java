/*
 * Each sticker is a bitmap plus a matrix at the same index in two lists, drawn in insertion order
 * so later ones lie on top. On each ACTION_DOWN the touched sticker is picked, searching from the
 * topmost down. That index holds for the rest of the gesture, whose moves go through one shared
 * Gesture onto that sticker's matrix. createBitmap renders the same drawing into an offscreen
 * bitmap.
 */
package photo.dkiqt.paiban.view.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import photo.dkiqt.paiban.view.ImageTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of bitmap stickers (clothing) above the photo. A finger on a sticker moves it, two
 * fingers scale it; other touches, and all touches while locked, go to the listener set with
 * setMyOnTouchListener (the photo beneath).
 */
public class StickerView extends View {

    public interface MyOnTouchListener {
        boolean onTouch(MotionEvent event);
    }

    /**
     * Parallel to matrices; addSticker and removeAllStickers change both lists together so indices
     * stay paired.
     */
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final List<Matrix> matrices = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private MyOnTouchListener myOnTouchListener;
    private boolean locked;
    /**
     * Index of the sticker the current gesture moves, or -1 when touches go to the listener; set
     * only on ACTION_DOWN.
     */
    private int current = -1;
    private final ImageTouchListener.Gesture gesture = new ImageTouchListener.Gesture();

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        this.myOnTouchListener = myOnTouchListener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isNoneSticker() {
        return bitmaps.isEmpty();
    }

    /**
     * The matrix maps bitmap pixels to view pixels, and this same object is later moved by
     * gestures.
     */
    public void addSticker(Bitmap bitmap, Matrix matrix) {
        bitmaps.add(bitmap);
        matrices.add(matrix);
        invalidate();
    }

    public void removeAllStickers() {
        bitmaps.clear();
        matrices.clear();
        invalidate();
    }

    /**
     * The sticker layer alone, at the view's size, transparent elsewhere.
     */
    public Bitmap createBitmap() {
        // At least 1×1, so a view not yet laid out still yields a bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        // draw runs the background and onDraw, so the result matches what is shown.
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // While locked, -1 is forced, so the whole gesture goes to the listener.
            current = locked ? -1 : stickerAt(event.getX(), event.getY());
        }
        if (current < 0) {
            // With no listener set the touch is still consumed.
            return myOnTouchListener == null || myOnTouchListener.onTouch(event);
        }
        if (gesture.step(event, matrices.get(current))) {
            invalidate();
        }
        return true;
    }

    private int stickerAt(float x, float y) {
        // Walking from the last sticker down finds the topmost one under the finger first.
        for (int i = bitmaps.size() - 1; i >= 0; i--) {
            Matrix inverse = new Matrix();
            matrices.get(i).invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            Bitmap bitmap = bitmaps.get(i);
            // The touch is mapped back into bitmap pixels: for a sticker scaled 2× and moved 100
            // px right, touch (150, 40) becomes (25, 20). A pixel value of 0 is fully transparent,
            // so clear margins let the touch fall through.
            if (point[0] >= 0 && point[1] >= 0 && point[0] < bitmap.getWidth() && point[1] < bitmap.getHeight()
                    && bitmap.getPixel((int) point[0], (int) point[1]) != 0) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Index order is paint order, matching the top-down search in stickerAt.
        for (int i = 0; i < bitmaps.size(); i++) {
            canvas.drawBitmap(bitmaps.get(i), matrices.get(i), paint);
        }
    }
}
