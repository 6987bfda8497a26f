/*
 * Inflates or wraps view_seekbar_panel and exposes its three images, seek bar, close button, top
 * bar and text views as fields. Calls flow from either inflate overload into bind. bind looks up
 * ten IDs in order, from iv_left to tv_progress, and throws NullPointerException naming the first
 * one that is absent. Otherwise bind passes the found views to the private constructor.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class SeekBarPanelBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView ivUploadImg;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView tvImageTip;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Filled from ll_control.
   */
  @NonNull
  public final LinearLayout llSeekBar;

  /**
   * Filled from iv_close.
   */
  @NonNull
  public final QMUIAlphaImageButton closeButton;

  /**
   * Filled from sb_value.
   */
  @NonNull
  public final SeekBar seekBar;

  /**
   * Parameter names do not match the fields they fill: thirdImage goes to ivUploadImg, titleText
   * to tvImageTip and controlLayout to llSeekBar. extraText receives the view found under tv_hint.
   */
  private SeekBarPanelBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull LinearLayout controlLayout, @NonNull QMUIAlphaImageButton closeButton,
      @NonNull SeekBar seekBar, @NonNull QMUITopBarLayout topBar, @NonNull TextView titleText,
      @NonNull TextView extraText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.ivUploadImg = thirdImage;
    this.valueText = valueText;
    this.tvImageTip = titleText;
    this.topBar = topBar;
    this.llSeekBar = controlLayout;
    this.closeButton = closeButton;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it. The
   * inflater itself never attaches the root.
   */
  @NonNull
  public static SeekBarPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_seekbar_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarPanelBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here to the throw below. id keeps the value of the lookup that
    // failed.
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_layer;
      ImageView ivLayer = rootView.findViewById(id);
      if (ivLayer == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_control;
      LinearLayout llControl = rootView.findViewById(id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.iv_close;
      QMUIAlphaImageButton ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.sb_value;
      SeekBar sbValue = rootView.findViewById(id);
      if (sbValue == null) {
        break missingId;
      }

      id = R.id.topbar;
      QMUITopBarLayout topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_10_items_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // iv_left, iv_layer and iv_right fill firstImage, secondImage and ivUploadImg in that order.
      // tv_10_items_title becomes tvImageTip and tv_progress becomes valueText.
      return new SeekBarPanelBinding((QMUIWindowInsetLayout2) rootView, ivLeft, ivLayer,
          ivRight, llControl, ivClose, sbValue, topbar, textTitle, tvHint, tvProgress);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
