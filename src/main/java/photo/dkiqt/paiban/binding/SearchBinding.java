/*
 * Binds the search layout. bind looks up nine required child views in a fixed order, and both
 * inflate overloads inflate the layout and delegate to it. Seven of those views are stored in
 * public final fields next to the QMUIWindowInsetLayout2 root. The two title text views must exist
 * but are not kept. The first lookup that returns null ends binding with a NullPointerException
 * naming its ID.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class SearchBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final QMUIAlphaImageButton qibClear;

  @NonNull
  public final ConstraintLayout clHot;

  @NonNull
  public final QMUIFloatLayout tagLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Positional parameters must match the argument order in bind. firstLayout fills clHot,
   * secondLayout fills clSearch and clearButton fills qibClear. firstText and secondText are taken
   * but not stored.
   */
  private SearchBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull ConstraintLayout firstLayout, @NonNull ConstraintLayout secondLayout,
      @NonNull EditText searchField, @NonNull QMUIFloatLayout tagLayout,
      @NonNull QMUIAlphaImageButton clearButton, @NonNull RecyclerView recyclerView,
      @NonNull QMUITopBarLayout topBar, @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.clHot = firstLayout;
    this.clSearch = secondLayout;
    this.etSearch = searchField;
    this.tagLayout = tagLayout;
    this.qibClear = clearButton;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. addView below
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(photo.dkiqt.paiban.R.layout.search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // id keeps the most recent ID tried, so after a break it identifies the view that was not
    // found.
    int id;
    missingId: {
      id = photo.dkiqt.paiban.R.id.cl_hot;
      ConstraintLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.cl_search;
      ConstraintLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.et_search;
      EditText searchField = rootView.findViewById(id);
      if (searchField == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.tag_layout;
      QMUIFloatLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      // The lookup ID is clearButton while the field is qibClear. The RecyclerView below is found
      // under recycler_view, not the recyclerView ID used by the frame layouts.
      id = photo.dkiqt.paiban.R.id.clearButton;
      QMUIAlphaImageButton clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.top_bar;
      QMUITopBarLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // tv_hot_title and tv_result_title are required here: if either is removed from the layout,
      // bind throws even though no field exposes them.
      id = photo.dkiqt.paiban.R.id.tv_hot_title;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.tv_result_title;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      // The cast requires the root to be a QMUIWindowInsetLayout2, otherwise ClassCastException.
      return new SearchBinding((QMUIWindowInsetLayout2) rootView, firstLayout, secondLayout,
          searchField, tagLayout, clearButton, recyclerView, topBar, firstText, secondText);
    }
    // For example, if cl_hot and cl_search are found but et_search is not, the message ends with
    // photo.dkiqt.paiban:id/et_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
