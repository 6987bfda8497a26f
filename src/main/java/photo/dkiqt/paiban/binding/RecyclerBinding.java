/*
 * Binds R.layout.activity_recycler, rooted in a QMUIWindowInsetLayout, to its single RecyclerView;
 * bind throws NullPointerException naming the id when that view is absent.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import photo.dkiqt.paiban.R;

public final class RecyclerBinding implements ViewBinding {
    @NonNull
    private final QMUIWindowInsetLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerBinding(@NonNull QMUIWindowInsetLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root that bind casts.
        View root = inflater.inflate(R.layout.activity_recycler, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent makes addView throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerBinding bind(@NonNull View rootView) {
        // The required view is looked up; a missing id is reported.
        int id;
        missingId: {
            // The layout id is lowercase recyclerview, while the field is recyclerView.
            id = R.id.recyclerview;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // Throws ClassCastException if the given view is not a QMUIWindowInsetLayout.
            return new RecyclerBinding((QMUIWindowInsetLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
