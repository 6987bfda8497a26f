/*
 * Gives the crop-to-size screen typed fields for the ten views it drives, all non-null once
 * construction succeeds. Callers either inflate the layout through one of the inflate overloads or
 * bind an already inflated root; both paths end in bind, which resolves each id in declaration
 * order and stops at the first view it cannot find, throwing NullPointerException with that id's
 * resource name. Because the constructor is private, a SizeBinding can only come from bind.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import photo.dkiqt.paiban.R;

/**
 * Binds R.layout.activity_size, the crop-to-size screen (SizeActivity).
 */
public final class SizeBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind casts the given view to LinearLayout, so a layout whose root
     * is another type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QMUITopBarLayout topBar;

    @NonNull
    public final TextView tvSearch;

    /**
     * The binding only finds the two RecyclerViews; the screen must give each a layout manager and
     * adapter before it shows anything.
     */
    @NonNull
    public final RecyclerView typeList;

    @NonNull
    public final RecyclerView firstList;

    /**
     * findViewById searches the whole tree under the root, so the binding requires ivImage to
     * exist somewhere in the layout, not necessarily inside this frame.
     */
    @NonNull
    public final FrameLayout flCrop;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvHasWatermark;

    @NonNull
    public final ConstraintLayout clBtnSaveVip;

    @NonNull
    public final ConstraintLayout clSave;

    private SizeBinding(@NonNull LinearLayout rootView,
            @NonNull QMUITopBarLayout topBar,
            @NonNull TextView tvSearch,
            @NonNull RecyclerView typeList,
            @NonNull RecyclerView firstList,
            @NonNull FrameLayout flCrop,
            @NonNull ImageView ivImage,
            @NonNull TextView tvSize,
            @NonNull TextView tvHasWatermark,
            @NonNull ConstraintLayout clBtnSaveVip,
            @NonNull ConstraintLayout clSave) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.tvSearch = tvSearch;
        this.typeList = typeList;
        this.firstList = firstList;
        this.flCrop = flCrop;
        this.ivImage = ivImage;
        this.tvSize = tvSize;
        this.tvHasWatermark = tvHasWatermark;
        this.clBtnSaveVip = clBtnSaveVip;
        this.clSave = clSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SizeBinding inflate(@NonNull LayoutInflater inflater) {
        // Never attaches; the caller places getRoot in a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root that bind needs; with attach
        // true the inflater would hand back the parent instead.
        View root = inflater.inflate(R.layout.activity_size, parent, false);
        // A true attachToParent with a null parent fails with NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SizeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so breaking out of this block leaves id naming exactly
        // the view that was missing.
        missingId: {
            id = R.id.top_bar;
            QMUITopBarLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView tvSearch = rootView.findViewById(id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.type_list;
            RecyclerView typeList = rootView.findViewById(id);
            if (typeList == null) {
                break missingId;
            }

            id = R.id.first_list;
            RecyclerView firstList = rootView.findViewById(id);
            if (firstList == null) {
                break missingId;
            }

            id = R.id.fl_crop;
            FrameLayout flCrop = rootView.findViewById(id);
            if (flCrop == null) {
                break missingId;
            }

            id = R.id.iv_image;
            ImageView ivImage = rootView.findViewById(id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextView tvSize = rootView.findViewById(id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tv_has_watermark;
            TextView tvHasWatermark = rootView.findViewById(id);
            if (tvHasWatermark == null) {
                break missingId;
            }

            id = R.id.cl_btn_save_vip;
            ConstraintLayout clBtnSaveVip = rootView.findViewById(id);
            if (clBtnSaveVip == null) {
                break missingId;
            }

            id = R.id.cl_save;
            ConstraintLayout clSave = rootView.findViewById(id);
            if (clSave == null) {
                break missingId;
            }

            return new SizeBinding((LinearLayout) rootView, topBar, tvSearch, typeList, firstList,
                    flCrop, ivImage, tvSize, tvHasWatermark, clBtnSaveVip, clSave);
        }
        // getResourceName gives the package-qualified name in the form package:id/entry, which
        // identifies the missing view in the crash message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
