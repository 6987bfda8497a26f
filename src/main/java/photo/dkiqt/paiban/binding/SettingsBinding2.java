/*
 * Binds the settings_layout layout. bind resolves forty child views by ID in the order the
 * constructor expects, and the inflate overloads inflate the layout and hand its root to bind.
 * Twenty-two of those views plus the QMUIWindowInsetLayout2 root become public final fields. The
 * rest must exist but are not kept: the six select images, select_linear_layout, the scroll view
 * and text_2 to text_11. The project's SaveVipView and TypesettingPhoto are found like platform
 * views. A view of another class under their IDs fails with ClassCastException at assignment. A
 * missing ID stops binding with a NullPointerException naming it.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.view.SaveVipView;
import photo.dkiqt.paiban.view.TypesettingPhoto;

public final class SettingsBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final TextView firstText;

  /**
   * Filled from first_vip_view.
   */
  @NonNull
  public final SaveVipView saveVipInfo;

  @NonNull
  public final CheckBox fourthCheckBox;

  @NonNull
  public final ConstraintLayout fourthLayout;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final TextView secondText;

  /**
   * Filled from second_vip_view.
   */
  @NonNull
  public final SaveVipView saveVipPay;

  @NonNull
  public final CheckBox thirdCheckBox;

  @NonNull
  public final ConstraintLayout thirdLayout;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TypesettingPhoto photoView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Holds the child whose ID is view, typed only as View. It is not the root, which getRoot
   * returns.
   */
  @NonNull
  public final View view;

  /**
   * Filled from cl_save, which the constructor receives as layoutAfterSecond.
   */
  @NonNull
  public final ConstraintLayout clSave;

  /**
   * Filled from cl_color, which the constructor receives as layoutAfterThird.
   */
  @NonNull
  public final ConstraintLayout clColor;

  /**
   * Filled from text_1.
   */
  @NonNull
  public final TextView tvNum;

  /**
   * The parameter order must match the argument list in bind exactly. The list has six
   * ConstraintLayouts, eight ImageViews and fifteen TextViews, so swapping two of the same type
   * still compiles but binds the wrong view. Parameters not assigned below are only proof that the
   * lookup succeeded.
   */
  private SettingsBinding2(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull CheckBox firstCheckBox, @NonNull CheckBox secondCheckBox,
      @NonNull CheckBox thirdCheckBox, @NonNull CheckBox fourthCheckBox,
      @NonNull ConstraintLayout firstLayout, @NonNull ConstraintLayout secondLayout,
      @NonNull ConstraintLayout layoutAfterSecond, @NonNull ConstraintLayout thirdLayout,
      @NonNull ConstraintLayout layoutAfterThird, @NonNull ConstraintLayout fourthLayout,
      @NonNull ImageView firstSelectImage, @NonNull ImageView secondSelectImage,
      @NonNull ImageView thirdSelectImage, @NonNull ImageView fourthSelectImage,
      @NonNull ImageView fifthSelectImage, @NonNull ImageView sixthSelectImage,
      @NonNull ImageView imageView, @NonNull ImageView selectLinearLayout,
      @NonNull LinearLayout linearLayout,
      @NonNull SaveVipView firstVipView, @NonNull SaveVipView secondVipView,
      @NonNull NestedScrollView scrollView,
      @NonNull QMUITopBarLayout topBar, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView text1, @NonNull TextView thirdText, @NonNull TextView text2,
      @NonNull TextView fourthText, @NonNull TextView text3, @NonNull TextView text4,
      @NonNull TextView text5, @NonNull TextView text6, @NonNull TextView text7,
      @NonNull TextView text8, @NonNull TextView text9, @NonNull TextView text10,
      @NonNull TextView text11,
      @NonNull TypesettingPhoto photoView, @NonNull View view) {
    this.rootView = rootView;
    // These three fields take renamed parameters: tvNum from text1, clColor from layoutAfterThird
    // and clSave from layoutAfterSecond.
    this.tvNum = text1;
    this.clColor = layoutAfterThird;
    this.clSave = layoutAfterSecond;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.thirdCheckBox = thirdCheckBox;
    this.fourthCheckBox = fourthCheckBox;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.saveVipInfo = firstVipView;
    this.saveVipPay = secondVipView;
    this.topBar = topBar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.photoView = photoView;
    this.view = view;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only contributes layout params. When attachToParent is
    // true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(photo.dkiqt.paiban.R.layout.settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding2 bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value survives a break. The error
    // message is built from it.
    int id;
    missingId: {
      id = photo.dkiqt.paiban.R.id.first_check_box;
      CheckBox firstCheckBox = rootView.findViewById(id);
      if (firstCheckBox == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.second_check_box;
      CheckBox secondCheckBox = rootView.findViewById(id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.third_check_box;
      CheckBox thirdCheckBox = rootView.findViewById(id);
      if (thirdCheckBox == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.fourth_check_box;
      CheckBox fourthCheckBox = rootView.findViewById(id);
      if (fourthCheckBox == null) {
        break missingId;
      }

      // The six ConstraintLayouts are searched in the order first_layout, second_layout, cl_save,
      // third_layout, cl_color, fourth_layout. This matches their constructor slots.
      id = photo.dkiqt.paiban.R.id.first_layout;
      ConstraintLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.second_layout;
      ConstraintLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.cl_save;
      ConstraintLayout layoutAfterSecond = rootView.findViewById(id);
      if (layoutAfterSecond == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.third_layout;
      ConstraintLayout thirdLayout = rootView.findViewById(id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.cl_color;
      ConstraintLayout layoutAfterThird = rootView.findViewById(id);
      if (layoutAfterThird == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.fourth_layout;
      ConstraintLayout fourthLayout = rootView.findViewById(id);
      if (fourthLayout == null) {
        break missingId;
      }

      // The six select images are required: bind throws if any is absent, but none of them is
      // stored in a field.
      id = photo.dkiqt.paiban.R.id.first_select_image;
      ImageView firstSelectImage = rootView.findViewById(id);
      if (firstSelectImage == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.second_select_image;
      ImageView secondSelectImage = rootView.findViewById(id);
      if (secondSelectImage == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.third_select_image;
      ImageView thirdSelectImage = rootView.findViewById(id);
      if (thirdSelectImage == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.fourth_select_image;
      ImageView fourthSelectImage = rootView.findViewById(id);
      if (fourthSelectImage == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.fifth_select_image;
      ImageView fifthSelectImage = rootView.findViewById(id);
      if (fifthSelectImage == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.sixth_select_image;
      ImageView sixthSelectImage = rootView.findViewById(id);
      if (sixthSelectImage == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Despite its ID, select_linear_layout is read as an ImageView, so the layout must declare
      // it as one. linear_layout right after is the LinearLayout that is kept.
      id = photo.dkiqt.paiban.R.id.select_linear_layout;
      ImageView selectLinearLayout = rootView.findViewById(id);
      if (selectLinearLayout == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.linear_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // Both SaveVipView lookups must succeed. The first becomes saveVipInfo and the second
      // becomes saveVipPay.
      id = photo.dkiqt.paiban.R.id.first_vip_view;
      SaveVipView firstVipView = rootView.findViewById(id);
      if (firstVipView == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.second_vip_view;
      SaveVipView secondVipView = rootView.findViewById(id);
      if (secondVipView == null) {
        break missingId;
      }

      // The NestedScrollView is checked for presence only; the binding keeps no reference to it.
      id = photo.dkiqt.paiban.R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.top_bar;
      QMUITopBarLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.first_text;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.second_text;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      // text_1 is stored as tvNum. The generic text lookups interleave with first_text to
      // fourth_text so they line up with the constructor's TextView parameters.
      id = photo.dkiqt.paiban.R.id.text_1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.third_text;
      TextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.text_2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.fourth_text;
      TextView fourthText = rootView.findViewById(id);
      if (fourthText == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.text_3;
      TextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      // text_4 through text_11 must all be present for bind to succeed, though none is stored.
      id = photo.dkiqt.paiban.R.id.text_4;
      TextView text4 = rootView.findViewById(id);
      if (text4 == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.text_5;
      TextView text5 = rootView.findViewById(id);
      if (text5 == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.text_6;
      TextView text6 = rootView.findViewById(id);
      if (text6 == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.text_7;
      TextView text7 = rootView.findViewById(id);
      if (text7 == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.text_8;
      TextView text8 = rootView.findViewById(id);
      if (text8 == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.text_9;
      TextView text9 = rootView.findViewById(id);
      if (text9 == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.text_10;
      TextView text10 = rootView.findViewById(id);
      if (text10 == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.text_11;
      TextView text11 = rootView.findViewById(id);
      if (text11 == null) {
        break missingId;
      }

      // photo_view must be a TypesettingPhoto. It is stored as photoView.
      id = photo.dkiqt.paiban.R.id.photo_view;
      TypesettingPhoto photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = photo.dkiqt.paiban.R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Argument order here mirrors the constructor signature one to one. The cast raises
      // ClassCastException if the root is not a QMUIWindowInsetLayout2.
      return new SettingsBinding2((QMUIWindowInsetLayout2) rootView, firstCheckBox, secondCheckBox,
          thirdCheckBox, fourthCheckBox, firstLayout, secondLayout, layoutAfterSecond, thirdLayout,
          layoutAfterThird, fourthLayout, firstSelectImage, secondSelectImage, thirdSelectImage,
          fourthSelectImage, fifthSelectImage, sixthSelectImage, imageView, selectLinearLayout,
          linearLayout, firstVipView, secondVipView, scrollView, topBar, firstText, secondText,
          text1, thirdText, text2, fourthText, text3, text4, text5, text6, text7, text8, text9,
          text10, text11, photoView, view);
    }
    // For example, if every lookup up to third_layout passed but cl_color is absent, id holds
    // R.id.cl_color and the message ends with photo.dkiqt.paiban:id/cl_color.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
