/*
 * Binds R.layout.activity_photo_viewer and exposes the PhotoView, the RecyclerView and the top bar
 * as final fields. bind requires four ids in the order back_img1, photoView, rlv_image_list,
 * topBar, and throws at the first one absent. inflate only builds the layout, optionally attaches
 * it, and hands the root to bind.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

/**
 * 照片查看器布局绑定类
 */
public final class PhotoViewerBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Private; bind is its only caller, so every argument has already passed a null check.
   */
  private PhotoViewerBinding(@NonNull QMUIWindowInsetLayout2 rootView, @NonNull FrameLayout backImg1,
      @NonNull PhotoView photoView, @NonNull RecyclerView listView, @NonNull QMUITopBarLayout topBar) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.listView = listView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, and only
    // when requested.
    View root = inflater.inflate(R.layout.activity_photo_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // back_img1 is checked first, so a layout without it fails with that id even when the other
    // three views are present.
    missingId: {
      id = R.id.back_img1;
      FrameLayout backImg1 = rootView.findViewById(R.id.back_img1);
      if (backImg1 == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = rootView.findViewById(R.id.photoView);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.rlv_image_list;
      RecyclerView listView = rootView.findViewById(R.id.rlv_image_list);
      if (listView == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a QMUIWindowInsetLayout2, even after all four
      // lookups succeed.
      return new PhotoViewerBinding((QMUIWindowInsetLayout2) rootView, backImg1, photoView, listView,
          topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
