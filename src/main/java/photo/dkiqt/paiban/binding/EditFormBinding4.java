/*
 * Wraps the view tree of R.layout.layout_item_edit_input_4, exposing five EditTexts, three
 * ImageViews and four TextViews as public final fields. inflate builds the tree detached, attaches
 * it only on request, then hands the root to bind. bind resolves fourteen ids one after another
 * and stops at the first that is absent; when all are present, the private constructor copies the
 * views into fields. Two of the TextViews it requires are never stored. Several of the ids it
 * searches are the same ones CheckFormBinding and TopBarBinding search, so a field's name here
 * does not tell which id fills it.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import photo.dkiqt.paiban.R;

public final class EditFormBinding4 implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root to that class; getRoot returns it with
     * that type instead of plain View.
     */
    private final ConstraintLayout rootView;

    
    /**
     * etWidth receives the first lookup, R.id.et_field1; the other four EditText fields follow in
     * the order the constructor lists them.
     */
    public final EditText etWidth;

    
    public final EditText etHeight;

    
    public final EditText etDpi;

    
    public final EditText etSizeMin;

    
    public final EditText etSizeMax;

    
    public final ImageView ivIcon1;

    
    public final ImageView ivIcon2;

    
    public final ImageView ivIcon3;

    
    public final TextView tvLabel1;

    
    public final TextView tvLabel2;

    
    public final TextView tvLabel3;

    
    public final TextView tvLabel4;

    /**
     * etField1 to etField5 are stored as etWidth, etHeight, etDpi, etSizeMin and etSizeMax in that
     * order, and tvExtra1 and tvExtra2 are dropped. All five EditText parameters share one type,
     * so swapping two arguments in bind still compiles and quietly exchanges the fields.
     */
    private EditFormBinding4(
            ConstraintLayout rootView, 
            EditText etField1, 
            EditText etField2, 
            EditText etField3, 
            EditText etField4, 
            EditText etField5, 
            ImageView ivIcon1, 
            ImageView ivIcon2, 
            ImageView ivIcon3, 
            TextView tvLabel1, 
            TextView tvLabel2, 
            TextView tvExtra1, 
            TextView tvExtra2, 
            TextView tvLabel3, 
            TextView tvLabel4) {
        this.rootView = rootView;
        this.etWidth = etField1;
        this.etHeight = etField2;
        this.etDpi = etField3;
        this.etSizeMin = etField4;
        this.etSizeMax = etField5;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvLabel4 = tvLabel4;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EditFormBinding4 inflate(LayoutInflater inflater) {
        // The null parent leaves the root detached and without LayoutParams derived from a parent;
        // whoever adds it to a container supplies them.
        return inflate(inflater, null, false);
    }

    public static EditFormBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach stays false so the call returns the layout root; with true it would return
        // parent, which bind would then search and try to cast to ConstraintLayout.
        View root = inflater.inflate(R.layout.layout_item_edit_input_4, parent, false);
        // A true flag needs a non-null parent, otherwise addView is called on null and throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditFormBinding4 bind(View rootView) {
        // Holds the id of the lookup in progress; when any lookup misses, the labeled block is
        // left with id pointing at that view, and the code after the block turns it into the error
        // message.
        int id;
        missingId: {
            id = R.id.et_field1;
            // findViewById is generic, so the assignment casts to EditText; if the layout uses
            // another view class for this id, a ClassCastException is thrown before the null check
            // runs.
            EditText etField1 = rootView.findViewById(R.id.et_field1);
            if (etField1 != null) {
                // etHeight (etField2 here) is found by R.id.et_first, the id CheckFormBinding uses
                // for etFirst, so field name and id do not line up.
                id = R.id.et_first;
                EditText etField2 = rootView.findViewById(R.id.et_first);
                if (etField2 != null) {
                    id = R.id.et_field3;
                    EditText etField3 = rootView.findViewById(R.id.et_field3);
                    if (etField3 != null) {
                        id = R.id.et_field4;
                        EditText etField4 = rootView.findViewById(R.id.et_field4);
                        if (etField4 != null) {
                            // etSizeMax comes from R.id.et_second, the same id CheckFormBinding
                            // reads into etSecond.
                            id = R.id.et_second;
                            EditText etField5 = rootView.findViewById(R.id.et_second);
                            if (etField5 != null) {
                                // ivIcon1 and ivIcon3 are found by iv_clear_first and
                                // iv_clear_second, the clear-button ids CheckFormBinding uses,
                                // while ivIcon2 has its own iv_icon2.
                                id = R.id.iv_clear_first;
                                ImageView ivIcon1 = rootView.findViewById(R.id.iv_clear_first);
                                if (ivIcon1 != null) {
                                    id = R.id.iv_icon2;
                                    ImageView ivIcon2 = rootView.findViewById(R.id.iv_icon2);
                                    if (ivIcon2 != null) {
                                        id = R.id.iv_clear_second;
                                        ImageView ivIcon3 = rootView.findViewById(R.id.iv_clear_second);
                                        if (ivIcon3 != null) {
                                            id = R.id.tv_label1;
                                            TextView tvLabel1 = rootView.findViewById(R.id.tv_label1);
                                            if (tvLabel1 != null) {
                                                id = R.id.tv_label2;
                                                TextView tvLabel2 = rootView.findViewById(R.id.tv_label2);
                                                if (tvLabel2 != null) {
                                                    // tv_note and the next id, tv_title6, must both
                                                    // exist or binding fails, even though the
                                                    // constructor keeps neither view; tv_title6 is the
                                                    // id TopBarBinding stores as tvTitle6.
                                                    id = R.id.tv_note;
                                                    TextView tvExtra1 = rootView.findViewById(R.id.tv_note);
                                                    if (tvExtra1 != null) {
                                                        id = R.id.tv_title6;
                                                        TextView tvExtra2 = rootView.findViewById(R.id.tv_title6);
                                                        if (tvExtra2 != null) {
                                                            id = R.id.tv_label3;
                                                            TextView tvLabel3 = rootView.findViewById(R.id.tv_label3);
                                                            if (tvLabel3 != null) {
                                                                id = R.id.tv_label4;
                                                                TextView tvLabel4 = rootView.findViewById(R.id.tv_label4);
                                                                if (tvLabel4 != null) {
                                                                    // Reached only when all fourteen lookups succeeded;
                                                                    // the cast requires the root to be a
                                                                    // ConstraintLayout.
                                                                    return new EditFormBinding4((ConstraintLayout) rootView, etField1, etField2, etField3, etField4, etField5, ivIcon1, ivIcon2, ivIcon3, tvLabel1, tvLabel2, tvExtra1, tvExtra2, tvLabel3, tvLabel4);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If et_field1 is present but et_first is absent, id still holds R.id.et_first and the
        // message ends in ":id/et_first", naming the id and not the field etHeight.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException, so a caller that wants to handle a layout lacking a
        // view has to catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
