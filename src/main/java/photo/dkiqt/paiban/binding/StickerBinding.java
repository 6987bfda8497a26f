/*
 * Binds the sticker editor layout R.layout.editor_sticker, rooted in a QMUIWindowInsetLayout2, to
 * thirteen public fields: the StickerView, two option panels, three images, a RadioGroup with a
 * RecyclerView, the action4 button, top bar, title and a label. bind looks up twenty child ids in
 * order and builds the binding only if all are found, else it throws NullPointerException naming
 * the failing id. Ids such as frameContainer, img_2, img_3, txtTitle and sep are also used by the
 * eraser layout; findViewById searches only the given root's tree, so each binding finds the view
 * inside its own inflated layout.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;
import photo.dkiqt.paiban.view.stickers.StickerView;

/**
 * Binds R.layout.editor_sticker. panelTop comes from R.id.bottomOptionPanel, clBtnSaveVip from
 * R.id.editorOptionPanel and qibReview from R.id.action4. The other fields are named for their use,
 * not their ids (see bind).
 */
public final class StickerBinding implements ViewBinding {
    @NonNull
    private final QMUIWindowInsetLayout2 rootView;

    @NonNull
    public final QMUIAlphaImageButton qibReview;

    @NonNull
    public final ConstraintLayout clBtnSaveVip;

    /**
     * Filled from R.id.frameContainer.
     */
    @NonNull
    public final FrameLayout flEdit;

    /**
     * Filled from R.id.img_1, whereas the eraser layout's first image uses R.id.icon1.
     */
    @NonNull
    public final ImageView firstIcon;

    /**
     * Filled from R.id.img_2, and ivWatermark below from R.id.img_3.
     */
    @NonNull
    public final ImageView ivUploadImg;

    @NonNull
    public final ImageView ivWatermark;

    /**
     * Filled from R.id.modeGroup.
     */
    @NonNull
    public final RadioGroup optionGroup;

    /**
     * Filled from R.id.recyclerviewSticker.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout panelTop;

    @NonNull
    public final StickerView stickerView;

    @NonNull
    public final QMUITopBarLayout topBar;

    /**
     * Filled from R.id.txtTitle.
     */
    @NonNull
    public final QMUIAlphaTextView qtvChangeImg;

    /**
     * Filled from R.id.txtType.
     */
    @NonNull
    public final TextView tvHasWatermark;

