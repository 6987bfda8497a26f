/*
 * Draws a horizontal progress bar: a light gray rectangle over the whole view, then a blue one
 * from the left edge covering the progress percentage of the width. setProgress stores the value
 * and redraws, and the size comes from onSizeChanged.
 */
package photo.dkiqt.paiban.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    //画笔对象
    private Paint mPaint;
    private int mWidth, mHeight;
    private int progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint();

        //设置防抖动
        mPaint.setDither(true);

        //设置抗锯齿
        mPaint.setAntiAlias(true);

        //设置画笔宽度
        mPaint.setStrokeWidth(10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, mWidth, mHeight, mPaint);

        mPaint.setColor(Color.BLUE);
        // Example: width 150 and progress 1 give 150 * 1 / 100f = 1.5 px. The value is not
        // clamped, so progress above 100 runs past the view's width.
        canvas.drawRect(0, 0, mWidth * progress / 100f, mHeight, mPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both stay 0 until the first layout, so nothing shows before then.
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * Expects a percentage; invalidate schedules the redraw.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
