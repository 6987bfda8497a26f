/*
 * Gives typed access to the views of the b_edit_form layout: two text fields with their companion
 * alpha text views, a delete image, several labels and a top bar. The inflate overloads inflate
 * the layout and pass its root to bind, and bind builds the object through the private
 * constructor. bind requires fourteen IDs, looked up in a fixed order, and throws
 * NullPointerException naming the first one that is missing. Twelve of the views found are stored
 * as public fields next to the root.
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
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class EditFormBinding implements ViewBinding {
    @NonNull
    private final QMUIWindowInsetLayout2 root;

    @NonNull
    public final QMUIAlphaImageButton button;

    @NonNull
    public final EditText editText1;

    /**
     * Holds the view found under R.id.editText1Remove.
     */
    @NonNull
    public final QMUIAlphaTextView alphaTextView1;

    /**
     * Holds the view found under R.id.editText1Voice.
     */
    @NonNull
    public final QMUIAlphaTextView alphaTextView2;

    @NonNull
    public final EditText editText2;

    /**
     * Holds the view found under R.id.editText2Remove.
     */
    @NonNull
    public final QMUIAlphaTextView alphaTextView3;

    /**
     * Holds the view found under R.id.linearLayout2, not the one under R.id.LinearLayout. The two
     * IDs differ only in letter case.
     */
    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Holds the view found under R.id.imageViewDelete.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * Holds the TextView found under R.id.textView12.
     */
    @NonNull
    public final TextView textView1;

    /**
     * Holds the TextView found under R.id.textView13.
     */
    @NonNull
    public final TextView textView2;

    /**
     * Found under R.id.textView14. It is a QMUIAlphaTextView, not a plain TextView, so its type
     * differs from the neighbouring labels.
     */
    @NonNull
    public final QMUIAlphaTextView alphaTextView4;

    @NonNull
    public final QMUITopBarLayout topBar;

    /**
     * The parameter order matches the lookup order in bind. The first linearLayout parameter is
     * the R.id.LinearLayout view, while the field linearLayout takes linearLayout2.
     */
    private EditFormBinding(@NonNull QMUIWindowInsetLayout2 root,
        @NonNull LinearLayout linearLayout, @NonNull QMUIAlphaImageButton button,
        @NonNull EditText editText1, @NonNull QMUIAlphaTextView alphaTextView1,
        @NonNull QMUIAlphaTextView alphaTextView2, @NonNull EditText editText2,
        @NonNull QMUIAlphaTextView alphaTextView3, @NonNull LinearLayout linearLayout2,
        @NonNull ImageView imageView, @NonNull TextView textView1, @NonNull TextView textView2,
        @NonNull QMUIAlphaTextView alphaTextView4, @NonNull QMUITopBarLayout topBar,
        @NonNull TextView textView3) {
        this.root = root;
        this.button = button;
        this.editText1 = editText1;
        this.alphaTextView1 = alphaTextView1;
        this.alphaTextView2 = alphaTextView2;
        this.editText2 = editText2;
        this.alphaTextView3 = alphaTextView3;
        this.linearLayout = linearLayout2;
        this.imageView = imageView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.alphaTextView4 = alphaTextView4;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout2 getRoot() {
        return root;
    }

    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attaching returns a detached root without layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately so the inflater returns the root itself. attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.b_edit_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditFormBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Any null lookup result breaks out here, and id keeps the ID that failed. For example, if
        // editText2 is missing, the five lookups before it succeed, and the message names
        // editText2.
        missingId: {
            // This ID is spelled with a capital L, unlike R.id.linearLayout2 further down.
            id = R.id.LinearLayout;
            LinearLayout linearLayout = rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.button4;
            QMUIAlphaImageButton button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.editText1;
            EditText editText1 = rootView.findViewById(id);
            if (editText1 == null) {
                break missingId;
            }

            id = R.id.editText1Remove;
            QMUIAlphaTextView alphaTextView1 = rootView.findViewById(id);
            if (alphaTextView1 == null) {
                break missingId;
            }

            id = R.id.editText1Voice;
            QMUIAlphaTextView alphaTextView2 = rootView.findViewById(id);
            if (alphaTextView2 == null) {
                break missingId;
            }

            id = R.id.editText2;
            EditText editText2 = rootView.findViewById(id);
            if (editText2 == null) {
                break missingId;
            }

            id = R.id.editText2Remove;
            QMUIAlphaTextView alphaTextView3 = rootView.findViewById(id);
            if (alphaTextView3 == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = rootView.findViewById(id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.imageViewDelete;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView12;
            TextView textView1 = rootView.findViewById(id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView13;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            // The lookup result is assigned to a QMUIAlphaTextView variable, so the element in the
            // layout with this ID must be of that type.
            id = R.id.textView14;
            QMUIAlphaTextView alphaTextView4 = rootView.findViewById(id);
            if (alphaTextView4 == null) {
                break missingId;
            }

            id = R.id.top_bar;
            QMUITopBarLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.textView15;
            TextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a QMUIWindowInsetLayout2, and
            // otherwise throws ClassCastException.
            return new EditFormBinding((QMUIWindowInsetLayout2) rootView, linearLayout, button,
                editText1, alphaTextView1, alphaTextView2, editText2, alphaTextView3, linearLayout2,
                imageView, textView1, textView2, alphaTextView4, topBar, textView3);
        }
        // The ID is turned into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
