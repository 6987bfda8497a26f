/*
 * Wraps one inflated form layout and hands out typed references to its views, so callers never
 * search the hierarchy themselves. Either inflate overload builds R.layout.activity_edit_form and
 * passes the root to bind. bind looks up every required id in a fixed order and stops at the first
 * one it cannot find. Once constructed, all fields are final, so the view references stay the same
 * for the life of the object.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

/**
 * 编辑表单布局绑定类
 */
public final class EditFormBinding3 implements ViewBinding {
  /**
   * Holds the exact view bind received, cast to QMUIWindowInsetLayout2, and getRoot returns it;
   * the layout's root element must be that type or the cast in bind throws ClassCastException.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText remarkInput;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final QMUIAlphaImageButton saveButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Private, so instances come only from bind, after each view argument has passed its null check.
   */
  private EditFormBinding3(@NonNull QMUIWindowInsetLayout2 rootView, @NonNull EditText nameInput,
      @NonNull EditText phoneInput, @NonNull EditText addressInput, @NonNull EditText emailInput,
      @NonNull EditText remarkInput, @NonNull EditText codeInput,
      @NonNull QMUIAlphaImageButton saveButton, @NonNull QMUITopBarLayout topBar,
      @NonNull TextView titleText, @NonNull TextView hintText, @NonNull TextView tipText,
      @NonNull TextView errorText, @NonNull ImageView avatarView) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.emailInput = emailInput;
    this.remarkInput = remarkInput;
    this.codeInput = codeInput;
    this.saveButton = saveButton;
    this.topBar = topBar;
    this.hintText = hintText;
    this.tipText = tipText;
    this.errorText = errorText;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static EditFormBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Gives parent to the inflater but always with false for attaching, so parent only supplies
   * layout params. The root is added by hand when attachToParent is true, which requires a
   * non-null parent, and bind runs on the root in both cases.
   */
  @NonNull
  public static EditFormBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException instead of returning null when a lookup fails, so any binding that
   * exists holds a found view in every field.
   */
  @NonNull
  public static EditFormBinding3 bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so when findViewById returns null and the break
    // leaves the block, id still names that view. The return inside the block is the only path
    // that avoids the throw. Lookup order decides what is reported: if both phone_input and
    // code_input are absent, only phone_input appears, because the break happens at the second
    // step.
    missingId: {
      id = R.id.name_input;
      EditText nameInput = rootView.findViewById(R.id.name_input);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = rootView.findViewById(R.id.phone_input);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.address_input;
      EditText addressInput = rootView.findViewById(R.id.address_input);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = rootView.findViewById(R.id.email_input);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.remark_input;
      EditText remarkInput = rootView.findViewById(R.id.remark_input);
      if (remarkInput == null) {
        break missingId;
      }

      id = R.id.code_input;
      EditText codeInput = rootView.findViewById(R.id.code_input);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.save_button;
      QMUIAlphaImageButton saveButton = rootView.findViewById(R.id.save_button);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.form_title_text;
      TextView titleText = rootView.findViewById(R.id.form_title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = rootView.findViewById(R.id.hint_text);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = rootView.findViewById(R.id.tip_text);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = rootView.findViewById(R.id.errorText);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.form_avatar_view;
      ImageView avatarView = rootView.findViewById(R.id.form_avatar_view);
      if (avatarView == null) {
        break missingId;
      }

      // The cast succeeds only if the root is a QMUIWindowInsetLayout2; any other root type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new EditFormBinding3((QMUIWindowInsetLayout2) rootView, nameInput, phoneInput, addressInput,
          emailInput, remarkInput, codeInput, saveButton, topBar, titleText, hintText, tipText, errorText,
          avatarView);
    }
    // getResourceName gives the full "package:type/entry" form, so a missing phone_input yields a
    // message ending in ":id/phone_input" after the app's package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
