/*
 * Shows a preview of a saved photo in one of two modes, chosen by whether an IdPhoto was given at
 * construction. The constructor inflates both layouts and keeps the inputs. show() then hides one
 * layout and fills the other. Without an IdPhoto, the image at mPath is drawn through a watermark
 * transformation over a solid or gradient background built from mColors. With an IdPhoto, the
 * image is decoded to a Bitmap and passed with the IdPhoto and colors to the TypesettingPhoto
 * view.
 */
package photo.dkiqt.paiban.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import photo.dkiqt.paiban.R;
import photo.dkiqt.paiban.account.UserManager;
import photo.dkiqt.paiban.entity.IdPhoto;
import photo.dkiqt.paiban.view.TypesettingPhoto;
import photo.dkiqt.paiban.view.WatermarkTransformation;

/**
 * Description:预览对话框，显示证件照背景效果或排版效果
 */
public class EditSavePreviewDialog extends Dialog {

    private final View mIdPhotoLayout;
    private final View mBackgroundView;
    private final ImageView mIdPhotoView;
    private final View mTypesettingPhotoLayout;
    private final TypesettingPhoto mTypesettingPhoto;
    private final String mPath;
    /**
     * Background colors: one entry gives a solid fill, two or more give a gradient; at least one
     * entry is required.
     */
    private final int[] mColors;
    /**
     * When non-null, selects the typesetting mode in show().
     */
    private final IdPhoto mIdPhoto;

    public EditSavePreviewDialog(Context context, String path, int[] colors) {
        this(context, path, colors, null);
    }

    /**
     * idPhoto may be null, which selects the single-photo preview.
     */
    public EditSavePreviewDialog(Context context, String path, int[] colors, IdPhoto idPhoto) {
        super(context, R.style.TransparentDialog);
        setContentView(R.layout.dialog_edit_save_preview);
        mIdPhotoLayout = findViewById(R.id.id_photo);
        mBackgroundView = findViewById(R.id.background_view);
        mIdPhotoView = findViewById(R.id.id_photo_view);
        mTypesettingPhotoLayout = findViewById(R.id.typesetting_photo_layout);
        mTypesettingPhoto = findViewById(R.id.typesetting_photo);
        mPath = path;
        mColors = colors;
        mIdPhoto = idPhoto;
        Window window = getWindow();
        if (window != null) {
            // Full screen width, height sized to the layout content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show() {
        super.show();
        // The mode is chosen on each show(), after super.show() has attached the views.
        if (mIdPhoto != null) {
            showTypesettingPhoto();
        } else {
            showIdPhoto();
        }
    }

    private void loadBitmap() {
        // The no-argument CustomTarget asks Glide for the original image size, so the bitmap is
        // not scaled down to any view's bounds.
        Glide.with(getContext()).asBitmap().load(mPath).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The view receives the bitmap together with the IdPhoto and colors in one call.
                mTypesettingPhoto.setBitmapAndColor(bitmap, mIdPhoto, mColors);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    private void showTypesettingPhoto() {
        mIdPhotoLayout.setVisibility(View.GONE);
        mTypesettingPhotoLayout.setVisibility(View.VISIBLE);
        // Guide lines stay hidden in the preview, and the watermark is hidden only for VIP users.
        mTypesettingPhoto.hideLine(true);
        mTypesettingPhoto.hideWatermark(UserManager.getInstance().isVip());
        // post queues the load on the view's message queue, so it runs after the dialog has been
        // shown.
        mTypesettingPhoto.post(this::loadBitmap);
    }

    private void showIdPhoto() {
        mTypesettingPhotoLayout.setVisibility(View.GONE);
        mIdPhotoLayout.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(mPath)
                .transform(new WatermarkTransformation())
                .into(mIdPhotoView);
        // For example, two colors become a top-to-bottom gradient, while a single color goes
        // through setBackgroundColor.
        if (mColors.length > 1) {
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mColors);
            mBackgroundView.setBackground(drawable);
        } else {
            mBackgroundView.setBackgroundColor(mColors[0]);
        }
    }
}
