/*
 * A TextView that always reports itself as focused, so focus-dependent text behaviour such as a
 * marquee keeps running without real focus. Focus-loss callbacks are not passed to TextView, so it
 * never handles losing focus.
 */
package photo.dkiqt.paiban.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class ScrollingTextView extends TextView {

    @Override
    public boolean isFocused() {
        // Returning true whatever the real focus state keeps focus-dependent drawing running.
        return true;// 这里必须返回true
    }


    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // Only gaining focus reaches TextView.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);// 这里focused为true
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Window focus loss is swallowed.
        if (hasWindowFocus)
            super.onWindowFocusChanged(true);// 这里focused为true
    }


    public ScrollingTextView(Context context) {
        super(context);
    }


    public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
