package photo.dkiqt.paiban.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a cut-out portrait. In erase mode a finger wipes parts of it (kept as strokes, so they can
 * be undone or reset); otherwise one finger moves the portrait and two fingers scale it. Touches
 * come through onTouch(MotionEvent) from whoever receives them.
 */
public class EraserImageView extends View {

    public interface DrawCallBack {
        void onDraw(boolean hasDraw);
    }

    private Bitmap source;
    private Bitmap result;
    private final Matrix matrix = new Matrix();
    private final List<Path> paths = new ArrayList<>();
    private final List<Float> widths = new ArrayList<>();
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean erase;
    private boolean centered;
    private float size = 5;
    private DrawCallBack drawCallBack;
    private final ImageTouchListener.Gesture gesture = new ImageTouchListener.Gesture();

    public EraserImageView(Context context) {
        this(context, null);
    }

    public EraserImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Shows bitmap without strokes; center fits it inside the view, else the position is kept.
     */
    public void setBitmap(Bitmap bitmap, boolean center) {
        source = bitmap;
        paths.clear();
        widths.clear();
        centered = center;
        if (center) {
            fit();
        }
        redraw();
    }

    private void fit() {
        if (getWidth() > 0 && source != null) {
            float scale = Math.min(getWidth() * 1f / source.getWidth(), getHeight() * 1f / source.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - source.getWidth() * scale) / 2, (getHeight() - source.getHeight() * scale) / 2);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A centred portrait is fitted again once the view has (or changes) its size.
        if (centered) {
            fit();
        }
    }

    /**
     * The portrait with the strokes wiped out, at the bitmap's own size.
     */
    public Bitmap getBitmap() {
        return result.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void setErase(boolean erase) {
        this.erase = erase;
    }

    public boolean isErase() {
        return erase;
    }

    public boolean isDoErase() {
        return !paths.isEmpty();
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setDrawCallBack(DrawCallBack drawCallBack) {
        this.drawCallBack = drawCallBack;
    }

    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            widths.remove(widths.size() - 1);
        }
        redraw();
    }

    public void reset() {
        paths.clear();
        widths.clear();
        redraw();
    }

    public boolean onTouch(MotionEvent event) {
        if (source == null) {
            return false;
        }
        if (!erase) {
            if (gesture.step(event, matrix)) {
                invalidate();
            }
            return true;
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(point[0], point[1]);
                paths.add(path);
                // The brush keeps its on-screen size whatever the portrait's scale.
                widths.add(size / matrix.mapRadius(1f));
                break;
            case MotionEvent.ACTION_MOVE:
                if (!paths.isEmpty()) {
                    paths.get(paths.size() - 1).lineTo(point[0], point[1]);
                    redraw();
                }
                break;
        }
        return true;
    }

    private void redraw() {
        if (source == null) {
            return;
        }
        result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < paths.size(); i++) {
            erasePaint.setStrokeWidth(widths.get(i));
            canvas.drawPath(paths.get(i), erasePaint);
        }
        // Strokes are only told of while erasing; the tabs' own hints stay otherwise.
        if (drawCallBack != null && erase) {
            drawCallBack.onDraw(isDoErase());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (result != null) {
            canvas.drawBitmap(result, matrix, bitmapPaint);
        }
    }
}
