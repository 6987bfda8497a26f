/*
 * Inflates or adopts the edit_fields layout and resolves eighteen child views by ID. Thirteen of
 * them, plus the root, are kept in public final fields. Both inflate overloads end in bind, and
 * bind is the only caller of the private constructor, so every instance holds non-null views. bind
 * stops at the first ID it cannot find and throws a NullPointerException naming it. It also casts
 * the root, so the layout's top element must be a QMUIWindowInsetLayout2.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class EditFieldsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final QMUIAlphaImageButton firstButton;

  @NonNull
  public final EditText etWidth;

  @NonNull
  public final TextView tvAutoWidth;

  @NonNull
  public final EditText etSizeMax;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final QMUIAlphaImageButton secondButton;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final TextView tvAutoHeight;

  @NonNull
  public final EditText etSizeMin;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final EditText fifthEdit;

  @NonNull
  public final EditText etDpi;

  /**
   * Parameters are positional and must line up with the argument list in bind. Several names
   * differ from the fields they fill. textNear1 to textNear5 are accepted but not stored.
   */
  private EditFieldsBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull EditText firstEdit, @NonNull EditText secondEdit, @NonNull EditText thirdEdit,
      @NonNull EditText fourthEdit, @NonNull EditText fifthEdit, @NonNull EditText sixthEdit,
      @NonNull QMUIAlphaImageButton firstButton, @NonNull QMUIAlphaImageButton secondButton,
      @NonNull QMUITopBarLayout topBar, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView textNear1, @NonNull TextView textNear2, @NonNull TextView textNear3,
      @NonNull TextView textNear4, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull TextView textNear5) {
    this.rootView = rootView;
    // By position, first_edit becomes etWidth, second_edit becomes etHeight, third_edit becomes
    // etSizeMin, fourth_edit becomes etSizeMax and sixth_edit becomes etDpi.
    this.etWidth = firstEdit;
    this.etHeight = secondEdit;
    this.etSizeMin = thirdEdit;
    this.etSizeMax = fourthEdit;
    this.fifthEdit = fifthEdit;
    this.etDpi = sixthEdit;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.topBar = topBar;
    // tvAutoWidth comes from text_0 and tvAutoHeight from tv_auto_height. thirdText and fourthText
    // receive tv_unit_input and tv_unit_auto.
    this.tvAutoWidth = firstText;
    this.tvAutoHeight = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params.
    // Attaching is done by hand below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(photo.dkiqt.paiban.R.layout.edit_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFieldsBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so that after any break it still holds the ID that just
    // failed. The exception message is built from it.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first null result ends them. For example, if
      // first_edit is found but second_edit is not, id equals R.id.second_edit at the break and no
      // later view is checked.
      id = photo.dkiqt.paiban.R.id.first_edit;
      EditText firstEdit = rootView.findViewById(id);
      if (firstEdit == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.second_edit;
      EditText secondEdit = rootView.findViewById(id);
      if (secondEdit == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.third_edit;
      EditText thirdEdit = rootView.findViewById(id);
      if (thirdEdit == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.fourth_edit;
      EditText fourthEdit = rootView.findViewById(id);
      if (fourthEdit == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.fifth_edit;
      EditText fifthEdit = rootView.findViewById(id);
      if (fifthEdit == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.sixth_edit;
      EditText sixthEdit = rootView.findViewById(id);
      if (sixthEdit == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.first_button;
      QMUIAlphaImageButton firstButton = rootView.findViewById(id);
      if (firstButton == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.second_button;
      QMUIAlphaImageButton secondButton = rootView.findViewById(id);
      if (secondButton == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.top_bar;
      QMUITopBarLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // The text views from text_0 through tv_label_size must all exist or bind throws. Only
      // text_0, tv_auto_height, tv_unit_input and tv_unit_auto end up in fields.
      id = photo.dkiqt.paiban.R.id.text_0;
      TextView text0 = rootView.findViewById(id);
      if (text0 == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.tv_auto_height;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.tv_label_name;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.tv_label_width;
      TextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.tv_label_height;
      TextView text4 = rootView.findViewById(id);
      if (text4 == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.text_3;
      TextView text5 = rootView.findViewById(id);
      if (text5 == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.tv_unit_input;
      TextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.tv_unit_auto;
      TextView fourthText = rootView.findViewById(id);
      if (fourthText == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.tv_label_size;
      TextView text6 = rootView.findViewById(id);
      if (text6 == null) {
        break missingId;
      }

      // The cast raises ClassCastException if the root passed to bind is not a
      // QMUIWindowInsetLayout2.
      return new EditFieldsBinding((QMUIWindowInsetLayout2) rootView, firstEdit, secondEdit,
          thirdEdit, fourthEdit, fifthEdit, sixthEdit, firstButton, secondButton, topBar, text0,
          text1, text2, text3, text4, text5, thirdText, fourthText, text6);
    }
    // getResourceName returns the package:type/entry form, so a missing second_edit gives "Missing
    // required view with ID: photo.dkiqt.paiban:id/second_edit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
