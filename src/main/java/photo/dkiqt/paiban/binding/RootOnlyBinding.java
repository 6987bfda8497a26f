/*
 * Binds R.layout.crop_layout with no child lookups, holding only its root, which must be a
 * QMUIWindowInsetLayout2.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class RootOnlyBinding implements ViewBinding {
  private final QMUIWindowInsetLayout2 rootView;

  private RootOnlyBinding(QMUIWindowInsetLayout2 rootView) {
    this.rootView = rootView;
  }

  /**
   * A null root is rejected explicitly with a NullPointerException whose message is rootView. A
   * non-null root of another type fails at the cast with ClassCastException.
   */
  public static RootOnlyBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootOnlyBinding((QMUIWindowInsetLayout2) rootView);
  }

  public static RootOnlyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RootOnlyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false, the inflater returns the layout root itself, which is what bind
    // casts.
    View root = inflater.inflate(R.layout.crop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }
}
