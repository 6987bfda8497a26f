/*
 * Wraps the view tree of R.layout.layout_item_check_input so that callers reach its checkbox, two
 * EditTexts and two ImageViews through typed fields instead of repeated lookups. Both inflate
 * overloads build the tree and pass its root to bind, and bind may also be called on a root that
 * already exists. bind resolves each id once, in a fixed order, and hands the views to the private
 * constructor, which stores them. The only state is the final fields of each instance, all
 * pointing into that one tree.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import photo.dkiqt.paiban.R;

public final class CheckFormBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    
    public final CheckBox cbAccept;

    
    public final EditText etFirst;

    
    public final EditText etSecond;

    
    public final ImageView ivClearFirst;

    
    public final ImageView ivClearSecond;

    /**
     * tvExtra is received but never stored, so its only effect is that bind throws when tv_extra
     * is absent from the layout.
     */
    private CheckFormBinding(
            ConstraintLayout rootView, 
            CheckBox cbAccept, 
            EditText etFirst, 
            EditText etSecond, 
            ImageView ivClearFirst, 
            ImageView ivClearSecond, 
            TextView tvExtra) {
        this.rootView = rootView;
        this.cbAccept = cbAccept;
        this.etFirst = etFirst;
        this.etSecond = etSecond;
        this.ivClearFirst = ivClearFirst;
        this.ivClearSecond = ivClearSecond;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CheckFormBinding inflate(LayoutInflater inflater) {
        // Passing a null parent means the inflater has no parent to build the root's LayoutParams
        // from, so the layout_ attributes on the XML root are not applied until the view is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    public static CheckFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation always runs with attach false so that inflate returns the layout root itself;
        // with true the inflater would return parent, and bind would then search and cast the
        // wrong view.
        View root = inflater.inflate(R.layout.layout_item_check_input, parent, false);
        // attachToParent true with a null parent reaches parent.addView and throws
        // NullPointerException, so the flag needs a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckFormBinding bind(View rootView) {
        // id is set just before each lookup, so when a lookup returns null and control falls out
        // of the labeled block, id still names the view that was not found; later lookups are
        // skipped, so only the first absent id in this order is reported.
        int id;
        missingId: {
            id = R.id.cb_accept;
            CheckBox cbAccept = rootView.findViewById(R.id.cb_accept);
            if (cbAccept != null) {
                id = R.id.et_first;
                EditText etFirst = rootView.findViewById(R.id.et_first);
                if (etFirst != null) {
                    id = R.id.et_second;
                    EditText etSecond = rootView.findViewById(R.id.et_second);
                    if (etSecond != null) {
                        id = R.id.iv_clear_first;
                        ImageView ivClearFirst = rootView.findViewById(R.id.iv_clear_first);
                        if (ivClearFirst != null) {
                            id = R.id.iv_clear_second;
                            ImageView ivClearSecond = rootView.findViewById(R.id.iv_clear_second);
                            if (ivClearSecond != null) {
                                id = R.id.tv_extra;
                                TextView tvExtra = rootView.findViewById(R.id.tv_extra);
                                if (tvExtra != null) {
                                    // The cast requires the layout root to be a ConstraintLayout;
                                    // any other root type throws ClassCastException here rather
                                    // than the missing-view error below.
                                    return new CheckFormBinding((ConstraintLayout) rootView, cbAccept, etFirst, etSecond, ivClearFirst, ivClearSecond, tvExtra);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields a package:type/entry string, so a tree lacking et_second but
        // holding cb_accept and et_first produces a message ending in ":id/et_second".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
