/*
 * Binds R.layout.header, rooted in a QMUIWindowInsetLayout, to its top bar and three TextViews for
 * name, sign and weixin. bind requires five children, including the QMUIRadiusImageView2 avdImg,
 * before building the binding, and throws NullPointerException naming the first id that is not
 * found.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import photo.dkiqt.paiban.R;

public final class HeaderBinding implements ViewBinding {
    @NonNull
    private final QMUIWindowInsetLayout rootView;

    @NonNull
    public final QMUITopBarLayout topbar;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final TextView txtSign;

    @NonNull
    public final TextView txtWeixin;

    /**
     * txtName, txtSign and txtWeixin share the TextView type, so only their position in bind's
     * call keeps each field on its own view.
     */
    private HeaderBinding(@NonNull QMUIWindowInsetLayout rootView,
            @NonNull QMUIRadiusImageView2 avdImg, @NonNull QMUITopBarLayout topbar,
            @NonNull TextView txtName, @NonNull TextView txtSign, @NonNull TextView txtWeixin) {
        this.rootView = rootView;
        this.topbar = topbar;
        this.txtName = txtName;
        this.txtSign = txtSign;
        this.txtWeixin = txtWeixin;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root, which bind expects,
        // rather than parent.
        View root = inflater.inflate(R.layout.header, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            // avdImg is checked first, so a layout missing it fails before any other id is tried.
            id = R.id.avdImg;
            QMUIRadiusImageView2 avdImg = rootView.findViewById(id);
            if (avdImg == null) {
                break missingId;
            }

            id = R.id.topbar;
            QMUITopBarLayout topbar = rootView.findViewById(id);
            if (topbar == null) {
                break missingId;
            }

            // The ids use underscores (txt_name, txt_sign, txt_weixin) while the fields are
            // camelCase; renaming an id in the layout needs the matching R.id change here.
            id = R.id.txt_name;
            TextView txtName = rootView.findViewById(id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.txt_sign;
            TextView txtSign = rootView.findViewById(id);
            if (txtSign == null) {
                break missingId;
            }

            id = R.id.txt_weixin;
            TextView txtWeixin = rootView.findViewById(id);
            if (txtWeixin == null) {
                break missingId;
            }

            // The root must be a QMUIWindowInsetLayout or a subclass, or the cast throws
            // ClassCastException.
            return new HeaderBinding((QMUIWindowInsetLayout) rootView, avdImg, topbar, txtName,
                    txtSign, txtWeixin);
        }
        // id is the one that returned null; getResourceName turns it into a readable
        // package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
