/*
 * Binds R.layout.activity_frame_text, whose root must be a FrameLayout, and exposes its single
 * required child, id tvMsg, as messageText. inflate builds the tree and delegates to bind, which
 * throws a NullPointerException naming the id when tvMsg is absent.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import photo.dkiqt.paiban.R;

public final class FrameTextBinding implements ViewBinding {
    private final FrameLayout rootLayout;

    public final TextView messageText;

    private FrameTextBinding(FrameLayout rootLayout, TextView tvMsg) {
        this.rootLayout = rootLayout;
        this.messageText = tvMsg;
    }

    /**
     * The root cast comes after the lookup, so a missing tvMsg is reported first. A root that is
     * not a FrameLayout then fails with ClassCastException.
     */
    public static FrameTextBinding bind(View rootView) {
        // A missing view breaks out to the error below.
        int id;
        missingId: {
            id = R.id.tvMsg;
            TextView tvMsg = rootView.findViewById(id);
            if (tvMsg == null) {
                break missingId;
            }

            return new FrameTextBinding((FrameLayout) rootView, tvMsg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FrameTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflation, so the returned root is always the
        // inflated layout. A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_frame_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
