/*
 * Binds R.layout.activity_tab_pager and keeps the SlidingTabLayout, the top bar and the ViewPager
 * as final fields next to the root. bind checks four ids in the order tabLayout, topBar,
 * top_right, pager, then passes all four to the private constructor. The first id not found ends
 * binding with an exception naming it.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

/**
 * 标签页面布局绑定类
 */
public final class TabPagerBinding2 implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final ViewPager pager;

  /**
   * Private; every argument it gets has already been checked for null by bind.
   */
  private TabPagerBinding2(@NonNull QMUIWindowInsetLayout2 rootView, @NonNull SlidingTabLayout tabLayout,
      @NonNull QMUITopBarLayout topBar, @NonNull TextView topRight, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.pager = pager;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, since it is used directly in addView
    // once inflation finishes.
    View root = inflater.inflate(R.layout.activity_tab_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding2 bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a failed lookup breaks out with id on that view. If
    // top_right is absent, for example, the message names top_right and pager is never searched.
    missingId: {
      id = R.id.tabLayout;
      SlidingTabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_right;
      TextView topRight = rootView.findViewById(R.id.top_right);
      if (topRight == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(R.id.pager);
      if (pager == null) {
        break missingId;
      }

      // The cast requires a QMUIWindowInsetLayout2 root, and it runs only after all four views are
      // found.
      return new TabPagerBinding2((QMUIWindowInsetLayout2) rootView, tabLayout, topBar, topRight, pager);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
