/*
 * Binds R.layout.activity_recycler_view2, whose root is a QMUIWindowInsetLayout2, and exposes its
 * one required child, id recyclerView, as a RecyclerView field. inflate creates the tree and
 * delegates to bind, which throws NullPointerException naming the id when that child is missing.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class RecyclerBinding2 implements ViewBinding {
    private final QMUIWindowInsetLayout2 rootView;

    public final RecyclerView recyclerView;

    private RecyclerBinding2(QMUIWindowInsetLayout2 rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    /**
     * The child lookup runs before the root cast, so a missing recyclerView is reported even when
     * the root type is also wrong.
     */
    public static RecyclerBinding2 bind(View rootView) {
        // A missing view breaks out to the error below.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            return new RecyclerBinding2((QMUIWindowInsetLayout2) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RecyclerBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is added to parent only when attachToParent is true, which then needs a
        // non-null parent. Either way, bind receives the inflated root.
        View root = inflater.inflate(R.layout.activity_recycler_view2, parent, false);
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
