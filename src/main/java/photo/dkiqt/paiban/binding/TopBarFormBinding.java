/*
 * Inflates or wraps view_top_bar_form and exposes its top bar, alpha text views, back button, info
 * block and footer as public fields. Either inflate overload leads to bind. bind checks each
 * required ID under the root in a fixed order and throws NullPointerException naming the first
 * absent one; when none is absent it builds the holder. Most field names differ from their layout
 * IDs, and the constructor call in bind sets the pairing.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class TopBarFormBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  /**
   * Filled from logo_view.
   */
  @NonNull
  public final QMUIAlphaTextView titleText;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Filled from layout_left.
   */
  @NonNull
  public final QMUIAlphaImageButton backButton;

  /**
   * Filled from layout_right.
   */
  @NonNull
  public final QMUIAlphaTextView actionText;

  /**
   * Filled from et_y, which this layout must declare as a QMUIAlphaTextView.
   */
  @NonNull
  public final QMUIAlphaTextView subtitleText;

  /**
   * Filled from ll_general_contrast_body.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  /**
   * Filled from tv_info_title. hintText takes tv_info_desc, and footerText takes tv_footer.
   */
  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView footerText;

  /**
   * Filled from tv_signal_common.
   */
  @NonNull
  public final QMUIAlphaTextView confirmText;

  /**
   * extraLayout and extraText receive the views found under ll_extra_content_container and
   * title_extra. Every other parameter is stored in the field listed beside it in bind's call.
   */
  private TopBarFormBinding(@NonNull QMUIWindowInsetLayout2 rootView, @NonNull LinearLayout extraLayout,
                            @NonNull QMUIAlphaTextView titleText, @NonNull QMUIAlphaTextView actionText,
                            @NonNull QMUIAlphaImageButton backButton, @NonNull QMUIAlphaTextView subtitleText,
                            @NonNull LinearLayout contentLayout, @NonNull ImageView iconImage,
                            @NonNull TextView labelText, @NonNull TextView hintText,
                            @NonNull QMUIAlphaTextView confirmText, @NonNull TextView footerText,
                            @NonNull QMUITopBarLayout topBar, @NonNull TextView extraText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionText = actionText;
    this.backButton = backButton;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.hintText = hintText;
    this.confirmText = confirmText;
    this.footerText = footerText;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBarFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it. The
   * inflater gets attach set to false in every case.
   */
  @NonNull
  public static TopBarFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_top_bar_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBarFormBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, skipping the return. id is then the ID that failed.
    missingId: {
      id = R.id.ll_extra_content_container;
      LinearLayout llExtraContainer = rootView.findViewById(id);
      if (llExtraContainer == null) {
        break missingId;
      }

      id = R.id.logo_view;
      QMUIAlphaTextView logoView = rootView.findViewById(id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.layout_right;
      QMUIAlphaTextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.layout_left;
      QMUIAlphaImageButton leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      // A view of another type under et_y throws ClassCastException at this assignment, because
      // the generic findViewById result is cast here before the null check runs.
      id = R.id.et_y;
      QMUIAlphaTextView centerText = rootView.findViewById(id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.ll_general_contrast_body;
      LinearLayout bodyLayout = rootView.findViewById(id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView infoImg = rootView.findViewById(id);
      if (infoImg == null) {
        break missingId;
      }

      id = R.id.tv_info_title;
      TextView infoTitle = rootView.findViewById(id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.tv_info_desc;
      TextView infoDesc = rootView.findViewById(id);
      if (infoDesc == null) {
        break missingId;
      }

      id = R.id.tv_signal_common;
      QMUIAlphaTextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      TextView tvFooter = rootView.findViewById(id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.topbar;
      QMUITopBarLayout topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.title_extra;
      TextView titleExtra = rootView.findViewById(id);
      if (titleExtra == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a QMUIWindowInsetLayout2, or bind
      // throws ClassCastException.
      return new TopBarFormBinding((QMUIWindowInsetLayout2) rootView, llExtraContainer, logoView,
          rightText, leftButton, centerText, bodyLayout, infoImg, infoTitle, infoDesc, tvConfirm,
          tvFooter, topbar, titleExtra);
    }
    // Resolves the failing ID to its resource name so the message names the layout entry rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
