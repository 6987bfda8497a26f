/*
 * Inflates R.layout.editor_tools, or binds an already inflated copy, and exposes its title, three
 * text fields, three image buttons and top bar as final fields. Both inflate overloads end in
 * bind, which looks up each child by id, casts the root to QMUIWindowInsetLayout2 and passes
 * everything to the private constructor. A binding is built only when all eight children are
 * found, so callers can use every field without null checks.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

/**
 * Instances can only be obtained through inflate or bind, and every field is fixed once built.
 */
public final class EditorToolsBinding implements ViewBinding {
    @NonNull
    private final QMUIWindowInsetLayout2 rootView;

    @NonNull
    public final QMUIAlphaImageButton btnConfirm;

    @NonNull
    public final QMUIAlphaImageButton btnLeft;

    @NonNull
    public final QMUIAlphaImageButton btnRight;

    @NonNull
    public final EditText editFooter;

    @NonNull
    public final EditText editHeader;

    @NonNull
    public final EditText editYoutu;

    @NonNull
    public final QMUITopBarLayout topbar;

    @NonNull
    public final QMUIAlphaTextView txtTitle;

    /**
     * bind passes the arguments by position in this parameter order, which differs from the field
     * order above, so any reordering must change both places together.
     */
    private EditorToolsBinding(@NonNull QMUIWindowInsetLayout2 rootView,
            @NonNull QMUIAlphaTextView txtTitle, @NonNull EditText editHeader,
            @NonNull EditText editFooter, @NonNull EditText editYoutu,
            @NonNull QMUIAlphaImageButton btnLeft, @NonNull QMUIAlphaImageButton btnConfirm,
            @NonNull QMUIAlphaImageButton btnRight, @NonNull QMUITopBarLayout topbar) {
        this.rootView = rootView;
        this.txtTitle = txtTitle;
        this.editHeader = editHeader;
        this.editFooter = editFooter;
        this.editYoutu = editYoutu;
        this.btnLeft = btnLeft;
        this.btnConfirm = btnConfirm;
        this.btnRight = btnRight;
        this.topbar = topbar;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout2 getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorToolsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root instead of parent,
        // which is the view bind needs; a non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.editor_tools, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorToolsBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            // The txtTitle field is filled from the view with id btnTitle, not from an id named
            // txtTitle.
            id = R.id.btnTitle;
            QMUIAlphaTextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.editHeader;
            EditText editHeader = rootView.findViewById(id);
            if (editHeader == null) {
                break missingId;
            }

            id = R.id.editFooter;
            EditText editFooter = rootView.findViewById(id);
            if (editFooter == null) {
                break missingId;
            }

            id = R.id.editYoutu;
            EditText editYoutu = rootView.findViewById(id);
            if (editYoutu == null) {
                break missingId;
            }

            id = R.id.btnLeft;
            QMUIAlphaImageButton btnLeft = rootView.findViewById(id);
            if (btnLeft == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            QMUIAlphaImageButton btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btnRight;
            QMUIAlphaImageButton btnRight = rootView.findViewById(id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.topbar;
            QMUITopBarLayout topbar = rootView.findViewById(id);
            if (topbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed in is not a
            // QMUIWindowInsetLayout2, for example a child view rather than the layout root.
            return new EditorToolsBinding((QMUIWindowInsetLayout2) rootView, txtTitle, editHeader,
                    editFooter, editYoutu, btnLeft, btnConfirm, btnRight, topbar);
        }
        // id still holds the last id tried, so the message names the view that failed;
        // getResourceName renders it as package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
