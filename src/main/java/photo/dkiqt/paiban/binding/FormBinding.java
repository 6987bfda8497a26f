/*
 * Wraps the view tree of R.layout.activity_form so callers reach its input fields, two buttons and
 * text views through typed final fields instead of repeated findViewById calls. Either inflate
 * overload builds the layout and hands its root to bind. bind looks up seventeen child ids in a
 * fixed order, throws on the first one that is absent, and otherwise passes all of them to the
 * private constructor. The constructor keeps twelve of those views in public fields, plus the root
 * that getRoot returns. No field is reassigned after construction.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

/**
 * Only bind creates instances, so every stored view was found non-null in the bound tree.
 */
public final class FormBinding implements ViewBinding {
    private final QMUIWindowInsetLayout2 rootView;

    /**
     * The six EditText fields hold, in order, the views with ids editTextText through
     * editTextText6.
     */
    public final EditText etWidth;

    public final EditText etHeight;

    public final EditText etSizeMin;

    public final EditText etSizeMax;

    public final EditText fifthInput;

    public final EditText etDpi;

    /**
     * backButton and saveButton hold the views with ids qmuiTopbar and qmuiTopbar2.
     */
    public final QMUIAlphaImageButton backButton;

    public final QMUIAlphaImageButton saveButton;

    /**
     * tvAutoWidth and tvAutoHeight hold ids editTextText7 and editTextText8. valueText and
     * hintText below hold editTextText10 and editTextText11.
     */
    public final TextView tvAutoWidth;

    public final TextView tvAutoHeight;

    public final TextView valueText;

    public final TextView hintText;

    /**
     * Parameters arrive in bind's lookup order. textView, editTextText9, textViewChartCount,
     * textViewGroupLabel and editTextText12 are accepted but not stored, so they only have to
     * exist in the layout for bind to succeed.
     */
    private FormBinding(QMUIWindowInsetLayout2 rootView,
            EditText editTextText, EditText editTextText2, EditText editTextText3,
            EditText editTextText4, EditText editTextText5, EditText editTextText6,
            QMUIAlphaImageButton qmuiTopbar, QMUIAlphaImageButton qmuiTopbar2,
            TextView editTextText7, TextView editTextText8, TextView textView,
            TextView editTextText9, TextView textViewChartCount, TextView textViewGroupLabel,
            TextView editTextText10, TextView editTextText11, TextView editTextText12) {
        this.rootView = rootView;
        this.etWidth = editTextText;
        this.etHeight = editTextText2;
        this.etSizeMin = editTextText3;
        this.etSizeMax = editTextText4;
        this.fifthInput = editTextText5;
        this.etDpi = editTextText6;
        this.backButton = qmuiTopbar;
        this.saveButton = qmuiTopbar2;
        this.tvAutoWidth = editTextText7;
        this.tvAutoHeight = editTextText8;
        this.valueText = editTextText10;
        this.hintText = editTextText11;
    }

    /**
     * Before each lookup, id is set to the id being tried, so after a break it still names the
     * failed one. When several are missing, only the earliest in this order is reported. Because
     * findViewById is generic, a view of the wrong type under an id fails with ClassCastException
     * at its assignment. The root cast runs only after all lookups pass.
     */
    public static FormBinding bind(View rootView) {
        // Each missing view breaks out to the error below.
        int id;
        missingId: {
            id = R.id.editTextText;
            EditText editTextText = rootView.findViewById(id);
            if (editTextText == null) {
                break missingId;
            }

            id = R.id.editTextText2;
            EditText editTextText2 = rootView.findViewById(id);
            if (editTextText2 == null) {
                break missingId;
            }

            id = R.id.editTextText3;
            EditText editTextText3 = rootView.findViewById(id);
            if (editTextText3 == null) {
                break missingId;
            }

            id = R.id.editTextText4;
            EditText editTextText4 = rootView.findViewById(id);
            if (editTextText4 == null) {
                break missingId;
            }

            id = R.id.editTextText5;
            EditText editTextText5 = rootView.findViewById(id);
            if (editTextText5 == null) {
                break missingId;
            }

            id = R.id.editTextText6;
            EditText editTextText6 = rootView.findViewById(id);
            if (editTextText6 == null) {
                break missingId;
            }

            id = R.id.qmuiTopbar;
            QMUIAlphaImageButton qmuiTopbar = rootView.findViewById(id);
            if (qmuiTopbar == null) {
                break missingId;
            }

            id = R.id.qmuiTopbar2;
            QMUIAlphaImageButton qmuiTopbar2 = rootView.findViewById(id);
            if (qmuiTopbar2 == null) {
                break missingId;
            }

            id = R.id.editTextText7;
            TextView editTextText7 = rootView.findViewById(id);
            if (editTextText7 == null) {
                break missingId;
            }

            id = R.id.editTextText8;
            TextView editTextText8 = rootView.findViewById(id);
            if (editTextText8 == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.editTextText9;
            TextView editTextText9 = rootView.findViewById(id);
            if (editTextText9 == null) {
                break missingId;
            }

            id = R.id.textViewChartCount;
            TextView textViewChartCount = rootView.findViewById(id);
            if (textViewChartCount == null) {
                break missingId;
            }

            id = R.id.textViewGroupLabel;
            TextView textViewGroupLabel = rootView.findViewById(id);
            if (textViewGroupLabel == null) {
                break missingId;
            }

            id = R.id.editTextText10;
            TextView editTextText10 = rootView.findViewById(id);
            if (editTextText10 == null) {
                break missingId;
            }

            id = R.id.editTextText11;
            TextView editTextText11 = rootView.findViewById(id);
            if (editTextText11 == null) {
                break missingId;
            }

            id = R.id.editTextText12;
            TextView editTextText12 = rootView.findViewById(id);
            if (editTextText12 == null) {
                break missingId;
            }

            return new FormBinding((QMUIWindowInsetLayout2) rootView, editTextText, editTextText2, editTextText3, editTextText4, editTextText5, editTextText6, qmuiTopbar, qmuiTopbar2, editTextText7, editTextText8, textView, editTextText9, textViewChartCount, textViewGroupLabel, editTextText10, editTextText11, editTextText12);
        }
        // This point is reached only through a break. getResourceName turns the numeric id into
        // its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes no parent, so the inflated root gets no layout params derived from a parent.
     */
    public static FormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build layout params from it
        // without adding the view. bind therefore always receives the layout's own root. If
        // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The return type is narrowed to the layout's root class, so callers need no cast.
     */
    @Override
    public QMUIWindowInsetLayout2 getRoot() {
        return rootView;
    }
}
