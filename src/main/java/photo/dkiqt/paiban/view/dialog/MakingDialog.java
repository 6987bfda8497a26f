/*
 * Shows a "making in progress" animation that the user cannot dismiss. It uses the same asset GIF
 * as the loading dialog but has no caption, and the caller must close it.
 */
package photo.dkiqt.paiban.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import photo.dkiqt.paiban.R;

/**
 * Description:制作中对话框
 */
public class MakingDialog extends Dialog {
    private final ImageView mImageView;

    public MakingDialog(Context context) {
        super(context, R.style.TransparentDialog);
        setContentView(R.layout.dialog_making);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mImageView = findViewById(R.id.img);
    }

    @Override
    public void show() {
        super.show();
        // The animation is loaded in show(), so a dialog that is built but never shown does no
        // image work.
        Glide.with(getContext()).load("file:///android_asset/loading.gif")
                .into(mImageView);
    }
}
