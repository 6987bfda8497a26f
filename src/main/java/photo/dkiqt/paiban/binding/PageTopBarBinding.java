/*
 * Wraps the photo adjustment screen from R.layout.activity_photo_adjust, exposing an image, a next
 * button, the top bar and five text views that bind finds by id. inflate hands the inflated root
 * to bind. bind checks nine ids in order and calls the private constructor only when every one is
 * found; otherwise it throws a NullPointerException naming the first missing id. The field names
 * do not match their ids, so the id lookups in bind show which view is which.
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
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIVerticalTextView;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class PageTopBarBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final QMUIAlphaImageButton nextButton;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * leftText and rightText are vertical text views, taken from height_px_text and height_mm_text.
   */
  @NonNull
  public final QMUIVerticalTextView leftText;

  @NonNull
  public final QMUIVerticalTextView rightText;

  @NonNull
  public final TextView rightTitleText;

  /**
   * subtitleText holds width_mm_text, while titleText holds width_px_text.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  // contentLayout is checked in bind() but not kept.
  private PageTopBarBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageView,
      @NonNull QMUIAlphaImageButton nextButton, @NonNull TextView titleText,
      @NonNull QMUITopBarLayout topBar, @NonNull QMUIVerticalTextView leftText,
      @NonNull QMUIVerticalTextView rightText, @NonNull TextView rightTitleText,
      @NonNull TextView titleText2) {
    // The titleText parameter becomes field titleText, and titleText2 becomes subtitleText. Both
    // are TextView, so swapping these two arguments in bind would swap the width labels with no
    // error.
    this.rootView = rootView;
    this.titleText = titleText;
    this.imageView = imageView;
    this.nextButton = nextButton;
    this.topBar = topBar;
    this.leftText = leftText;
    this.rightText = rightText;
    this.rightTitleText = rightTitleText;
    this.subtitleText = titleText2;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static PageTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_photo_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageTopBarBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the exception below can name the first missing view.
    int id;
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.adjust_image;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.next_button;
      QMUIAlphaImageButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.width_px_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.height_px_text;
      QMUIVerticalTextView leftText = rootView.findViewById(id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.height_mm_text;
      QMUIVerticalTextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.adjust_tip_text;
      TextView rightTitleText = rootView.findViewById(id);
      if (rightTitleText == null) {
        break missingId;
      }

      id = R.id.width_mm_text;
      TextView titleText2 = rootView.findViewById(id);
      if (titleText2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a QMUIWindowInsetLayout2.
      return new PageTopBarBinding((QMUIWindowInsetLayout2) rootView, contentLayout, imageView,
          nextButton, titleText, topBar, leftText, rightText, rightTitleText, titleText2);
    }
    // getResourceName maps the int id to a readable name, for example the entry for next_button,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
