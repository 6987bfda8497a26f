/*
 * Inflates or wraps fragment_tap_pager and exposes its fragment container, view pager and tab
 * segment as fields. bind looks up fl_main_fragment_container, vp_main and cv_tab in that order
 * and throws NullPointerException naming the first one missing.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import photo.dkiqt.paiban.R;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  /**
   * Filled from cv_tab.
   */
  @NonNull
  public final QMUITabSegment tabSegment;

  /**
   * Filled from fl_main_fragment_container.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Filled from vp_main.
   */
  @NonNull
  public final QMUIViewPager viewPager;

  /**
   * Arguments arrive in lookup order: container, viewPager, then tabSegment.
   */
  private TabPagerBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull FrameLayout container, @NonNull QMUIViewPager viewPager,
      @NonNull QMUITabSegment tabSegment) {
    this.rootView = rootView;
    this.tabSegment = tabSegment;
    this.container = container;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false, then adds the root to parent when asked. That path requires
   * a non-null parent.
   */
  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tap_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id naming it, and the code below throws.
    missingId: {
      id = R.id.fl_main_fragment_container;
      FrameLayout flMainFragmentContainer = rootView.findViewById(id);
      if (flMainFragmentContainer == null) {
        break missingId;
      }

      id = R.id.vp_main;
      QMUIViewPager vpMain = rootView.findViewById(id);
      if (vpMain == null) {
        break missingId;
      }

      id = R.id.cv_tab;
      QMUITabSegment cvTab = rootView.findViewById(id);
      if (cvTab == null) {
        break missingId;
      }

      // The cast requires the root of fragment_tap_pager to be a QMUIWindowInsetLayout2.
      return new TabPagerBinding((QMUIWindowInsetLayout2) rootView, flMainFragmentContainer,
          vpMain, cvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
