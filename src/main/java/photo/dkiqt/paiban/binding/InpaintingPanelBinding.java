/*
 * Inflates or wraps the view_inpainting_panel layout and exposes its inpainting canvas, top bar
 * and back button as fields. bind checks five IDs in a fixed order. It throws on the first one
 * absent, so each of those IDs must exist in the layout for binding to succeed.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;
import photo.dkiqt.paiban.view.InpaintingView;

public final class InpaintingPanelBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final InpaintingView inpaintingView;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final QMUIAlphaImageButton backButton;

  /**
   * The last two TextView parameters receive the views that bind finds under tv_progress and
   * tv_right.
   */
  private InpaintingPanelBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull InpaintingView inpaintingView, @NonNull QMUIAlphaImageButton backButton,
      @NonNull QMUITopBarLayout topBar, @NonNull TextView extraTextOne,
      @NonNull TextView extraTextTwo) {
    this.rootView = rootView;
    this.inpaintingView = inpaintingView;
    this.topBar = topBar;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static InpaintingPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it. With false,
   * a given parent still supplies layout params to the inflated root, but the root is not
   * attached.
   */
  @NonNull
  public static InpaintingPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_inpainting_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InpaintingPanelBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, break leaves this block with id set to the missing ID. The code after the
    // block turns that ID into the exception message.
    missingId: {
      id = R.id.inpainting_view;
      InpaintingView inpaintingView = rootView.findViewById(id);
      if (inpaintingView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      QMUIAlphaImageButton ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.topbar;
      QMUITopBarLayout topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // iv_back becomes backButton. The root cast requires the layout's top-level view to be a
      // QMUIWindowInsetLayout2.
      return new InpaintingPanelBinding((QMUIWindowInsetLayout2) rootView, inpaintingView,
          ivBack, topbar, tvProgress, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
