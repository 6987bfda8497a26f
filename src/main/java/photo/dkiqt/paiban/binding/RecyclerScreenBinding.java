/*
 * Binds R.layout.fragment_recycler_screen to its two required views, a RecyclerView and the top
 * bar, under a QMUIWindowInsetLayout2 root. inflate builds the layout and optionally attaches it,
 * then bind resolves both ids and throws an exception naming the first one it cannot find.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

/**
 * 列表页面布局绑定类
 */
public final class RecyclerScreenBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Private; only bind constructs it, after both lookups have succeeded.
   */
  private RecyclerScreenBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull RecyclerView listView, @NonNull QMUITopBarLayout topBar) {
    this.rootView = rootView;
    this.listView = listView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by addView, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_recycler_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // list_view is checked before topBar, so if both are absent the exception names list_view and
    // topBar is never searched.
    missingId: {
      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(R.id.list_view);
      if (listView == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      // The root must be a QMUIWindowInsetLayout2, or this cast throws ClassCastException.
      return new RecyclerScreenBinding((QMUIWindowInsetLayout2) rootView, listView, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
