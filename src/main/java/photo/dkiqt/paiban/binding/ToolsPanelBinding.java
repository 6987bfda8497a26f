/*
 * Binds R.layout.activity_tools_panel by checking 21 ids in a fixed order and passing them all,
 * with the root, to the private constructor. Six of those views are kept as public final fields,
 * and getRoot returns the root as a QMUIWindowInsetLayout2. Binding fails at the first id that
 * cannot be found, so a successful bind means every checked view is present in the layout. Several
 * field names differ from their ids, for example backButton and moreButton come from top_back and
 * top_more.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIFontFitTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

/**
 * 工具面板布局绑定类
 */
public final class ToolsPanelBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view given to bind after a cast to QMUIWindowInsetLayout2.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  /**
   * Filled from the view with id R.id.top_back.
   */
  @NonNull
  public final QMUIAlphaImageButton backButton;

  /**
   * Filled from the view with id R.id.top_more.
   */
  @NonNull
  public final QMUIAlphaImageButton moreButton;

  @NonNull
  public final TextView subtitleText;

  /**
   * Filled from the view with id R.id.title_text; that view must be a QMUIFontFitTextView or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final QMUIFontFitTextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Parameter order mirrors the lookup order in bind, so the 21 arguments in the return statement
   * line up one-to-one with the 21 lookups after the root.
   */
  private ToolsPanelBinding(@NonNull QMUIWindowInsetLayout2 rootView, @NonNull ConstraintLayout bgGuideline,
      @NonNull Guideline guide1, @NonNull Guideline guide2, @NonNull Guideline guide3, @NonNull Guideline guide4,
      @NonNull Guideline guide5, @NonNull Guideline guide6, @NonNull Guideline guide7, @NonNull ImageView headerImage,
      @NonNull ImageView imgDoubleLong, @NonNull TextView moreInfoTips, @NonNull ImageView portraitFuction,
      @NonNull ImageView portraitImage, @NonNull QMUIAlphaImageButton backButton,
      @NonNull QMUIAlphaImageButton moreButton, @NonNull QMUITopBarLayout topBar,
      @NonNull TextView portraitHead, @NonNull QMUIFontFitTextView titleText, @NonNull TextView titleHint,
      @NonNull TextView subtitleText, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.moreButton = moreButton;
    this.topBar = topBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater; attaching happens afterward, by
   * addView, and only when the flag is true, which then needs a non-null parent.
   */
  @NonNull
  public static ToolsPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tools_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsPanelBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the failing view. For example,
    // if guide4 is absent, bind succeeds for bg_guideline and guide1 through guide3, breaks at the
    // fifth lookup, reports guide4, and never searches the 16 ids after it.
    missingId: {
      id = R.id.bg_guideline;
      // The view under bg_guideline must be a ConstraintLayout or a subclass; another class throws
      // ClassCastException at this assignment, not the missing-view exception.
      ConstraintLayout bgGuideline = rootView.findViewById(R.id.bg_guideline);
      if (bgGuideline == null) {
        break missingId;
      }

      id = R.id.guide1;
      // Each of guide1 through guide7 must resolve to a Guideline; any one not found stops binding
      // at that id.
      Guideline guide1 = rootView.findViewById(R.id.guide1);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide2;
      Guideline guide2 = rootView.findViewById(R.id.guide2);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.guide3;
      Guideline guide3 = rootView.findViewById(R.id.guide3);
      if (guide3 == null) {
        break missingId;
      }

      id = R.id.guide4;
      Guideline guide4 = rootView.findViewById(R.id.guide4);
      if (guide4 == null) {
        break missingId;
      }

      id = R.id.guide5;
      Guideline guide5 = rootView.findViewById(R.id.guide5);
      if (guide5 == null) {
        break missingId;
      }

      id = R.id.guide6;
      Guideline guide6 = rootView.findViewById(R.id.guide6);
      if (guide6 == null) {
        break missingId;
      }

      id = R.id.guide7;
      Guideline guide7 = rootView.findViewById(R.id.guide7);
      if (guide7 == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = rootView.findViewById(R.id.header_image);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.img_double_long;
      ImageView imgDoubleLong = rootView.findViewById(R.id.img_double_long);
      if (imgDoubleLong == null) {
        break missingId;
      }

      id = R.id.more_info_tips;
      TextView moreInfoTips = rootView.findViewById(R.id.more_info_tips);
      if (moreInfoTips == null) {
        break missingId;
      }

      id = R.id.portrait_fuction;
      ImageView portraitFuction = rootView.findViewById(R.id.portrait_fuction);
      if (portraitFuction == null) {
        break missingId;
      }

      id = R.id.portrait_image;
      ImageView portraitImage = rootView.findViewById(R.id.portrait_image);
      if (portraitImage == null) {
        break missingId;
      }

      // The back button is looked up under top_back, so renaming that id in the layout breaks
      // binding here.
      id = R.id.top_back;
      QMUIAlphaImageButton backButton = rootView.findViewById(R.id.top_back);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.top_more;
      QMUIAlphaImageButton moreButton = rootView.findViewById(R.id.top_more);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.portrait_head;
      TextView portraitHead = rootView.findViewById(R.id.portrait_head);
      if (portraitHead == null) {
        break missingId;
      }

      id = R.id.title_text;
      QMUIFontFitTextView titleText = rootView.findViewById(R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_hint;
      TextView titleHint = rootView.findViewById(R.id.title_hint);
      if (titleHint == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(R.id.subtitle_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = rootView.findViewById(R.id.content_text);
      if (contentText == null) {
        break missingId;
      }

      // The root cast happens only after all 21 lookups succeed, so a wrong root type is reported
      // as ClassCastException, not as a missing view.
      return new ToolsPanelBinding((QMUIWindowInsetLayout2) rootView, bgGuideline, guide1, guide2, guide3, guide4,
          guide5, guide6, guide7, headerImage, imgDoubleLong, moreInfoTips, portraitFuction, portraitImage,
          backButton, moreButton, topBar, portraitHead, titleText, titleHint, subtitleText, contentText);
    }
    // Resolves the failing id to its resource name so the exception shows which of the 21 views
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
