/*
 * Binds R.layout.activity_profile_detail and exposes eleven views, plus the root, as final fields.
 * Its root is a QMUIWindowInsetLayout, unlike EditFormBinding3 or RecyclerScreenBinding, which use
 * QMUIWindowInsetLayout2, so the return type of getRoot and the cast in bind follow that type.
 * bind checks each id in a fixed order and stops at the first one findViewById cannot find.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import photo.dkiqt.paiban.R;

/**
 * 个人信息详情布局绑定类
 */
public final class ProfileDetailBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to QMUIWindowInsetLayout; a layout whose root is any other class
   * fails in bind.
   */
  @NonNull
  private final QMUIWindowInsetLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final QMUIRadiusImageView2 avatarView;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * The value fields are declared in the order One, Three, Four, Two, but each is assigned by name
   * in the constructor, so declaration order has no effect on which view ends up where.
   */
  @NonNull
  public final TextView valueOneText;

  @NonNull
  public final TextView valueThreeText;

  @NonNull
  public final TextView valueFourText;

  @NonNull
  public final TextView valueTwoText;

  /**
   * Parameter order follows the lookup order in bind, which keeps the long argument list in the
   * return statement lined up with the eleven lookups.
   */
  private ProfileDetailBinding(@NonNull QMUIWindowInsetLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull TextView nameText,
      @NonNull QMUIRadiusImageView2 avatarView, @NonNull RelativeLayout infoLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull QMUITopBarLayout topBar,
      @NonNull TextView valueOneText, @NonNull TextView valueTwoText,
      @NonNull TextView valueThreeText, @NonNull TextView valueFourText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.nameText = nameText;
    this.avatarView = avatarView;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.topBar = topBar;
    this.valueOneText = valueOneText;
    this.valueTwoText = valueTwoText;
    this.valueThreeText = valueThreeText;
    this.valueFourText = valueFourText;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for layout params; when attachToParent is true the root is
   * added by addView, which requires parent to be non-null.
   */
  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each step updates id before its lookup, so the break leaves id on the failing view. For
    // example, if headerLayout and nameText are found but avatarView is not, id holds
    // R.id.avatarView, the remaining eight lookups are skipped, and the exception names
    // avatarView.
    missingId: {
      id = R.id.headerLayout;
      RelativeLayout headerLayout = rootView.findViewById(R.id.headerLayout);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = rootView.findViewById(R.id.nameText);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.avatarView;
      // Assigning to a QMUIRadiusImageView2 local casts the result, so a view of another class
      // under this id throws ClassCastException, not the missing-view exception.
      QMUIRadiusImageView2 avatarView = rootView.findViewById(R.id.avatarView);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      RelativeLayout infoLayout = rootView.findViewById(R.id.infoLayout);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(R.id.titleText);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = rootView.findViewById(R.id.subtitleText);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.valueOneText;
      TextView valueOneText = rootView.findViewById(R.id.valueOneText);
      if (valueOneText == null) {
        break missingId;
      }

      id = R.id.valueTwoText;
      TextView valueTwoText = rootView.findViewById(R.id.valueTwoText);
      if (valueTwoText == null) {
        break missingId;
      }

      id = R.id.valueThreeText;
      TextView valueThreeText = rootView.findViewById(R.id.valueThreeText);
      if (valueThreeText == null) {
        break missingId;
      }

      id = R.id.valueFourText;
      TextView valueFourText = rootView.findViewById(R.id.valueFourText);
      if (valueFourText == null) {
        break missingId;
      }

      // The cast to QMUIWindowInsetLayout runs only after all eleven views are found.
      return new ProfileDetailBinding((QMUIWindowInsetLayout) rootView, headerLayout, nameText,
          avatarView, infoLayout, titleText, subtitleText, topBar, valueOneText, valueTwoText,
          valueThreeText, valueFourText);
    }
    // Converts the failing id into its resource name so the message identifies the view by its
    // entry name and not by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
