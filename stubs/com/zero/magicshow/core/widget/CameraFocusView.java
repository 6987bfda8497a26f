// Stand-in for the MagicShow camera library (a device, not rebuilt): only the members this app calls.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Draws a focus square where the preview was touched, until hideFocus(). */
public class CameraFocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float focusX, focusY;
    private boolean showing;

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.YELLOW);
    }

    public void showFocus(float x, float y) {
        focusX = x;
        focusY = y;
        showing = true;
        invalidate();
    }

    public void hideFocus() {
        showing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showing) canvas.drawRect(focusX - 60, focusY - 60, focusX + 60, focusY + 60, paint);
    }
}
