/*
 * Wraps the view tree of R.layout.fragment_edit_list, whose root is a QMUIWindowInsetLayout2, and
 * exposes 27 of its views as public final fields. inflate builds the tree and passes the root to
 * bind, which looks up 39 ids one by one, and bind can also be given an existing root. The first
 * id that cannot be found ends binding with a NullPointerException that names it. When every
 * lookup succeeds, the constructor stores most views under fields named after their ids, renames
 * nine of them, and discards twelve. Callers read the fields; nothing in this class changes the
 * views.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class SettingsBinding implements ViewBinding {
    /**
     * Declared as QMUIWindowInsetLayout2 because bind casts the root to that class, which lets
     * getRoot return it without a further cast.
     */
    private final QMUIWindowInsetLayout2 rootView;

    
    /**
     * Filled from R.id.cl_content; the other ConstraintLayout in the tree, cl_extra, is stored as
     * couponLayout.
     */
    public final ConstraintLayout clContent;

    
    /**
     * Must really be a CheckBox in the layout, because the generic findViewById call casts to that
     * class and throws ClassCastException for any other type.
     */
    public final CheckBox cbAgree;

    
    /**
     * Found by R.id.btn_back; like btnMore, it must be a QMUIAlphaImageButton, or the lookup's
     * implicit cast fails.
     */
    public final QMUIAlphaImageButton btnBack;

    
    public final QMUIAlphaImageButton btnMore;

    
    /**
     * Found by R.id.tv_action; the layout has to declare this id as QMUIAlphaTextView and not a
     * plain TextView, or binding fails with ClassCastException.
     */
    public final QMUIAlphaTextView tvAction;

    
    public final QMUIAlphaTextView tvConfirm;

    
    /**
     * Found by R.id.top_bar, the same id TopBarBinding and WebPageBinding use for their bars, so
     * each search is confined to its own root.
     */
    public final QMUITopBarLayout topBar;

    
    /**
     * Stored under its own name from R.id.iv_arrow; it is the only ImageView besides
     * activityBanner that is kept.
     */
    public final ImageView ivArrow;

    
    /**
     * Holds the ImageView found by R.id.iv_icon, the very first lookup in bind, so a tree without
     * iv_icon fails before any other id is checked.
     */
    public final ImageView activityBanner;

    
    /**
     * Filled from R.id.ll_container, not from an id that matches the field's name.
     */
    public final LinearLayout llCouponTime;

    /**
     * Filled from R.id.ll_extra1; ll_extra2 is also required by bind but is not kept.
     */
    public final LinearLayout morePrivilege;

    /**
     * Filled from R.id.cl_extra.
     */
    public final ConstraintLayout couponLayout;

    
    public final LinearLayout llPanel;

    
    /**
     * Only the rb_first button is kept; rb_second must also exist for bind to succeed, and its
     * state can be read only through rgOptions or the tree itself.
     */
    public final RadioButton rbFirst;

    
    /**
     * The group itself is found by rg_options before either radio button is looked up.
     */
    public final RadioGroup rgOptions;

    
    public final RecyclerView rvList;

    
    /**
     * Found by R.id.tv_count and stored under the same name.
     */
    public final TextView tvCount;

    
    /**
     * Filled from R.id.tv_footer1, while tvFooter2 keeps the name of its own id.
     */
    public final TextView vipOriginalPrice;

    
    public final TextView tvFooter2;

    
    public final TextView tvHint;

    
    public final TextView tvItem1;

    
    public final TextView tvItem2;

    
    public final TextView tvItem3;

    
    /**
     * activitySecond, activityMinute and activityHour come from tv_label, tv_subtitle and tv_title
     * respectively, so their order in the layout ids is the reverse of the field names.
     */
    public final TextView activitySecond;

    
    public final TextView activityMinute;

    
    public final TextView activityHour;

    /**
     * Filled from R.id.tv_extra1, which pairs by id number with morePrivilege from ll_extra1.
     */
    public final TextView showMorePrivilege;

    /**
     * Receives every view bind finds, including rbSecond, llExtra2, ivExtra1 to ivExtra9 and tvExtra2,
     * which are not kept as fields. Arguments are positional
     * and many share a type. If they are reordered here or in bind, the code still compiles but
     * puts the wrong view in a field.
     */
    private SettingsBinding(
            QMUIWindowInsetLayout2 rootView, 
            ImageView ivIcon, 
            ConstraintLayout clExtra, 
            TextView tvTitle, 
            TextView tvSubtitle, 
            TextView tvLabel, 
            ImageView ivArrow, 
            QMUIAlphaTextView tvAction, 
            CheckBox cbAgree, 
            TextView tvExtra1, 
            TextView tvHint, 
            LinearLayout llContainer, 
            TextView tvCount, 
            QMUIAlphaImageButton btnBack, 
            LinearLayout llExtra1, 
            LinearLayout llPanel, 
            ConstraintLayout clContent, 
            QMUIAlphaImageButton btnMore, 
            RadioGroup rgOptions, 
            RadioButton rbSecond, 
            LinearLayout llExtra2, 
            RadioButton rbFirst, 
            ImageView ivExtra1, 
            ImageView ivExtra2, 
            ImageView ivExtra3, 
            ImageView ivExtra4, 
            ImageView ivExtra5, 
            ImageView ivExtra6, 
            ImageView ivExtra7, 
            ImageView ivExtra8, 
            ImageView ivExtra9, 
            QMUIAlphaTextView tvConfirm, 
            QMUITopBarLayout topBar, 
            TextView tvExtra2, 
            TextView tvItem1, 
            TextView tvItem2, 
            TextView tvItem3, 
            RecyclerView rvList, 
            TextView tvFooter1, 
            TextView tvFooter2) {
        // Each assignment is a plain copy. Their order follows neither the parameters nor the
        // field declarations, so find a field by name here and not by position.
        this.rootView = rootView;
        // ivIcon, tvTitle, tvSubtitle and tvLabel are the first, third, fourth and fifth
        // parameters and become activityBanner, activityHour, activityMinute and activitySecond.
        this.activityBanner = ivIcon;
        this.activityHour = tvTitle;
        this.activityMinute = tvSubtitle;
        this.activitySecond = tvLabel;
        this.showMorePrivilege = tvExtra1;
        this.morePrivilege = llExtra1;
        this.couponLayout = clExtra;
        this.ivArrow = ivArrow;
        this.tvAction = tvAction;
        this.cbAgree = cbAgree;
        this.tvHint = tvHint;
        // llContainer, llExtra1 and clExtra turn into llCouponTime, morePrivilege and
        // couponLayout, while llPanel keeps its name.
        this.llCouponTime = llContainer;
        this.tvCount = tvCount;
        this.btnBack = btnBack;
        this.llPanel = llPanel;
        this.clContent = clContent;
        this.btnMore = btnMore;
        this.rgOptions = rgOptions;
        this.rbFirst = rbFirst;
        this.tvConfirm = tvConfirm;
        this.topBar = topBar;
        this.tvItem1 = tvItem1;
        this.tvItem2 = tvItem2;
        this.tvItem3 = tvItem3;
        this.rvList = rvList;
        // tvFooter1 becomes vipOriginalPrice. Besides the twelve discarded views, this is the last
        // of the nine parameters whose field has a different name.
        this.vipOriginalPrice = tvFooter1;
        this.tvFooter2 = tvFooter2;
    }

    @Override
    public QMUIWindowInsetLayout2 getRoot() {
        return rootView;
    }

    public static SettingsBinding inflate(LayoutInflater inflater) {
        // The parent is null, so the returned root is detached and has no LayoutParams derived
        // from a parent.
        return inflate(inflater, null, false);
    }

    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach false makes inflate return the QMUIWindowInsetLayout2 root; with true it would
        // return parent, and the cast in bind would fail.
        View root = inflater.inflate(R.layout.fragment_edit_list, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsBinding bind(View rootView) {
        // Carries the id of the lookup in progress; it is reassigned before every findViewById so
        // that, when the labeled block is left early, it names the view that was absent.
        int id;
        missingId: {
            id = R.id.iv_icon;
            // findViewById checks rootView itself and then its descendants, so a view anywhere
            // under the root matches; if an id occurs twice, whichever match the search reaches
            // first is returned.
            ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
            if (ivIcon != null) {
                id = R.id.cl_extra;
                ConstraintLayout clExtra = rootView.findViewById(R.id.cl_extra);
                if (clExtra != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = rootView.findViewById(R.id.tv_title);
                    if (tvTitle != null) {
                        id = R.id.tv_subtitle;
                        TextView tvSubtitle = rootView.findViewById(R.id.tv_subtitle);
                        if (tvSubtitle != null) {
                            id = R.id.tv_label;
                            TextView tvLabel = rootView.findViewById(R.id.tv_label);
                            if (tvLabel != null) {
                                id = R.id.iv_arrow;
                                ImageView ivArrow = rootView.findViewById(R.id.iv_arrow);
                                if (ivArrow != null) {
                                    id = R.id.tv_action;
                                    // The generic lookup casts to QMUIAlphaTextView at this
                                    // assignment, so a wrong view class fails here with
                                    // ClassCastException before the null check.
                                    QMUIAlphaTextView tvAction = rootView.findViewById(R.id.tv_action);
                                    if (tvAction != null) {
                                        id = R.id.cb_agree;
                                        CheckBox cbAgree = rootView.findViewById(R.id.cb_agree);
                                        if (cbAgree != null) {
                                            id = R.id.tv_extra1;
                                            TextView tvExtra1 = rootView.findViewById(R.id.tv_extra1);
                                            if (tvExtra1 != null) {
                                                id = R.id.tv_hint;
                                                TextView tvHint = rootView.findViewById(R.id.tv_hint);
                                                if (tvHint != null) {
                                                    id = R.id.ll_container;
                                                    LinearLayout llContainer = rootView.findViewById(R.id.ll_container);
                                                    if (llContainer != null) {
                                                        id = R.id.tv_count;
                                                        TextView tvCount = rootView.findViewById(R.id.tv_count);
                                                        if (tvCount != null) {
                                                            id = R.id.btn_back;
                                                            // btn_back and btn_more are both
                                                            // QMUIAlphaImageButton lookups; btn_back comes
                                                            // first, so a layout missing both reports btn_back.
                                                            QMUIAlphaImageButton btnBack = rootView.findViewById(R.id.btn_back);
                                                            if (btnBack != null) {
                                                                id = R.id.ll_extra1;
                                                                LinearLayout llExtra1 = rootView.findViewById(R.id.ll_extra1);
                                                                if (llExtra1 != null) {
                                                                    id = R.id.ll_panel;
                                                                    LinearLayout llPanel = rootView.findViewById(R.id.ll_panel);
                                                                    if (llPanel != null) {
                                                                        id = R.id.cl_content;
                                                                        ConstraintLayout clContent = rootView.findViewById(R.id.cl_content);
                                                                        if (clContent != null) {
                                                                            id = R.id.btn_more;
                                                                            QMUIAlphaImageButton btnMore = rootView.findViewById(R.id.btn_more);
                                                                            if (btnMore != null) {
                                                                                id = R.id.rg_options;
                                                                                RadioGroup rgOptions = rootView.findViewById(R.id.rg_options);
                                                                                if (rgOptions != null) {
                                                                                    id = R.id.rb_second;
                                                                                    // rb_second is looked up before rb_first, so a
                                                                                    // layout lacking both radio buttons is reported as
                                                                                    // missing rb_second.
                                                                                    RadioButton rbSecond = rootView.findViewById(R.id.rb_second);
                                                                                    if (rbSecond != null) {
                                                                                        id = R.id.ll_extra2;
                                                                                        // ll_extra2 is required but never stored; a layout
                                                                                        // that drops it fails here even if every view that
                                                                                        // is kept exists.
                                                                                        LinearLayout llExtra2 = rootView.findViewById(R.id.ll_extra2);
                                                                                        if (llExtra2 != null) {
                                                                                            id = R.id.rb_first;
                                                                                            RadioButton rbFirst = rootView.findViewById(R.id.rb_first);
                                                                                            if (rbFirst != null) {
                                                                                                id = R.id.iv_extra1;
                                                                                                // Nine ImageViews, iv_extra1 to iv_extra9, are each
                                                                                                // required and checked in numeric order, so if
                                                                                                // iv_extra4 and iv_extra7 are both absent, only
                                                                                                // iv_extra4 is named in the error.
                                                                                                ImageView ivExtra1 = rootView.findViewById(R.id.iv_extra1);
                                                                                                if (ivExtra1 != null) {
                                                                                                id = R.id.iv_extra2;
                                                                                                ImageView ivExtra2 = rootView.findViewById(R.id.iv_extra2);
                                                                                                if (ivExtra2 != null) {
                                                                                                id = R.id.iv_extra3;
                                                                                                ImageView ivExtra3 = rootView.findViewById(R.id.iv_extra3);
                                                                                                if (ivExtra3 != null) {
                                                                                                id = R.id.iv_extra4;
                                                                                                ImageView ivExtra4 = rootView.findViewById(R.id.iv_extra4);
                                                                                                if (ivExtra4 != null) {
                                                                                                id = R.id.iv_extra5;
                                                                                                ImageView ivExtra5 = rootView.findViewById(R.id.iv_extra5);
                                                                                                if (ivExtra5 != null) {
                                                                                                id = R.id.iv_extra6;
                                                                                                ImageView ivExtra6 = rootView.findViewById(R.id.iv_extra6);
                                                                                                if (ivExtra6 != null) {
                                                                                                id = R.id.iv_extra7;
                                                                                                ImageView ivExtra7 = rootView.findViewById(R.id.iv_extra7);
                                                                                                if (ivExtra7 != null) {
                                                                                                id = R.id.iv_extra8;
                                                                                                ImageView ivExtra8 = rootView.findViewById(R.id.iv_extra8);
                                                                                                if (ivExtra8 != null) {
                                                                                                id = R.id.iv_extra9;
                                                                                                ImageView ivExtra9 = rootView.findViewById(R.id.iv_extra9);
                                                                                                if (ivExtra9 != null) {
                                                                                                id = R.id.tv_confirm;
                                                                                                // tv_confirm is a QMUIAlphaTextView lookup like
                                                                                                // tv_action, with the same need for the exact class
                                                                                                // in the layout.
                                                                                                QMUIAlphaTextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
                                                                                                if (tvConfirm != null) {
                                                                                                id = R.id.top_bar;
                                                                                                // Casts to QMUITopBarLayout; a plain toolbar or
                                                                                                // other view under top_bar would throw
                                                                                                // ClassCastException.
                                                                                                QMUITopBarLayout topBar = rootView.findViewById(R.id.top_bar);
                                                                                                if (topBar != null) {
                                                                                                id = R.id.tv_extra2;
                                                                                                TextView tvExtra2 = rootView.findViewById(R.id.tv_extra2);
                                                                                                // A missing tv_extra2 still aborts binding, even
                                                                                                // when all 27 views that become fields are present.
                                                                                                if (tvExtra2 != null) {
                                                                                                id = R.id.tv_item1;
                                                                                                TextView tvItem1 = rootView.findViewById(R.id.tv_item1);
                                                                                                if (tvItem1 != null) {
                                                                                                id = R.id.tv_item2;
                                                                                                TextView tvItem2 = rootView.findViewById(R.id.tv_item2);
                                                                                                if (tvItem2 != null) {
                                                                                                id = R.id.tv_item3;
                                                                                                TextView tvItem3 = rootView.findViewById(R.id.tv_item3);
                                                                                                if (tvItem3 != null) {
                                                                                                id = R.id.rv_list;
                                                                                                // Must be an androidx RecyclerView, since the
                                                                                                // assignment casts to that class.
                                                                                                RecyclerView rvList = rootView.findViewById(R.id.rv_list);
                                                                                                if (rvList != null) {
                                                                                                id = R.id.tv_footer1;
                                                                                                TextView tvFooter1 = rootView.findViewById(R.id.tv_footer1);
                                                                                                if (tvFooter1 != null) {
                                                                                                id = R.id.tv_footer2;
                                                                                                TextView tvFooter2 = rootView.findViewById(R.id.tv_footer2);
                                                                                                // tv_footer2 is the 39th and final lookup, so
                                                                                                // reaching the return proves that every listed id
                                                                                                // exists in the tree.
                                                                                                if (tvFooter2 != null) {
                                                                                                    // Passes rootView plus 39 views by position; the
                                                                                                    // cast requires the inflated root to be a
                                                                                                    // QMUIWindowInsetLayout2.
                                                                                                    return new SettingsBinding((QMUIWindowInsetLayout2) rootView, ivIcon, clExtra, tvTitle, tvSubtitle, tvLabel, ivArrow, tvAction, cbAgree, tvExtra1, tvHint, llContainer, tvCount, btnBack, llExtra1, llPanel, clContent, btnMore, rgOptions, rbSecond, llExtra2, rbFirst, ivExtra1, ivExtra2, ivExtra3, ivExtra4, ivExtra5, ivExtra6, ivExtra7, ivExtra8, ivExtra9, tvConfirm, topBar, tvExtra2, tvItem1, tvItem2, tvItem3, rvList, tvFooter1, tvFooter2);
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
        // If every view up to tv_count exists but btn_back does not, id holds R.id.btn_back when
        // the block exits and the message ends in ":id/btn_back".
        String missingId = rootView.getResources().getResourceName(id);
        // The error is a NullPointerException and not an inflation exception, so code catching
        // layout problems must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
