/*
 * Gives typed access to the views of the b_constraint_form layout, among them an entry field, two
 * image views, an alpha text view and a watermark label. A caller either uses an inflate overload,
 * which inflates the layout and passes it to bind, or calls bind directly on a tree that is
 * already inflated. bind checks twelve child IDs in a fixed order and throws on the first one that
 * is missing. Otherwise it passes all of them to the private constructor, which stores eight as
 * public fields next to the root.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class ConstraintFormBinding implements ViewBinding {
    @NonNull
    private final QMUIWindowInsetLayout2 root;

    @NonNull
    public final ConstraintLayout constraintLayout1;

    /**
     * Holds the view found under R.id.constraintLayout2.
     */
    @NonNull
    public final ConstraintLayout clBtnSaveVip;

    /**
     * Holds the EditText found under R.id.editText.
     */
    @NonNull
    public final EditText etDpi;

    /**
     * Holds the view found under R.id.imageView1.
     */
    @NonNull
    public final ImageView ivUploadImg;

    @NonNull
    public final ImageView ivImage;

    /**
     * Holds the view found under R.id.alphaTextView.
     */
    @NonNull
    public final QMUIAlphaTextView qtvChangeImg;

    @NonNull
    public final QMUITopBarLayout topBar;

    /**
     * Holds the first TextView that bind looks up, the one with R.id.textView.
     */
    @NonNull
    public final TextView tvHasWatermark;

    /**
     * The parameters follow the lookup order in bind, and the assignments below map them onto
     * fields with different names. If one list is reordered without the other, views end up in the
     * wrong fields.
     */
    private ConstraintFormBinding(@NonNull QMUIWindowInsetLayout2 root,
        @NonNull ConstraintLayout constraintLayout1, @NonNull ConstraintLayout constraintLayout2,
        @NonNull ConstraintLayout constraintLayout3, @NonNull EditText editText,
        @NonNull ImageView imageView1, @NonNull ImageView imageView2,
        @NonNull LinearLayout linearLayout, @NonNull QMUIAlphaTextView alphaTextView,
        @NonNull QMUITopBarLayout topBar, @NonNull TextView textView,
        @NonNull TextView textView2, @NonNull TextView textView3) {
        this.root = root;
        this.constraintLayout1 = constraintLayout1;
        this.clBtnSaveVip = constraintLayout2;
        this.etDpi = editText;
        this.ivUploadImg = imageView1;
        this.ivImage = imageView2;
        this.qtvChangeImg = alphaTextView;
        this.topBar = topBar;
        this.tvHasWatermark = textView;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout2 getRoot() {
        return root;
    }

    @NonNull
    public static ConstraintFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflated root is not attached, and it has no layout parameters from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintFormBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the layout root is returned. When attachToParent
        // is true, the root is added with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.b_constraint_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintFormBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Leaving this labelled block by break skips the return and goes to the throw. At that
        // point id still holds the ID of the view that was not found.
        missingId: {
            id = R.id.constraintLayout1;
            ConstraintLayout constraintLayout1 = rootView.findViewById(id);
            if (constraintLayout1 == null) {
                break missingId;
            }

            // From this point on, the local names differ from the field names: this view becomes
            // clBtnSaveVip.
            id = R.id.constraintLayout2;
            ConstraintLayout constraintLayout2 = rootView.findViewById(id);
            if (constraintLayout2 == null) {
                break missingId;
            }

            id = R.id.constraintLayout3;
            ConstraintLayout constraintLayout3 = rootView.findViewById(id);
            if (constraintLayout3 == null) {
                break missingId;
            }

            id = R.id.editText;
            EditText editText = rootView.findViewById(id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.imageView1;
            ImageView imageView1 = rootView.findViewById(id);
            if (imageView1 == null) {
                break missingId;
            }

            // The field ivImage is the view with R.id.imageView3.
            id = R.id.imageView3;
            ImageView imageView2 = rootView.findViewById(id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.alphaTextView;
            QMUIAlphaTextView alphaTextView = rootView.findViewById(id);
            if (alphaTextView == null) {
                break missingId;
            }

            id = R.id.top_bar;
            QMUITopBarLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView9;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView10;
            TextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            // The cast fails with ClassCastException unless the layout's outermost element is a
            // QMUIWindowInsetLayout2.
            return new ConstraintFormBinding((QMUIWindowInsetLayout2) rootView, constraintLayout1,
                constraintLayout2, constraintLayout3, editText, imageView1, imageView2,
                linearLayout, alphaTextView, topBar, textView, textView2, textView3);
        }
        // The readable resource name of the missing ID goes into the exception message, so a
        // layout that does not match points straight at the ID to check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
