/*
 * Binds the recycler_frame layout to its root QMUIWindowInsetLayout and its one required
 * RecyclerView. That child uses the same recyclerView ID as the list_frame binding; only the root
 * type differs. The inflate overloads inflate the layout and pass the root to bind. bind either
 * returns a complete binding or throws naming the missing ID.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

public final class RecyclerFrameBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerFrameBinding(@NonNull QMUIWindowInsetLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so only the parent's layout params apply. When attachToParent is
    // true the view is added manually, so parent must not be null then.
    View root = inflater.inflate(photo.dkiqt.paiban.R.layout.recycler_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = photo.dkiqt.paiban.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root of any class other than QMUIWindowInsetLayout fails this cast with
      // ClassCastException, even if the RecyclerView was found.
      return new RecyclerFrameBinding((QMUIWindowInsetLayout) rootView, recyclerView);
    }
    // Only one lookup exists, so a failure here always names the recyclerView ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
