/*
 * Shows a tip asking the user to adjust the portrait's position and share of the layout. Only its
 * close button can dismiss it. The message is rebuilt on each show(), with two phrases colored
 * blue.
 */
package photo.dkiqt.paiban.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import photo.dkiqt.paiban.R;
import photo.idphoto.paiban.util.ClickDebounce;

public class TipEditDialog extends Dialog {
    private final TextView mTextView;

    public TipEditDialog(Context context) {
        super(context, R.style.TransparentDialog);
        setContentView(R.layout.dialog_tip_edit);
        setCanceledOnTouchOutside(false);
        // The close button is the only way out.
        setCancelable(false);
        mTextView = findViewById(R.id.tip);

        // Fast repeat taps flagged by ClickDebounce are dropped.
        findViewById(R.id.close_iv).setOnClickListener(v -> {
            if (ClickDebounce.isFastClick()){
                return;
            }
            dismiss();
        });
    }

    @Override
    public void show() {
        super.show();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请按您的需求手动调整人像位置及人像的版面占比");
        // Offsets index the text above: 10 to 14 is 人像位置 and 15 to 22 is 人像的版面占比, running to the
        // end of the 22-character string.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5081E6")),10,14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5081E6")),15,22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(builder);
    }
}
