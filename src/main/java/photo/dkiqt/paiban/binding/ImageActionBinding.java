/*
 * Binds R.layout.activity_image_action: inflate builds the layout, and bind finds five required
 * views by id and stores them, with the root, in final fields. Binding stops at the first id it
 * cannot find and throws an exception that names that id.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

/**
 * 图像操作布局绑定类
 */
public final class ImageActionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it was given to QMUIWindowInsetLayout2.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final QMUIAlphaImageButton closeButton;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final QMUIAlphaTextView qtvChangeImg;

  @NonNull
  public final TextView tvImgSize;

  /**
   * Argument names differ from field names: the view found under R.id.titleView goes into
   * qtvChangeImg, and the view under R.id.countText goes into tvImgSize.
   */
  private ImageActionBinding(@NonNull QMUIWindowInsetLayout2 rootView, @NonNull ImageView imageView,
      @NonNull QMUIAlphaImageButton closeButton, @NonNull QMUIAlphaTextView titleView,
      @NonNull QMUITopBarLayout topBar, @NonNull TextView countText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.closeButton = closeButton;
    this.qtvChangeImg = titleView;
    this.topBar = topBar;
    this.tvImgSize = countText;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater, so parent here only supplies layout
    // params; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageActionBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The id is reset before each lookup, so a break leaves it on the first view that was not
    // found. For example, if ivPreview exists but closeButton does not, the message names
    // closeButton, and titleView, topBar and countText are never searched.
    missingId: {
      id = R.id.ivPreview;
      ImageView imageView = rootView.findViewById(R.id.ivPreview);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      QMUIAlphaImageButton closeButton = rootView.findViewById(R.id.closeButton);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      QMUIAlphaTextView titleView = rootView.findViewById(R.id.titleView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = rootView.findViewById(R.id.countText);
      if (countText == null) {
        break missingId;
      }

      return new ImageActionBinding((QMUIWindowInsetLayout2) rootView, imageView, closeButton, titleView,
          topBar, countText);
    }
    // Reached only through a break; the resource name turns the numeric id into a readable entry
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
