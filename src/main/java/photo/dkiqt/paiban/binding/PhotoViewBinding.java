/*
 * Gives typed access to the views of the b_photo_view layout: a zoomable PhotoView, an image
 * button, a recycler view, a top bar and a label. The inflate overloads inflate the layout and
 * pass its root to bind. bind requires six IDs in a fixed order and throws NullPointerException
 * naming the first one that is missing. When all are present, the private constructor stores five
 * of them as public fields next to the root.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class PhotoViewBinding implements ViewBinding {
    @NonNull
    private final QMUIWindowInsetLayout2 root;

    /**
     * Holds the view found under R.id.photo_view.
     */
    @NonNull
    public final PhotoView photoView;

    /**
     * Holds the view found under R.id.button3.
     */
    @NonNull
    public final QMUIAlphaImageButton button;

    /**
     * Holds the view found under R.id.recycler_view3.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final QMUITopBarLayout topBar;

    /**
     * Holds the TextView found under R.id.textView11, the first of the two labels that bind looks
     * up.
     */
    @NonNull
    public final TextView textView;

    private PhotoViewBinding(@NonNull QMUIWindowInsetLayout2 root, @NonNull PhotoView photoView,
        @NonNull QMUIAlphaImageButton button, @NonNull RecyclerView recyclerView,
        @NonNull QMUITopBarLayout topBar, @NonNull TextView textView, @NonNull TextView textView2) {
        this.root = root;
        this.photoView = photoView;
        this.button = button;
        this.recyclerView = recyclerView;
        this.topBar = topBar;
        this.textView = textView;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout2 getRoot() {
        return root;
    }

    @NonNull
    public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root. attachToParent true
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.b_photo_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The textView11 lookup comes before textView10, so when both are missing the error names
        // textView11.
        missingId: {
            id = R.id.photo_view;
            PhotoView photoView = rootView.findViewById(id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.button3;
            QMUIAlphaImageButton button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.recycler_view3;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.top_bar;
            QMUITopBarLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.textView11;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView10;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root element is a
            // QMUIWindowInsetLayout2.
            return new PhotoViewBinding((QMUIWindowInsetLayout2) rootView, photoView, button,
                recyclerView, topBar, textView, textView2);
        }
        // The readable resource name of the ID that failed is put into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
