/*
 * Inflates or wraps the view_edit_form_2 layout and hands out its child views as typed public
 * fields. Both inflate overloads end in bind. bind looks up each required ID under the root and
 * stops with the name of the first one it cannot find; when all are found it builds the holder.
 * The field names do not match the layout IDs, so the constructor call in bind is where each ID is
 * paired with its field.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class EditFormBinding2 implements ViewBinding {
  /**
   * getRoot returns this view. bind casts its argument to this type, so the layout's top-level
   * view must be a QMUIWindowInsetLayout2, or bind throws ClassCastException.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final QMUIAlphaImageButton leftButton;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final QMUIAlphaImageButton rightButton;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  /**
   * Only bind calls this. The parameter order, not the order of the assignments below, decides
   * which looked-up view lands in which field.
   */
  private EditFormBinding2(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull QMUIAlphaImageButton leftButton, @NonNull EditText firstInput,
      @NonNull EditText secondInput, @NonNull QMUIAlphaImageButton rightButton,
      @NonNull LinearLayout contentLayout, @NonNull ImageView iconImage,
      @NonNull TextView labelText, @NonNull TextView hintText, @NonNull QMUITopBarLayout topBar,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.firstInput = firstInput;
    this.topBar = topBar;
    this.rightButton = rightButton;
    this.secondInput = secondInput;
    this.hintText = hintText;
    this.footerText = footerText;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so the root takes its layout params
   * from the parent without being added to it. It is then added by hand. When attachToParent is
   * true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static EditFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_edit_form_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding2 bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block. That skips the return and falls through to
    // the throw below, with id still holding the ID that was not found.
    missingId: {
      id = R.id.ib_close;
      QMUIAlphaImageButton ibClose = rootView.findViewById(id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.et_x;
      EditText etX = rootView.findViewById(id);
      if (etX == null) {
        break missingId;
      }

      id = R.id.et_y;
      EditText etY = rootView.findViewById(id);
      if (etY == null) {
        break missingId;
      }

      id = R.id.ib_finish;
      QMUIAlphaImageButton ibFinish = rootView.findViewById(id);
      if (ibFinish == null) {
        break missingId;
      }

      id = R.id.ll_general_contrast_body;
      LinearLayout bodyLayout = rootView.findViewById(id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView infoIcon = rootView.findViewById(id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.tv_info_title;
      TextView infoTitle = rootView.findViewById(id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.tv_info_desc;
      TextView tvInfoDesc = rootView.findViewById(id);
      if (tvInfoDesc == null) {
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

      // Pairs IDs with fields: ib_close to leftButton, et_x to firstInput, et_y to secondInput and
      // ib_finish to rightButton. It also pairs tv_info_title to labelText, tv_info_desc to
      // hintText and title_extra to footerText.
      return new EditFormBinding2((QMUIWindowInsetLayout2) rootView, ibClose, etX, etY, ibFinish,
          bodyLayout, infoIcon, infoTitle, tvInfoDesc, topbar, titleExtra);
    }
    // Turns the numeric ID into its resource name so the message shows the layout ID. The checks
    // run from ib_close downward, so if several views are absent, only the first one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
