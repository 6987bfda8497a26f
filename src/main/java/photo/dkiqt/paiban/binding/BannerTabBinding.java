/*
 * Wraps the home screen layout from R.layout.fragment_home: a banner, seven image buttons, a
 * sliding tab bar and a view pager, all held in final fields once bind has found them. inflate
 * builds the tree and passes its root to bind. bind requires all eleven ids, including
 * tv_spec_title, to be present before it calls the private constructor. A missing view ends in a
 * NullPointerException naming its resource, and a root of any class other than
 * QMUIWindowInsetLayout2 ends in a ClassCastException.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SlidingTabLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.youth.banner.Banner;

import photo.dkiqt.paiban.R;

public final class BannerTabBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final Banner banner;

  /**
   * navButton1 through navButton7 follow the lookup order in bind, not the layout's names: 1 is
   * nav_manual, 2 nav_civil_service, 3 nav_national_exam, 4 nav_graduate_exam, 5 nav_one_inch, 6
   * nav_provincial_exam and 7 nav_teacher.
   */
  @NonNull
  public final QMUIAlphaImageButton navButton1;

  @NonNull
  public final QMUIAlphaImageButton navButton2;

  @NonNull
  public final QMUIAlphaImageButton navButton3;

  @NonNull
  public final QMUIAlphaImageButton navButton4;

  @NonNull
  public final QMUIAlphaImageButton navButton5;

  @NonNull
  public final QMUIAlphaImageButton navButton6;

  @NonNull
  public final QMUIAlphaImageButton navButton7;

  /**
   * tabLayout and viewPager are only exposed here; bind does not link them to each other, so any
   * wiring between them happens in the caller.
   */
  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final QMUIViewPager viewPager;

  // scanLocationText is checked in bind() but not kept.
  private BannerTabBinding(@NonNull QMUIWindowInsetLayout2 rootView, @NonNull Banner banner,
      @NonNull QMUIAlphaImageButton navButton1, @NonNull QMUIAlphaImageButton navButton2,
      @NonNull QMUIAlphaImageButton navButton3, @NonNull QMUIAlphaImageButton navButton4,
      @NonNull QMUIAlphaImageButton navButton5, @NonNull QMUIAlphaImageButton navButton6,
      @NonNull QMUIAlphaImageButton navButton7, @NonNull SlidingTabLayout tabLayout,
      @NonNull TextView scanLocationText, @NonNull QMUIViewPager viewPager) {
    // Only the root and the ten kept views are stored, and every field is final, so a binding
    // never changes which views it refers to.
    this.rootView = rootView;
    this.banner = banner;
    this.navButton1 = navButton1;
    this.navButton2 = navButton2;
    this.navButton3 = navButton3;
    this.navButton4 = navButton4;
    this.navButton5 = navButton5;
    this.navButton6 = navButton6;
    this.navButton7 = navButton7;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the fragment layout's own root, which bind needs
    // to cast. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerTabBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here, past the return, leaving id set to the view that was not found.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.nav_manual;
      QMUIAlphaImageButton navButton1 = rootView.findViewById(id);
      if (navButton1 == null) {
        break missingId;
      }

      id = R.id.nav_civil_service;
      QMUIAlphaImageButton navButton2 = rootView.findViewById(id);
      if (navButton2 == null) {
        break missingId;
      }

      id = R.id.nav_national_exam;
      QMUIAlphaImageButton navButton3 = rootView.findViewById(id);
      if (navButton3 == null) {
        break missingId;
      }

      id = R.id.nav_graduate_exam;
      QMUIAlphaImageButton navButton4 = rootView.findViewById(id);
      if (navButton4 == null) {
        break missingId;
      }

      id = R.id.nav_one_inch;
      QMUIAlphaImageButton navButton5 = rootView.findViewById(id);
      if (navButton5 == null) {
        break missingId;
      }

      id = R.id.nav_provincial_exam;
      QMUIAlphaImageButton navButton6 = rootView.findViewById(id);
      if (navButton6 == null) {
        break missingId;
      }

      id = R.id.nav_teacher;
      QMUIAlphaImageButton navButton7 = rootView.findViewById(id);
      if (navButton7 == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // tv_spec_title is required even though the binding keeps no field for it, so removing it
      // from the layout makes bind throw.
      id = R.id.tv_spec_title;
      TextView scanLocationText = rootView.findViewById(id);
      if (scanLocationText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      QMUIViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new BannerTabBinding((QMUIWindowInsetLayout2) rootView, banner, navButton1, navButton2,
          navButton3, navButton4, navButton5, navButton6, navButton7, tabLayout,
          scanLocationText, viewPager);
    }
    // Converts the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
