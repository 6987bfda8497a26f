/*
 * Gives typed access to the two children of the b_recycler_top_bar layout, a RecyclerView and a
 * top bar, under a QMUIWindowInsetLayout2 root. Inflating passes the new tree to bind. bind looks
 * up recycler_view first and then top_bar, and throws NullPointerException naming the first one
 * that is missing. When both are found, the private constructor stores them together with the
 * root.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class RecyclerTopBarBinding implements ViewBinding {
    @NonNull
    private final QMUIWindowInsetLayout2 root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final QMUITopBarLayout topBar;

    private RecyclerTopBarBinding(@NonNull QMUIWindowInsetLayout2 root,
        @NonNull RecyclerView recyclerView, @NonNull QMUITopBarLayout topBar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout2 getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerTopBarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout root because attachToRoot is false. A true
        // attachToParent then adds the root with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.b_recycler_top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerTopBarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed lookup breaks here with id still set. For example, if both views are absent,
        // only recycler_view is reported, because it is checked first.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.top_bar;
            QMUITopBarLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout's root is a
            // QMUIWindowInsetLayout2.
            return new RecyclerTopBarBinding((QMUIWindowInsetLayout2) rootView, recyclerView,
                topBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
