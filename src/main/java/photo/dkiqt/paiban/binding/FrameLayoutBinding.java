/*
 * Inflates or binds the b_frame_layout layout and exposes its QMUIWindowInsetLayout2 root, once
 * bind has checked that a child with ID frameLayout exists; if that child is missing, bind throws
 * NullPointerException naming the ID.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class FrameLayoutBinding implements ViewBinding {
    @NonNull
    private final QMUIWindowInsetLayout2 root;

    private FrameLayoutBinding(@NonNull QMUIWindowInsetLayout2 root,
        @NonNull FrameLayout frameLayout) {
        this.root = root;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout2 getRoot() {
        return root;
    }

    @NonNull
    public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and then added with addView when attachToParent is true,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.b_frame_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A missing frameLayout child breaks out of this block, and id still holds its ID for the
        // message.
        missingId: {
            id = R.id.frameLayout;
            FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a QMUIWindowInsetLayout2.
            return new FrameLayoutBinding((QMUIWindowInsetLayout2) rootView, frameLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
