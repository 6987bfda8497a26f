/*
 * A ClickableSpan whose onClick does nothing, so text gets the span's styling without any click
 * action.
 */
package photo.idphoto.paiban.util;

import android.text.style.ClickableSpan;
import android.view.View;

class PlainClickableSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {

    }
}
