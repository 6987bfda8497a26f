/*
 * Gives typed access to the views of the b_banner_top_bar layout, so callers use fields instead of
 * repeated lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up each required child by ID and stops at the first one that is absent. When all are
 * present, it passes them in lookup order to the private constructor. getRoot returns the root,
 * which must be a QMUIWindowInsetLayout2.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.youth.banner.Banner;

import photo.dkiqt.paiban.R;

public final class BannerTopBarBinding implements ViewBinding {
    @NonNull
    private final QMUIWindowInsetLayout2 root;

    @NonNull
    public final Banner banner;

    @NonNull
    public final QMUIAlphaImageButton button;

    @NonNull
    public final QMUITopBarLayout topBar;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    /**
     * The parameters arrive in the same order bind finds the views, so any new view must be added
     * to both lists at the same position.
     */
    private BannerTopBarBinding(@NonNull QMUIWindowInsetLayout2 root, @NonNull Banner banner,
        @NonNull ImageView imageView, @NonNull QMUIAlphaImageButton button,
        @NonNull QMUITopBarLayout topBar, @NonNull TextView textView1,
        @NonNull TextView textView2) {
        this.root = root;
        this.banner = banner;
        this.button = button;
        this.topBar = topBar;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout2 getRoot() {
        return root;
    }

    @NonNull
    public static BannerTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout parameters from any container until
        // a caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerTopBarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout root itself
        // rather than the parent, and attaching is then done separately. If attachToParent is
        // true, parent must not be null, because addView is called on it directly.
        View root = inflater.inflate(R.layout.b_banner_top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerTopBarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id holding exactly
        // the missing one. For example, if top_bar is absent, the lookups for banner, imageView
        // and button succeed, and the error names top_bar.
        missingId: {
            id = R.id.banner;
            Banner banner = rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.button;
            QMUIAlphaImageButton button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.top_bar;
            QMUITopBarLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView1 = rootView.findViewById(id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView8;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root element is not a
            // QMUIWindowInsetLayout2.
            return new BannerTopBarBinding((QMUIWindowInsetLayout2) rootView, banner, imageView,
                button, topBar, textView1, textView2);
        }
        // getResourceName turns the numeric ID into its readable package:type/entry name for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
