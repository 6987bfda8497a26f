/*
 * Shows a tip before picking an image. Its close button is the only way out, and it both dismisses
 * the dialog and tells the listener to continue.
 */
package photo.dkiqt.paiban.view.dialog;

import android.app.Dialog;
import android.content.Context;

import photo.dkiqt.paiban.R;
import photo.idphoto.paiban.util.ClickDebounce;

/**
 * Description:提示选择图片弹窗
 */
public class TipPickerImgDialog extends Dialog {
    public TipPickerImgDialog(Context context, Listener listener) {
        super(context, R.style.TransparentDialog);
        setContentView(R.layout.dialog_tip_picker_img);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // listener must be non-null; it is called only from this click handler.
        findViewById(R.id.close_iv).setOnClickListener(v -> {
            if (ClickDebounce.isFastClick()){
                return;
            }
            // The dialog is dismissed before onNext runs, so the next step starts with the tip
            // already gone.
            dismiss();
            listener.onNext();
        });
    }

    public interface Listener {
        void onNext();
    }
}
