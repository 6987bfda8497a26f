/*
 * Holds typed references to the views of the preview-and-save layout so the activity needs no
 * findViewById calls. inflate always inflates unattached and adds the root to the parent itself
 * when asked, and bind looks up each required view in turn, failing fast with the resource name of
 * the first one missing.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import photo.dkiqt.paiban.R;
import photo.dkiqt.paiban.view.SaveVipView;

/**
 * Binds R.layout.activity_preview_save (PreviewSaveActivity): the preview and the two purchase views.
 */
public final class MainLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given view to ConstraintLayout, so a layout with another
     * root type throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final QMUITopBarLayout toolbar;

    @NonNull
    public final ImageView imageView;

    /**
     * Two separate SaveVipView instances from the same layout, told apart only by their ids.
     */
    @NonNull
    public final SaveVipView saveVipInfo;

    @NonNull
    public final SaveVipView saveVipPay;

    private MainLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull QMUITopBarLayout toolbar,
            @NonNull ImageView imageView, @NonNull SaveVipView saveVipInfo, @NonNull SaveVipView saveVipPay) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.imageView = imageView;
        this.saveVipInfo = saveVipInfo;
        this.saveVipPay = saveVipPay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes the returned view the layout root, which bind needs; with
        // attach true the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.activity_preview_save, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup break out with id still holding that view's
        // resource id, which the code after the block turns into the error message.
        missingId: {
            id = R.id.toolbar;
            QMUITopBarLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.saveVipInfo;
            SaveVipView saveVipInfo = rootView.findViewById(id);
            if (saveVipInfo == null) {
                break missingId;
            }

            id = R.id.saveVipPay;
            SaveVipView saveVipPay = rootView.findViewById(id);
            if (saveVipPay == null) {
                break missingId;
            }

            return new MainLayoutBinding((ConstraintLayout) rootView, toolbar, imageView, saveVipInfo, saveVipPay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