    /**
     * stickerOptionPanel receives R.id.bottomOptionPanel and editorBottomPanel receives
     * R.id.bottomPanel; the three ConstraintLayouts share a type, so only argument order tells
     * them apart.
     */
    private StickerBinding(@NonNull QMUIWindowInsetLayout2 rootView,
            @NonNull ConstraintLayout stickerOptionPanel,
            @NonNull ConstraintLayout editorOptionPanel,
            @NonNull ConstraintLayout editorBottomPanel, @NonNull FrameLayout frameContainer,
            @NonNull ImageView img1, @NonNull ImageView img2, @NonNull ImageView img3,
            @NonNull LinearLayout linearAction, @NonNull QMUIAlphaImageButton btnAction,
            @NonNull QMUIAlphaTextView txtTitle, @NonNull RadioButton b1,
            @NonNull RadioButton b2, @NonNull RadioButton b3,
            @NonNull RecyclerView recyclerviewSticker, @NonNull RadioGroup modeGroup,
            @NonNull StickerView stickerView, @NonNull QMUITopBarLayout topbar,
            @NonNull TextView txtType, @NonNull TextView txtWhat, @NonNull View sep) {
        this.rootView = rootView;
        this.panelTop = stickerOptionPanel;
        this.clBtnSaveVip = editorOptionPanel;
        this.flEdit = frameContainer;
        this.firstIcon = img1;
        this.ivUploadImg = img2;
        this.ivWatermark = img3;
        this.qibReview = btnAction;
        this.qtvChangeImg = txtTitle;
        this.recyclerView = recyclerviewSticker;
        this.optionGroup = modeGroup;
        this.stickerView = stickerView;
        this.topBar = topbar;
        this.tvHasWatermark = txtType;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout2 getRoot() {
        return rootView;
    }

    @NonNull
    public static StickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root for bind rather than
        // parent.
        View root = inflater.inflate(R.layout.editor_sticker, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent has to be non-null or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StickerBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            // bottomOptionPanel is tried first, so a layout without it fails before any other
            // lookup.
            id = R.id.bottomOptionPanel;
            ConstraintLayout stickerOptionPanel = rootView.findViewById(id);
            if (stickerOptionPanel == null) {
                break missingId;
            }

            id = R.id.editorOptionPanel;
            ConstraintLayout editorOptionPanel = rootView.findViewById(id);
            if (editorOptionPanel == null) {
                break missingId;
            }

            id = R.id.bottomPanel;
            ConstraintLayout bottomPanel = rootView.findViewById(id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.frameContainer;
            FrameLayout frameContainer = rootView.findViewById(id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.img_1;
            ImageView img1 = rootView.findViewById(id);
            if (img1 == null) {
                break missingId;
            }

            id = R.id.img_2;
            ImageView img2 = rootView.findViewById(id);
            if (img2 == null) {
                break missingId;
            }

            id = R.id.img_3;
            ImageView img3 = rootView.findViewById(id);
            if (img3 == null) {
                break missingId;
            }

            id = R.id.linearAction;
            LinearLayout linearAction = rootView.findViewById(id);
            if (linearAction == null) {
                break missingId;
            }

            // action4 is the only action button looked up in this layout, unlike action1 to
            // action6 in the eraser layout.
            id = R.id.action4;
            QMUIAlphaImageButton btnAction = rootView.findViewById(id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            QMUIAlphaTextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // cate1, cate2 and cate3 must all be present for the binding to be built.
            id = R.id.cate1;
            RadioButton b1 = rootView.findViewById(id);
            if (b1 == null) {
                break missingId;
            }

            id = R.id.cate2;
            RadioButton b2 = rootView.findViewById(id);
            if (b2 == null) {
                break missingId;
            }

            id = R.id.cate3;
            RadioButton b3 = rootView.findViewById(id);
            if (b3 == null) {
                break missingId;
            }

            id = R.id.recyclerviewSticker;
            RecyclerView recyclerviewSticker = rootView.findViewById(id);
            if (recyclerviewSticker == null) {
                break missingId;
            }

            // The RadioGroup id here is modeGroup, while the eraser layout uses eraserModeGroup.
            id = R.id.modeGroup;
            RadioGroup modeGroup = rootView.findViewById(id);
            if (modeGroup == null) {
                break missingId;
            }

            id = R.id.stickerView;
            StickerView stickerView = rootView.findViewById(id);
            if (stickerView == null) {
                break missingId;
            }

            id = R.id.topbar;
            QMUITopBarLayout topbar = rootView.findViewById(id);
            if (topbar == null) {
                break missingId;
            }

            id = R.id.txtType;
            TextView txtType = rootView.findViewById(id);
            if (txtType == null) {
                break missingId;
            }

            id = R.id.txtWhat;
            TextView txtWhat = rootView.findViewById(id);
            if (txtWhat == null) {
                break missingId;
            }

            id = R.id.sep;
            View sep = rootView.findViewById(id);
            if (sep == null) {
                break missingId;
            }

            // Throws ClassCastException if the given view is not a QMUIWindowInsetLayout2, such as
            // a child of the layout.
            return new StickerBinding((QMUIWindowInsetLayout2) rootView, stickerOptionPanel,
                    editorOptionPanel, bottomPanel, frameContainer, img1, img2, img3, linearAction,
                    btnAction, txtTitle, b1, b2, b3, recyclerviewSticker, modeGroup, stickerView,
                    topbar, txtType, txtWhat, sep);
        }
        // id still holds the id that returned null; getResourceName gives it as package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
