/*
 * Wraps the view tree of R.layout.fragment_main, exposing its QMUIWindowInsetLayout2 root, a
 * QMUITopBarLayout and a WebView. inflate creates the tree and passes the root to bind; bind finds
 * both views or throws a NullPointerException naming the first id it could not find.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class WebPageBinding implements ViewBinding {
    private final QMUIWindowInsetLayout2 rootView;

    
    public final QMUITopBarLayout topBar;

    
    public final WebView webView;

    private WebPageBinding(
            QMUIWindowInsetLayout2 rootView, 
            QMUITopBarLayout topBar, 
            WebView webView) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.webView = webView;
    }

    @Override
    public QMUIWindowInsetLayout2 getRoot() {
        return rootView;
    }

    public static WebPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach stays false so the layout root is returned; with true, inflate would return
        // parent and the cast in bind would fail.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebPageBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so a missing web_view is reported as web_view and not
        // top_bar.
        missingId: {
            id = R.id.top_bar;
            QMUITopBarLayout topBar = rootView.findViewById(R.id.top_bar);
            if (topBar != null) {
                id = R.id.web_view;
                WebView webView = rootView.findViewById(R.id.web_view);
                if (webView != null) {
                    // The cast requires the root to be a QMUIWindowInsetLayout2.
                    return new WebPageBinding((QMUIWindowInsetLayout2) rootView, topBar, webView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
