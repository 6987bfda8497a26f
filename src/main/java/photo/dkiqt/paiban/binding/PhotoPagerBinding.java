/*
 * Inflates or wraps the view_photo_pager layout and exposes its tool layouts, paired
 * RecyclerViews, zoomable PhotoView, vertical size labels and tool texts as public fields. Both
 * inflate overloads delegate to bind. bind resolves every required ID under the root in a fixed
 * order and throws NullPointerException naming the first one it cannot find; otherwise it builds
 * the holder. Field names differ from the layout IDs, and the constructor call in bind fixes the
 * pairing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIVerticalTextView;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class PhotoPagerBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * The RecyclerView found under rv_pair_1.
   */
  @NonNull
  public final RecyclerView rv1;

  /**
   * The RecyclerView found under rv_pair_2.
   */
  @NonNull
  public final RecyclerView rv2;

  /**
   * The ConstraintLayout found under all_tool.
   */
  @NonNull
  public final ConstraintLayout toolLayout;

  /**
   * The ConstraintLayout found under after_all_tool.
   */
  @NonNull
  public final ConstraintLayout afterToolLayout;

  /**
   * The ConstraintLayout found under all_print_tool.
   */
  @NonNull
  public final ConstraintLayout printToolLayout;

  /**
   * Bound to tv_current_photo_page.
   */
  @NonNull
  public final TextView pageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView modifyPicTool;

  @NonNull
  public final TextView modifyPairTool;

  /**
   * Bound to tv_reset_page.
   */
  @NonNull
  public final TextView resetPairTool;

  /**
   * Holds the ImageView found under iv_layer.
   */
  @NonNull
  public final ImageView ivSkin;

  /**
   * Bound to tv_size_1.
   */
  @NonNull
  public final QMUIVerticalTextView tvSize;

  /**
   * Bound to tv_size_2.
   */
  @NonNull
  public final QMUIVerticalTextView tvSizeValue;

  /**
   * Holds the view under iv_page. bind looks it up as a PhotoView, so the layout must declare that
   * type for this ID.
   */
  @NonNull
  public final PhotoView photoView;

  /**
   * The parameter list follows the lookup order in bind, but the assignments below do not. When
   * adding a view, keep the call in bind and this list in the same order, or views land in the
   * wrong fields.
   */
  private PhotoPagerBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull ConstraintLayout toolLayout, @NonNull ConstraintLayout afterToolLayout,
      @NonNull ConstraintLayout printToolLayout, @NonNull ConstraintLayout pairLayout,
      @NonNull ImageView ivSkin, @NonNull LinearLayout llTools, @NonNull PhotoView photoView,
      @NonNull RecyclerView rv1, @NonNull RecyclerView rv2, @NonNull QMUITopBarLayout topBar,
      @NonNull QMUIVerticalTextView tvSize, @NonNull QMUIVerticalTextView tvSizeValue,
      @NonNull TextView pageText, @NonNull TextView titleText, @NonNull TextView navigationText,
      @NonNull TextView modifyPicTool, @NonNull TextView modifyPairTool,
      @NonNull TextView resetPairTool) {
    this.rootView = rootView;
    this.toolLayout = toolLayout;
    this.afterToolLayout = afterToolLayout;
    this.printToolLayout = printToolLayout;
    this.ivSkin = ivSkin;
    this.photoView = photoView;
    this.rv1 = rv1;
    this.rv2 = rv2;
    this.topBar = topBar;
    this.tvSize = tvSize;
    this.tvSizeValue = tvSizeValue;
    this.pageText = pageText;
    this.titleText = titleText;
    this.modifyPicTool = modifyPicTool;
    this.modifyPairTool = modifyPairTool;
    this.resetPairTool = resetPairTool;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so the root only borrows layout params from parent, then
   * adds it by hand when asked. Passing attachToParent true requires a non-null parent.
   */
  @NonNull
  public static PhotoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_photo_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPagerBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out to the throw after this block. A view of the wrong type under an
    // ID fails earlier: findViewById is generic, so the result is cast at the assignment and
    // throws ClassCastException there.
    missingId: {
      id = R.id.all_tool;
      ConstraintLayout allTool = rootView.findViewById(id);
      if (allTool == null) {
        break missingId;
      }

      id = R.id.after_all_tool;
      ConstraintLayout afterAllTool = rootView.findViewById(id);
      if (afterAllTool == null) {
        break missingId;
      }

      id = R.id.all_print_tool;
      ConstraintLayout allPrintTool = rootView.findViewById(id);
      if (allPrintTool == null) {
        break missingId;
      }

      id = R.id.layout_pair;
      ConstraintLayout layoutPair = rootView.findViewById(id);
      if (layoutPair == null) {
        break missingId;
      }

      id = R.id.iv_layer;
      ImageView ivLayer = rootView.findViewById(id);
      if (ivLayer == null) {
        break missingId;
      }

      id = R.id.ll_tools;
      LinearLayout llTools = rootView.findViewById(id);
      if (llTools == null) {
        break missingId;
      }

      id = R.id.iv_page;
      PhotoView ivPage = rootView.findViewById(id);
      if (ivPage == null) {
        break missingId;
      }

      id = R.id.rv_pair_1;
      RecyclerView rvPair1 = rootView.findViewById(id);
      if (rvPair1 == null) {
        break missingId;
      }

      id = R.id.rv_pair_2;
      RecyclerView rvPair2 = rootView.findViewById(id);
      if (rvPair2 == null) {
        break missingId;
      }

      id = R.id.topbar;
      QMUITopBarLayout topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_size_1;
      QMUIVerticalTextView tvSize1 = rootView.findViewById(id);
      if (tvSize1 == null) {
        break missingId;
      }

      id = R.id.tv_size_2;
      QMUIVerticalTextView tvSize2 = rootView.findViewById(id);
      if (tvSize2 == null) {
        break missingId;
      }

      id = R.id.tv_current_photo_page;
      TextView tvCurrentPhotoPage = rootView.findViewById(id);
      if (tvCurrentPhotoPage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_navigation;
      TextView tvNavigation = rootView.findViewById(id);
      if (tvNavigation == null) {
        break missingId;
      }

      id = R.id.tv_modify_pic;
      TextView tvModifyPic = rootView.findViewById(id);
      if (tvModifyPic == null) {
        break missingId;
      }

      id = R.id.tv_modify_pair;
      TextView tvModifyPair = rootView.findViewById(id);
      if (tvModifyPair == null) {
        break missingId;
      }

      id = R.id.tv_reset_page;
      TextView tvResetPage = rootView.findViewById(id);
      if (tvResetPage == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a QMUIWindowInsetLayout2.
      return new PhotoPagerBinding((QMUIWindowInsetLayout2) rootView, allTool, afterAllTool,
          allPrintTool, layoutPair, ivLayer, llTools, ivPage, rvPair1, rvPair2, topbar, tvSize1,
          tvSize2, tvCurrentPhotoPage, tvTitle, tvNavigation, tvModifyPic, tvModifyPair,
          tvResetPage);
    }
    // id still holds the first ID whose lookup returned null. Here its resource name makes the
    // error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
