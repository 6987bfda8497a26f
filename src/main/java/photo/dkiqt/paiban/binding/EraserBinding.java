/*
 * Binds the eraser editor layout R.layout.editor_eraser, rooted in a QMUIWindowInsetLayout2, to
 * twenty-three public view fields: panels, six action buttons, the EraserImageView, three images,
 * a RadioGroup with a RecyclerView and SeekBar, labels, the top bar and a divider. bind resolves
 * twenty-nine child ids in a fixed order and builds the binding only when every one is found;
 * otherwise it throws with the id that failed. Many constructor parameters carry layout-style
 * names while the fields they fill carry different names, so the constructor assignments are where
 * each field's source view is decided.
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
import android.widget.SeekBar;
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
import photo.dkiqt.paiban.view.EraserImageView;

/**
 * Binds R.layout.editor_eraser. Several fields take views under other ids: ivOriginal, ivUploadImg
 * and ivWatermark from R.id.icon1, R.id.img_2 and R.id.img_3. flEdit comes from R.id.frameContainer,
 * optionGroup from R.id.eraserModeGroup, tvHasWatermark from R.id.txtType and secondLabel from
 * R.id.txtProgress.
 */
public final class EraserBinding implements ViewBinding {
    @NonNull
    private final QMUIWindowInsetLayout2 rootView;

    /**
     * Filled from R.id.action1; the six action-button fields follow action1 through action6 in
     * declaration order, so qibEraser is action2 and qibReview is action4.
     */
    @NonNull
    public final QMUIAlphaImageButton firstActionButton;

    @NonNull
    public final QMUIAlphaImageButton qibEraser;

    @NonNull
    public final QMUIAlphaImageButton thirdActionButton;

    @NonNull
    public final QMUIAlphaImageButton qibReview;

    @NonNull
    public final QMUIAlphaImageButton fifthActionButton;

    @NonNull
    public final QMUIAlphaImageButton sixthActionButton;

    /**
     * Filled from R.id.actionOptionPanel.
     */
    @NonNull
    public final ConstraintLayout clEraser;

    /**
     * Filled from R.id.bottomOptionPanel.
     */
    @NonNull
    public final ConstraintLayout panelMiddle;

    @NonNull
    public final FrameLayout flEdit;

    /**
     * Filled from R.id.editorBannerView, the only EraserImageView this layout provides to the
     * binding.
     */
    @NonNull
    public final EraserImageView eraserView;

    /**
     * Filled from R.id.editorOptionPanel.
     */
    @NonNull
    public final ConstraintLayout clBtnSaveVip;

    @NonNull
    public final ImageView ivOriginal;

    @NonNull
    public final ImageView ivUploadImg;

    @NonNull
    public final ImageView ivWatermark;

    @NonNull
    public final RadioGroup optionGroup;

    /**
     * Filled from R.id.recyclerviewEraser.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Filled from R.id.sep and typed as a plain View, so any view class at that id satisfies the
     * lookup.
     */
    @NonNull
    public final View divider;

    /**
     * Filled from R.id.seekbarEraser.
     */
    @NonNull
    public final SeekBar seekBar;

    /**
     * Filled from R.id.topOptionPanel.
     */
    @NonNull
    public final ConstraintLayout clBg;

    @NonNull
    public final QMUITopBarLayout topBar;

    @NonNull
    public final TextView tvHasWatermark;

    @NonNull
    public final TextView secondLabel;

    /**
     * Filled from R.id.txtTitle.
     */
    @NonNull
    public final QMUIAlphaTextView qtvChangeImg;

