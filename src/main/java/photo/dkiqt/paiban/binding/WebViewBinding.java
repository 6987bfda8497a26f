/*
 * Binds R.layout.activity_web_view, rooted in a QMUIWindowInsetLayout, to its top bar and a
 * ProgressWebView. bind finds topbar and then webView, and the binding exists only when both are
 * present.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import photo.dkiqt.paiban.R;
import photo.dkiqt.paiban.view.ProgressWebView;

public final class WebViewBinding implements ViewBinding {
    @NonNull
    private final QMUIWindowInsetLayout rootView;

    /**
     * Filled from R.id.topbar, which is all lowercase.
     */
    @NonNull
    public final QMUITopBarLayout topBar;

    @NonNull
    public final ProgressWebView webView;

    private WebViewBinding(@NonNull QMUIWindowInsetLayout rootView,
            @NonNull QMUITopBarLayout topBar, @NonNull ProgressWebView webView) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public QMUIWindowInsetLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root itself.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            // topbar is checked first, so when both views are missing the message names topbar.
            id = R.id.topbar;
            QMUITopBarLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.webView;
            ProgressWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The cast throws ClassCastException for a root that is not a QMUIWindowInsetLayout.
            return new WebViewBinding((QMUIWindowInsetLayout) rootView, topBar, webView);
        }
        // For a missing web view the message ends with package:id/webView, the form
        // getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
