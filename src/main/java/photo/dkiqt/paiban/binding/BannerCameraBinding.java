/*
 * Wraps the camera screen layout inflated from R.layout.activity_camera, finding its eleven child
 * views once and keeping them in final fields for callers. Control runs from inflate to bind to
 * the private constructor. inflate builds the view tree, and bind looks up each view by id in a
 * fixed order, then either builds the binding or throws. getRoot hands back the root so it can be
 * used as the screen's content. The root must be a QMUIWindowInsetLayout2, since bind casts it to
 * that type.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.youth.banner.Banner;
import com.zero.magicshow.core.widget.CameraFocusView;

import photo.dkiqt.paiban.R;

public final class BannerCameraBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final CameraFocusView focusView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final FrameLayout cameraLayout;

  @NonNull
  public final QMUIAlphaTextView album;

  @NonNull
  public final QMUIAlphaTextView guide;

  @NonNull
  public final QMUIAlphaImageButton takePhoto;

  /**
   * Bound to R.id.r1, while smooth below holds R.id.r2; both are looked up on their own, apart
   * from beautyGroup.
   */
  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final RadioGroup beautyGroup;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final RadioButton smooth;

  /**
   * Parameter names differ from the public fields: leftTab becomes album, rightTab guide, scan
   * takePhoto, radioSecond smooth, container bottomLayout and frame cameraLayout.
   */
  private BannerCameraBinding(@NonNull QMUIWindowInsetLayout2 rootView, @NonNull Banner banner,
      @NonNull CameraFocusView cameraFocus, @NonNull ConstraintLayout container,
      @NonNull FrameLayout frame, @NonNull QMUIAlphaTextView leftTab,
      @NonNull QMUIAlphaTextView rightTab, @NonNull QMUIAlphaImageButton scan,
      @NonNull RadioButton radioFirst, @NonNull RadioButton radioSecond,
      @NonNull RadioGroup radioGroup, @NonNull QMUITopBarLayout topBar) {
    this.rootView = rootView;
    this.smooth = radioSecond;
    this.banner = banner;
    this.focusView = cameraFocus;
    this.bottomLayout = container;
    this.cameraLayout = frame;
    this.album = leftTab;
    this.guide = rightTab;
    this.takePhoto = scan;
    this.radioFirst = radioFirst;
    this.beautyGroup = radioGroup;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, which bind needs
    // to cast. When attaching is asked for, it is done afterwards with addView, which needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerCameraBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so after a break it names the first
    // missing view in lookup order.
    int id;
    // A null lookup breaks out of this block and skips the return, falling through to the
    // exception. The binding is built only when all eleven views are found.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.camera_focus;
      CameraFocusView cameraFocus = rootView.findViewById(id);
      if (cameraFocus == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.camera_layout;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.album;
      QMUIAlphaTextView leftTab = rootView.findViewById(id);
      if (leftTab == null) {
        break missingId;
      }

      id = R.id.guide;
      QMUIAlphaTextView rightTab = rootView.findViewById(id);
      if (rightTab == null) {
        break missingId;
      }

      id = R.id.take_photo;
      QMUIAlphaImageButton scan = rootView.findViewById(id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.r1;
      RadioButton radioFirst = rootView.findViewById(id);
      if (radioFirst == null) {
        break missingId;
      }

      id = R.id.r2;
      RadioButton radioSecond = rootView.findViewById(id);
      if (radioSecond == null) {
        break missingId;
      }

      id = R.id.beauty_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a QMUIWindowInsetLayout2.
      return new BannerCameraBinding((QMUIWindowInsetLayout2) rootView, banner, cameraFocus,
          container, frame, leftTab, rightTab, scan, radioFirst, radioSecond, radioGroup, topBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // R.id.guide is reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