    /**
     * Arguments are positional and many share a type (six QMUIAlphaImageButtons, four
     * ConstraintLayouts, four TextViews), so swapping two in bind's call still compiles but binds
     * the wrong view. txt3 comes before txt2 here, matching bind's order txt1, txt3, txt2.
     */
    private EraserBinding(@NonNull QMUIWindowInsetLayout2 rootView,
            @NonNull ConstraintLayout topOptionPanel,
            @NonNull ConstraintLayout bottomOptionPanel,
            @NonNull ConstraintLayout editorOptionPanel,
            @NonNull ConstraintLayout actionOptionPanel,
            @NonNull EraserImageView editorBannerView, @NonNull FrameLayout bottomView,
            @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3,
            @NonNull LinearLayout actionBack,
            @NonNull QMUIAlphaImageButton action1, @NonNull QMUIAlphaImageButton action2,
            @NonNull QMUIAlphaImageButton action3,@NonNull QMUIAlphaImageButton action4,
            @NonNull QMUIAlphaImageButton action5,@NonNull QMUIAlphaImageButton action6,
            @NonNull QMUIAlphaTextView txtTitle, @NonNull RadioButton btnBlack,
            @NonNull RadioButton btnGray, @NonNull RadioButton btnWhite,
            @NonNull RecyclerView recyclerviewEraser,
            @NonNull RadioGroup modeGroup, @NonNull SeekBar seekbarEraser,
            @NonNull QMUITopBarLayout topbar, @NonNull TextView txt1,@NonNull TextView txt3, @NonNull TextView txt2,
             @NonNull TextView txt4, @NonNull View sep) {
        this.rootView = rootView;
        this.clBg = topOptionPanel;
        this.panelMiddle = bottomOptionPanel;
        this.clBtnSaveVip = editorOptionPanel;
        this.clEraser = actionOptionPanel;
        this.eraserView = editorBannerView;
        this.flEdit = bottomView;
        this.ivOriginal = icon1;
        this.ivUploadImg = icon2;
        this.ivWatermark = icon3;
        this.firstActionButton = action1;
        this.qibEraser = action2;
        this.thirdActionButton = action3;
        this.qibReview = action4;
        this.fifthActionButton = action5;
        this.sixthActionButton = action6;
        this.qtvChangeImg = txtTitle;
        this.recyclerView = recyclerviewEraser;
        this.optionGroup = modeGroup;
        this.seekBar = seekbarEraser;
        this.topBar = topbar;
        this.tvHasWatermark = txt1;
        this.secondLabel = txt2;
        this.divider = sep;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout2 getRoot() {
        return rootView;
    }

    @NonNull
    public static EraserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EraserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root itself, which bind
        // casts; parent, if given, only provides layout params.
        View root = inflater.inflate(R.layout.editor_eraser, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EraserBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            // Lookups stop at the first null, so this order, not the XML order, decides which id
            // the exception names: if both img_2 and sep are absent, the message names img_2.
            id = R.id.topOptionPanel;
            ConstraintLayout topOptionPanel = rootView.findViewById(id);
            if (topOptionPanel == null) {
                break missingId;
            }

            id = R.id.bottomOptionPanel;
            ConstraintLayout bottomOptionPanel = rootView.findViewById(id);
            if (bottomOptionPanel == null) {
                break missingId;
            }

            id = R.id.editorOptionPanel;
            ConstraintLayout editorOptionPanel = rootView.findViewById(id);
            if (editorOptionPanel == null) {
                break missingId;
            }

            id = R.id.actionOptionPanel;
            ConstraintLayout actionOptionPanel = rootView.findViewById(id);
            if (actionOptionPanel == null) {
                break missingId;
            }

            id = R.id.editorBannerView;
            EraserImageView editorBannerView = rootView.findViewById(id);
            if (editorBannerView == null) {
                break missingId;
            }

            id = R.id.frameContainer;
            FrameLayout frameContainer = rootView.findViewById(id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.icon1;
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

            id = R.id.action1;
            QMUIAlphaImageButton action1 = rootView.findViewById(id);
            if (action1 == null) {
                break missingId;
            }

            id = R.id.action2;
            QMUIAlphaImageButton action2 = rootView.findViewById(id);
            if (action2 == null) {
                break missingId;
            }

            id = R.id.action3;
            QMUIAlphaImageButton action3 = rootView.findViewById(id);
            if (action3 == null) {
                break missingId;
            }

            id = R.id.action4;
            QMUIAlphaImageButton action4 = rootView.findViewById(id);
            if (action4 == null) {
                break missingId;
            }

            id = R.id.action5;
            QMUIAlphaImageButton action5 = rootView.findViewById(id);
            if (action5 == null) {
                break missingId;
            }

            id = R.id.action6;
            QMUIAlphaImageButton action6 = rootView.findViewById(id);
            if (action6 == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            QMUIAlphaTextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // optionBase, optionCandy and optionSenior are required like every other lookup, so a
            // layout lacking any of them fails to bind.
            id = R.id.optionBase;
            RadioButton btnBlack = rootView.findViewById(id);
            if (btnBlack == null) {
                break missingId;
            }

            id = R.id.optionCandy;
            RadioButton btnGray = rootView.findViewById(id);
            if (btnGray == null) {
                break missingId;
            }

            id = R.id.optionSenior;
            RadioButton btnWhite = rootView.findViewById(id);
            if (btnWhite == null) {
                break missingId;
            }

            id = R.id.recyclerviewEraser;
            RecyclerView recyclerviewEraser = rootView.findViewById(id);
            if (recyclerviewEraser == null) {
                break missingId;
            }

            id = R.id.eraserModeGroup;
            RadioGroup modeGroup = rootView.findViewById(id);
            if (modeGroup == null) {
                break missingId;
            }

            id = R.id.seekbarEraser;
            SeekBar seekbarEraser = rootView.findViewById(id);
            if (seekbarEraser == null) {
                break missingId;
            }

            id = R.id.topbar;
            QMUITopBarLayout topbar = rootView.findViewById(id);
            if (topbar == null) {
                break missingId;
            }

            id = R.id.txtType;
            TextView txt1 = rootView.findViewById(id);
            if (txt1 == null) {
                break missingId;
            }

            id = R.id.txtWhat;
            TextView txt3 = rootView.findViewById(id);
            if (txt3 == null) {
                break missingId;
            }

            id = R.id.txtProgress;
            TextView txt2 = rootView.findViewById(id);
            if (txt2 == null) {
                break missingId;
            }

            id = R.id.txtMode;
            TextView txt4 = rootView.findViewById(id);
            if (txt4 == null) {
                break missingId;
            }

            id = R.id.sep;
            View sep = rootView.findViewById(id);
            if (sep == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the view given to bind is not a
            // QMUIWindowInsetLayout2, such as a child view of the layout.
            return new EraserBinding((QMUIWindowInsetLayout2) rootView, topOptionPanel,
                    bottomOptionPanel, editorOptionPanel, actionOptionPanel, editorBannerView,
                    frameContainer, img1, img2, img3, linearAction, action1, action2, action3,
                    action4, action5, action6, txtTitle, btnBlack, btnGray, btnWhite,
                    recyclerviewEraser, modeGroup, seekbarEraser, topbar, txt1, txt3, txt2, txt4,
                    sep);
        }
        // id holds the id whose lookup returned null; getResourceName gives its package:id/name
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
