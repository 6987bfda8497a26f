/*
 * Gives typed access to the views of the b_image_recycler layout: two image views, a progress bar,
 * two image buttons, two recycler views, a top bar and text labels. The inflate overloads inflate
 * the layout and pass its root to bind. bind looks up fourteen IDs in a fixed order and throws on
 * the first one that is missing. If all are found, it passes them in that order to the private
 * constructor, which stores ten of them as public fields next to the root.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class ImageRecyclerBinding implements ViewBinding {
    @NonNull
    private final QMUIWindowInsetLayout2 root;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final QMUIAlphaImageButton button1;

    @NonNull
    public final QMUIAlphaImageButton button2;

    /**
     * Holds the view found under R.id.recycler_view1. The ID uses an underscore where the field
     * name uses camel case.
     */
    @NonNull
    public final RecyclerView recyclerView1;

    /**
     * Holds the view found under R.id.recycler_view2.
     */
    @NonNull
    public final RecyclerView recyclerView2;

    @NonNull
    public final QMUITopBarLayout topBar;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    /**
     * The parameters come in the lookup order of bind, so adding or reordering a lookup means
     * changing this signature and the constructor call in bind together.
     */
    private ImageRecyclerBinding(@NonNull QMUIWindowInsetLayout2 root,
        @NonNull ImageView imageView1, @NonNull ImageView imageView2,
        @NonNull ProgressBar progressBar, @NonNull QMUIAlphaImageButton button1,
        @NonNull QMUIAlphaImageButton button2, @NonNull RecyclerView recyclerView1,
        @NonNull RecyclerView recyclerView2, @NonNull QMUITopBarLayout topBar,
        @NonNull TextView textView1, @NonNull TextView textView2,
        @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
        @NonNull TextView textView6) {
        this.root = root;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.progressBar = progressBar;
        this.button1 = button1;
        this.button2 = button2;
        this.recyclerView1 = recyclerView1;
        this.recyclerView2 = recyclerView2;
        this.topBar = topBar;
        this.textView1 = textView2;
        this.textView2 = textView4;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout2 getRoot() {
        return root;
    }

    @NonNull
    public static ImageRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays detached and gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageRecyclerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout root because attachToRoot is false. Attaching happens
        // just below, and only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.b_image_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageRecyclerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup breaks out of this block with id set to the ID that failed. For
        // example, if progressBar is absent, the two image views are found first, and the error
        // names progressBar.
        missingId: {
            id = R.id.imageView1;
            ImageView imageView1 = rootView.findViewById(id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = rootView.findViewById(id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.button1;
            QMUIAlphaImageButton button1 = rootView.findViewById(id);
            if (button1 == null) {
                break missingId;
            }

            id = R.id.button2;
            QMUIAlphaImageButton button2 = rootView.findViewById(id);
            if (button2 == null) {
                break missingId;
            }

            // Recycler view IDs use underscores, unlike the camel-case IDs above.
            id = R.id.recycler_view1;
            RecyclerView recyclerView1 = rootView.findViewById(id);
            if (recyclerView1 == null) {
                break missingId;
            }

            id = R.id.recycler_view2;
            RecyclerView recyclerView2 = rootView.findViewById(id);
            if (recyclerView2 == null) {
                break missingId;
            }

            id = R.id.top_bar;
            QMUITopBarLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = rootView.findViewById(id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = rootView.findViewById(id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = rootView.findViewById(id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = rootView.findViewById(id);
            if (textView6 == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root element of the layout is a
            // QMUIWindowInsetLayout2.
            return new ImageRecyclerBinding((QMUIWindowInsetLayout2) rootView, imageView1,
                imageView2, progressBar, button1, button2, recyclerView1, recyclerView2, topBar,
                textView1, textView2, textView3, textView4, textView5, textView6);
        }
        // The message carries the readable resource name, not the raw integer ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
