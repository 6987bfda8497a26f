/*
 * Binds R.layout.activity_main_page to typed fields, so screen code reaches its banner, top bar,
 * action buttons and text views without searching the tree. inflate creates the hierarchy and
 * passes its root to bind. bind requires twenty-nine child ids, checks them one by one, throws on
 * the first one absent, and then hands all of them to the private constructor. The constructor
 * stores twelve of those views plus the root. The remaining lookups only enforce that the layout
 * contains those views with the expected types.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.youth.banner.Banner;

import photo.dkiqt.paiban.R;

public final class MainPageBinding implements ViewBinding {
  private final QMUIWindowInsetLayout2 rootView;

  /**
   * Holds the view with id banner, typed as the Banner widget class.
   */
  public final Banner bannerView;

  /**
   * leftButton and rightButton hold the views with ids qmuiActionButton and qmuiActionButton3.
   * actionText holds qmui_alpha_text_view, and topBar holds qmui_top_bar_layout.
   */
  public final QMUIAlphaImageButton leftButton;

  public final QMUIAlphaImageButton rightButton;

  public final QMUIAlphaTextView actionText;

  public final QMUITopBarLayout topBar;

  /**
   * footerText, subtitleText and timeText hold the views with ids textView, textView6 and
   * textView8.
   */
  public final TextView footerText;

  public final TextView subtitleText;

  public final TextView timeText;

  /**
   * titleText, dateText, countText and statusText hold ids textViewChartCount, textViewChartLabel,
   * textViewCount and textViewGroupLabel.
   */
  public final TextView titleText;

  public final TextView dateText;

  public final TextView countText;

  public final TextView statusText;

  /**
   * Parameters follow bind's lookup order. These are received but not kept: bottomBar,
   * centerAction, the five icon views, textView2, textView4, textView7, textView9, textViewCount2,
   * textViewGroupMember and the four navigation text views. They stay in the view tree, but this
   * binding holds no reference to them.
   */
  private MainPageBinding(QMUIWindowInsetLayout2 rootView, Banner banner,
      ConstraintLayout bottomBar, FrameLayout centerAction, ImageView iconDashboard,
      ImageView iconLedger, ImageView iconPlus, ImageView iconProfile, ImageView iconSuggest,
      QMUIAlphaImageButton qmuiActionButton, QMUIAlphaImageButton qmuiActionButton3,
      QMUIAlphaTextView qmuiAlphaTextView, QMUITopBarLayout qmuiTopBarLayout, TextView textView,
      TextView textView2, TextView textView4, TextView textView6, TextView textView7,
      TextView textView8, TextView textView9, TextView textViewChartCount,
      TextView textViewChartLabel, TextView textViewCount, TextView textViewCount2,
      TextView textViewGroupLabel, TextView textViewGroupMember, TextView textViewNavDashboard,
      TextView textViewNavLedger, TextView textViewNavProfile, TextView textViewNavSuggest) {
    this.rootView = rootView;
    this.bannerView = banner;
    this.leftButton = qmuiActionButton;
    this.rightButton = qmuiActionButton3;
    this.actionText = qmuiAlphaTextView;
    this.topBar = qmuiTopBarLayout;
    this.footerText = textView;
    this.subtitleText = textView6;
    this.timeText = textView8;
    this.titleText = textViewChartCount;
    this.dateText = textViewChartLabel;
    this.countText = textViewCount;
    this.statusText = textViewGroupLabel;
  }

  /**
   * Before each findViewById, id is set to the id about to be tried, so a break leaves it naming
   * the missing child. Example: if both iconPlus and textView9 are absent, the exception names
   * iconPlus, because it is checked earlier. A child of the wrong type fails with
   * ClassCastException at its typed assignment, since findViewById is generic.
   */
  public static MainPageBinding bind(View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.center_action;
      FrameLayout centerAction = rootView.findViewById(id);
      if (centerAction == null) {
        break missingId;
      }

      id = R.id.iconDashboard;
      ImageView iconDashboard = rootView.findViewById(id);
      if (iconDashboard == null) {
        break missingId;
      }

      id = R.id.iconLedger;
      ImageView iconLedger = rootView.findViewById(id);
      if (iconLedger == null) {
        break missingId;
      }

      id = R.id.iconPlus;
      ImageView iconPlus = rootView.findViewById(id);
      if (iconPlus == null) {
        break missingId;
      }

      id = R.id.iconProfile;
      ImageView iconProfile = rootView.findViewById(id);
      if (iconProfile == null) {
        break missingId;
      }

      id = R.id.iconSuggest;
      ImageView iconSuggest = rootView.findViewById(id);
      if (iconSuggest == null) {
        break missingId;
      }

      id = R.id.qmuiActionButton;
      QMUIAlphaImageButton qmuiActionButton = rootView.findViewById(id);
      if (qmuiActionButton == null) {
        break missingId;
      }

      id = R.id.qmuiActionButton3;
      QMUIAlphaImageButton qmuiActionButton3 = rootView.findViewById(id);
      if (qmuiActionButton3 == null) {
        break missingId;
      }

      id = R.id.qmui_alpha_text_view;
      QMUIAlphaTextView qmuiAlphaTextView = rootView.findViewById(id);
      if (qmuiAlphaTextView == null) {
        break missingId;
      }

      id = R.id.qmui_top_bar_layout;
      QMUITopBarLayout qmuiTopBarLayout = rootView.findViewById(id);
      if (qmuiTopBarLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textViewChartCount;
      TextView textViewChartCount = rootView.findViewById(id);
      if (textViewChartCount == null) {
        break missingId;
      }

      id = R.id.textViewChartLabel;
      TextView textViewChartLabel = rootView.findViewById(id);
      if (textViewChartLabel == null) {
        break missingId;
      }

      id = R.id.textViewCount;
      TextView textViewCount = rootView.findViewById(id);
      if (textViewCount == null) {
        break missingId;
      }

      id = R.id.textViewCount2;
      TextView textViewCount2 = rootView.findViewById(id);
      if (textViewCount2 == null) {
        break missingId;
      }

      id = R.id.textViewGroupLabel;
      TextView textViewGroupLabel = rootView.findViewById(id);
      if (textViewGroupLabel == null) {
        break missingId;
      }

      id = R.id.textViewGroupMember;
      TextView textViewGroupMember = rootView.findViewById(id);
      if (textViewGroupMember == null) {
        break missingId;
      }

      id = R.id.textViewNavDashboard;
      TextView textViewNavDashboard = rootView.findViewById(id);
      if (textViewNavDashboard == null) {
        break missingId;
      }

      id = R.id.textViewNavLedger;
      TextView textViewNavLedger = rootView.findViewById(id);
      if (textViewNavLedger == null) {
        break missingId;
      }

      id = R.id.textViewNavProfile;
      TextView textViewNavProfile = rootView.findViewById(id);
      if (textViewNavProfile == null) {
        break missingId;
      }

      id = R.id.textViewNavSuggest;
      TextView textViewNavSuggest = rootView.findViewById(id);
      if (textViewNavSuggest == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds. A missing child is therefore
      // reported before a wrong root type, which would throw ClassCastException here.
      return new MainPageBinding((QMUIWindowInsetLayout2) rootView, banner, bottomBar, centerAction, iconDashboard, iconLedger, iconPlus, iconProfile, iconSuggest, qmuiActionButton, qmuiActionButton3, qmuiAlphaTextView, qmuiTopBarLayout, textView, textView2, textView4, textView6, textView7, textView8, textView9, textViewChartCount, textViewChartLabel, textViewCount, textViewCount2, textViewGroupLabel, textViewGroupMember, textViewNavDashboard, textViewNavLedger, textViewNavProfile, textViewNavSuggest);
    }
    // This point is reached only via break. The id is resolved to its package:type/entry name so
    // the message shows which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passing a null parent means no layout params are generated from a parent for the root.
   */
  public static MainPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false, inflate returns the layout root, not parent, and bind needs
    // exactly that root. Adding to parent happens afterwards only on request. A true flag with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_main_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the root stored by bind, already typed as QMUIWindowInsetLayout2.
   */
  @Override
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }
}
