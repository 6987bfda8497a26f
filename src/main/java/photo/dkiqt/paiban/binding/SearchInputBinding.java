/*
 * Wraps the dialog layout R.layout.dialog_file_size, keeping the minimum and maximum size inputs,
 * the confirm button and the list in final fields. inflate passes the new root to bind. bind looks
 * up eight ids in order and builds the binding only when all are present. The root must be a
 * ConstraintLayout, because bind casts it to that type.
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
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import photo.dkiqt.paiban.R;

/**
 * Binds a layout with two text inputs, a confirm button and a list. All nine views must exist for
 * bind() to succeed.
 */
public final class SearchInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.et_size_min, with etSizeMax bound to R.id.et_size_max. Reading and checking
   * their text is left to callers.
   */
  @NonNull
  public final EditText etSizeMin;

  @NonNull
  public final EditText etSizeMax;

  @NonNull
  public final QMUIAlphaImageButton confirmButton;

  @NonNull
  public final RecyclerView recyclerView;

  // The four labels are checked in bind() but not kept.
  private SearchInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSizeMin,
      @NonNull EditText etSizeMax, @NonNull QMUIAlphaImageButton confirmButton,
      @NonNull RecyclerView recyclerView, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
      @NonNull TextView fourthLabel) {
    // rootView is the same object passed to bind, already typed as ConstraintLayout, so getRoot
    // returns it without another cast.
    this.rootView = rootView;
    this.etSizeMin = etSizeMin;
    this.etSizeMax = etSizeMax;
    this.confirmButton = confirmButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the dialog's own root for bind to cast. Attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_file_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchInputBinding bind(@NonNull View rootView) {
    // After a break, id holds the first id in lookup order whose view was not found.
    int id;
    missingId: {
      id = R.id.et_size_min;
      EditText etSizeMin = rootView.findViewById(id);
      if (etSizeMin == null) {
        break missingId;
      }

      id = R.id.et_size_max;
      EditText etSizeMax = rootView.findViewById(id);
      if (etSizeMax == null) {
        break missingId;
      }

      id = R.id.confirm_size;
      QMUIAlphaImageButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.size_list;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The four label lookups run after the list, so if both a label and size_list were missing,
      // the error would name size_list.
      id = R.id.tv_size_title;
      TextView firstLabel = rootView.findViewById(id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.tv_size_custom;
      TextView secondLabel = rootView.findViewById(id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.tv_size_to;
      TextView thirdLabel = rootView.findViewById(id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.tv_size_unit;
      TextView fourthLabel = rootView.findViewById(id);
      if (fourthLabel == null) {
        break missingId;
      }

      return new SearchInputBinding((ConstraintLayout) rootView, etSizeMin, etSizeMax,
          confirmButton, recyclerView, firstLabel, secondLabel, thirdLabel, fourthLabel);
    }
    // Builds the exception message from the missing view's resource name rather than its numeric
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
