/*
 * Binds R.layout.shell, which has no child views to look up, so the binding only wraps its
 * QMUIWindowInsetLayout2 root.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class ShellBinding implements ViewBinding {
    @NonNull
    private final QMUIWindowInsetLayout2 rootView;

    private ShellBinding(@NonNull QMUIWindowInsetLayout2 rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout2 getRoot() {
        return rootView;
    }

    @NonNull
    public static ShellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater returns the layout root because attachToRoot is false.
        View root = inflater.inflate(R.layout.shell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShellBinding bind(@NonNull View rootView) {
        // With no child lookups, this check is the only null guard: a null rootView fails here
        // with the message rootView instead of later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root other than a QMUIWindowInsetLayout2 makes this cast throw ClassCastException.
        return new ShellBinding((QMUIWindowInsetLayout2) rootView);
    }
}
