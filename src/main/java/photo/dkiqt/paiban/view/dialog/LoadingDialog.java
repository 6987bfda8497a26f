/*
 * Shows a loading animation with a caption that cannot be dismissed by the user. The text is
 * stored in the constructor, but the asset GIF and the caption are only applied to the views in
 * show(). Closing the dialog is left to the code that created it.
 */
package photo.dkiqt.paiban.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import photo.dkiqt.paiban.R;

/**
 * Description:加载中对话框
 */
public class LoadingDialog extends Dialog {
    private final ImageView mImageView;
    private final TextView mTextView;
    private final String mTip;

    public LoadingDialog(Context context, String tip) {
        super(context, R.style.TransparentDialog);
        setContentView(R.layout.dialog_loading);
        // Neither back nor outside touches close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mImageView = findViewById(R.id.img);
        mTextView = findViewById(R.id.tip_tv);
        mTip = tip;
    }

    @Override
    public void show() {
        super.show();
        // The GIF is loaded again on every show().
        Glide.with(getContext()).load("file:///android_asset/loading.gif")
                .into(mImageView);
        mTextView.setText(mTip);
    }
}
