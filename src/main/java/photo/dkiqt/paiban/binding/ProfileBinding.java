/*
 * Binds R.layout.activity_profile, giving typed access to its two containers, two image views, top
 * bar and three text views. inflate builds the hierarchy and forwards its root to bind. bind
 * requires twelve child ids in a fixed order, throws on the first missing one, and then calls the
 * private constructor. Eight of the found views plus the root are kept in final fields; the rest
 * are only checked for presence and type.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class ProfileBinding implements ViewBinding {
    private final QMUIWindowInsetLayout2 rootView;

    /**
     * headerLayout holds the view with id cl_card, and clBtnSaveVip holds id cl_root.
     */
    public final ConstraintLayout headerLayout;

    public final ConstraintLayout clBtnSaveVip;

    /**
     * iconView and avatarView hold ids imageView2 and iv_avatar.
     */
    public final ImageView iconView;

    public final ImageView avatarView;

    public final QMUITopBarLayout topBar;

    /**
     * infoText, nameText and tvHasWatermark hold ids tvName, tvToday and tvUid, in that order.
     * When editing the layout, follow the ids, not the field names.
     */
    public final TextView infoText;

    public final TextView nameText;

    public final TextView tvHasWatermark;

    /**
     * qmuiGroupListView, tvEmail, tvSalary and voiceLabel are received but not stored.
     */
    private ProfileBinding(QMUIWindowInsetLayout2 rootView, ConstraintLayout clCard,
            ConstraintLayout clRoot, ImageView imageView2, ImageView ivAvatar,
            LinearLayout qmuiGroupListView, QMUITopBarLayout qmuiTopBarLayout, TextView tvEmail,
            TextView tvName, TextView tvSalary, TextView tvToday, TextView tvUid,
            TextView voiceLabel) {
        this.rootView = rootView;
        this.headerLayout = clCard;
        this.clBtnSaveVip = clRoot;
        this.iconView = imageView2;
        this.avatarView = ivAvatar;
        this.topBar = qmuiTopBarLayout;
        this.infoText = tvName;
        this.nameText = tvToday;
        this.tvHasWatermark = tvUid;
    }

    /**
     * id is updated before each lookup, so on a break it names the first absent child in this
     * order. qmuiGroupListView must resolve to a LinearLayout or a subclass. Because findViewById
     * is generic, any child of another type throws ClassCastException at its typed assignment. The
     * root cast to QMUIWindowInsetLayout2 runs only after all twelve children are found.
     */
    public static ProfileBinding bind(View rootView) {
        // Each missing view breaks out to the error below.
        int id;
        missingId: {
            id = R.id.cl_card;
            ConstraintLayout clCard = rootView.findViewById(id);
            if (clCard == null) {
                break missingId;
            }

            id = R.id.cl_root;
            ConstraintLayout clRoot = rootView.findViewById(id);
            if (clRoot == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = rootView.findViewById(id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.qmuiGroupListView;
            LinearLayout qmuiGroupListView = rootView.findViewById(id);
            if (qmuiGroupListView == null) {
                break missingId;
            }

            id = R.id.qmui_top_bar_layout;
            QMUITopBarLayout qmuiTopBarLayout = rootView.findViewById(id);
            if (qmuiTopBarLayout == null) {
                break missingId;
            }

            id = R.id.tvEmail;
            TextView tvEmail = rootView.findViewById(id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvSalary;
            TextView tvSalary = rootView.findViewById(id);
            if (tvSalary == null) {
                break missingId;
            }

            id = R.id.tvToday;
            TextView tvToday = rootView.findViewById(id);
            if (tvToday == null) {
                break missingId;
            }

            id = R.id.tvUid;
            TextView tvUid = rootView.findViewById(id);
            if (tvUid == null) {
                break missingId;
            }

            id = R.id.voiceLabel;
            TextView voiceLabel = rootView.findViewById(id);
            if (voiceLabel == null) {
                break missingId;
            }

            return new ProfileBinding((QMUIWindowInsetLayout2) rootView, clCard, clRoot, imageView2, ivAvatar, qmuiGroupListView, qmuiTopBarLayout, tvEmail, tvName, tvSalary, tvToday, tvUid, voiceLabel);
        }
        // This point is reached only by break. The numeric id is converted to its resource name
        // for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false so that the layout root, not parent, is returned for
        // bind. The parent is still used for layout params. A true flag then adds the root by hand
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public QMUIWindowInsetLayout2 getRoot() {
        return rootView;
    }
}
