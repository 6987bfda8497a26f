/*
 * Wraps the view tree of R.layout.fragment_login, whose root is a QMUIWindowInsetLayout2, and
 * exposes its close button, top bar and six title TextViews. inflate creates the tree and passes
 * its root to bind, which looks up sixteen ids in a fixed order and throws a NullPointerException
 * naming the first one absent. On success the private constructor receives all sixteen views but
 * keeps only those eight. The remaining views, two images, two descriptions, a LinearLayout and
 * three extra TextViews, must exist for bind to succeed, yet are not reachable through the
 * binding.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class TopBarBinding implements ViewBinding {
    /**
     * Typed as QMUIWindowInsetLayout2 to match the cast in bind, so getRoot hands that type back
     * to callers.
     */
    private final QMUIWindowInsetLayout2 rootView;

    
    /**
     * Must be a QMUIAlphaImageButton in the layout, because the generic lookup casts to that
     * class.
     */
    public final QMUIAlphaImageButton btnClose;

    
    /**
     * Found by R.id.top_bar and cast to QMUITopBarLayout.
     */
    public final QMUITopBarLayout topBar;

    
    /**
     * tvTitle1 to tvTitle6 are filled from tv_title1 to tv_title6 in matching order.
     */
    public final TextView tvTitle1;

    
    public final TextView tvTitle2;

    
    public final TextView tvTitle3;

    
    public final TextView tvTitle4;

    
    public final TextView tvTitle5;

    
    public final TextView tvTitle6;

    /**
     * Parameters alternate between kept and dropped views: tvExtra3 sits between tvTitle2 and
     * tvTitle3, and tvExtra4 and tvExtra5 between tvTitle3 and tvTitle4. Eleven of the sixteen are
     * TextViews, so a one-place slip in bind's argument list still compiles and shifts every later
     * title into the wrong field.
     */
    private TopBarBinding(
            QMUIWindowInsetLayout2 rootView, 
            ImageView ivImage1, 
            ImageView ivImage2, 
            TextView tvDesc1, 
            QMUIAlphaImageButton btnClose, 
            QMUITopBarLayout topBar, 
            LinearLayout llExtra, 
            TextView tvDesc2, 
            TextView tvTitle1, 
            TextView tvTitle2, 
            TextView tvExtra3, 
            TextView tvTitle3, 
            TextView tvExtra4, 
            TextView tvExtra5, 
            TextView tvTitle4, 
            TextView tvTitle5, 
            TextView tvTitle6) {
        this.rootView = rootView;
        // Only btnClose, topBar and the six titles are copied; ivImage1, ivImage2, tvDesc1,
        // llExtra, tvDesc2 and tvExtra3 to tvExtra5 are not stored.
        this.btnClose = btnClose;
        this.topBar = topBar;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.tvTitle3 = tvTitle3;
        this.tvTitle4 = tvTitle4;
        this.tvTitle5 = tvTitle5;
        this.tvTitle6 = tvTitle6;
    }

    @Override
    public QMUIWindowInsetLayout2 getRoot() {
        return rootView;
    }

    public static TopBarBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is created detached and without parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    public static TopBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach stays false so the result is the layout root; true would return parent and break
        // the cast in bind.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TopBarBinding bind(View rootView) {
        // Holds the id of the current lookup; a null result leaves the labeled block with id still
        // set, and the code after the block reports it.
        int id;
        missingId: {
            id = R.id.iv_image1;
            // The first lookup is iv_image1, so a tree lacking it fails before btn_close or
            // top_bar are searched, even though neither image is kept.
            ImageView ivImage1 = rootView.findViewById(R.id.iv_image1);
            if (ivImage1 != null) {
                id = R.id.iv_image2;
                ImageView ivImage2 = rootView.findViewById(R.id.iv_image2);
                if (ivImage2 != null) {
                    id = R.id.tv_desc1;
                    TextView tvDesc1 = rootView.findViewById(R.id.tv_desc1);
                    if (tvDesc1 != null) {
                        id = R.id.btn_close;
                        QMUIAlphaImageButton btnClose = rootView.findViewById(R.id.btn_close);
                        if (btnClose != null) {
                            id = R.id.top_bar;
                            QMUITopBarLayout topBar = rootView.findViewById(R.id.top_bar);
                            if (topBar != null) {
                                id = R.id.ll_extra;
                                // ll_extra has to exist and be a LinearLayout, although the view
                                // is dropped after the check.
                                LinearLayout llExtra = rootView.findViewById(R.id.ll_extra);
                                if (llExtra != null) {
                                    id = R.id.tv_desc2;
                                    TextView tvDesc2 = rootView.findViewById(R.id.tv_desc2);
                                    if (tvDesc2 != null) {
                                        id = R.id.tv_title1;
                                        TextView tvTitle1 = rootView.findViewById(R.id.tv_title1);
                                        if (tvTitle1 != null) {
                                            id = R.id.tv_title2;
                                            TextView tvTitle2 = rootView.findViewById(R.id.tv_title2);
                                            if (tvTitle2 != null) {
                                                id = R.id.tv_extra3;
                                                // tv_extra3 is looked up between tv_title2 and
                                                // tv_title3, so a tree without it fails before
                                                // tvTitle3 is ever searched.
                                                TextView tvExtra3 = rootView.findViewById(R.id.tv_extra3);
                                                if (tvExtra3 != null) {
                                                    id = R.id.tv_title3;
                                                    TextView tvTitle3 = rootView.findViewById(R.id.tv_title3);
                                                    if (tvTitle3 != null) {
                                                        id = R.id.tv_extra4;
                                                        TextView tvExtra4 = rootView.findViewById(R.id.tv_extra4);
                                                        if (tvExtra4 != null) {
                                                            id = R.id.tv_extra5;
                                                            TextView tvExtra5 = rootView.findViewById(R.id.tv_extra5);
                                                            if (tvExtra5 != null) {
                                                                id = R.id.tv_title4;
                                                                TextView tvTitle4 = rootView.findViewById(R.id.tv_title4);
                                                                if (tvTitle4 != null) {
                                                                    id = R.id.tv_title5;
                                                                    TextView tvTitle5 = rootView.findViewById(R.id.tv_title5);
                                                                    if (tvTitle5 != null) {
                                                                        id = R.id.tv_title6;
                                                                        // tv_title6 is also the id EditFormBinding4 requires
                                                                        // and discards; here it becomes the kept field
                                                                        // tvTitle6.
                                                                        TextView tvTitle6 = rootView.findViewById(R.id.tv_title6);
                                                                        if (tvTitle6 != null) {
                                                                            // Reached only when all sixteen views exist; the
                                                                            // cast requires the root to be a
                                                                            // QMUIWindowInsetLayout2.
                                                                            return new TopBarBinding((QMUIWindowInsetLayout2) rootView, ivImage1, ivImage2, tvDesc1, btnClose, topBar, llExtra, tvDesc2, tvTitle1, tvTitle2, tvExtra3, tvTitle3, tvExtra4, tvExtra5, tvTitle4, tvTitle5, tvTitle6);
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
        // With tv_title1 present but tv_title2 absent, id holds R.id.tv_title2 and the message
        // ends in ":id/tv_title2".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
