/*
 * Gives typed access to the views of the fragment_paiban_panel layout. inflate passes the root to
 * bind, which looks up nine required views in a fixed order, throws naming the first absent id,
 * and otherwise passes them by position to the private constructor, which stores them in public
 * final fields.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class PaibanPanelBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final QMUIRadiusImageView2 avatarImage;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Holds the view found under R.id.panelTitleText; subtitleText below holds
   * R.id.panelSubtitleText.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView badgeText;

  /**
   * Arguments are matched by position. The third TextView argument, not the second, becomes
   * subtitleText.
   */
  private PaibanPanelBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout listContainer,
      @NonNull QMUIRadiusImageView2 avatarImage, @NonNull RecyclerView itemList,
      @NonNull TextView titleText, @NonNull TextView spareText, @NonNull TextView subtitleText,
      @NonNull TextView priceText, @NonNull TextView badgeText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.listContainer = listContainer;
    this.avatarImage = avatarImage;
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static PaibanPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaibanPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params. Attachment is done by addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_paiban_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaibanPanelBinding bind(@NonNull View rootView) {
    int id;
    // As in the other binding, any break skips the return and reaches the throw, with id naming
    // the first absent view.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      QMUIRadiusImageView2 avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = rootView.findViewById(id);
      if (itemList == null) {
        break missingId;
      }

      // The panel-prefixed ids keep these lookups distinct from the text views of the edit layout
      // that use similar names.
      id = R.id.panelTitleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.panelSpareText;
      TextView spareText1 = rootView.findViewById(id);
      if (spareText1 == null) {
        break missingId;
      }

      id = R.id.panelSubtitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.badgeText;
      TextView badgeText = rootView.findViewById(id);
      if (badgeText == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a root of another type throws a
      // ClassCastException here.
      return new PaibanPanelBinding((QMUIWindowInsetLayout2) rootView, contentLayout, listContainer,
          avatarImage, itemList, titleText, spareText1, subtitleText, priceText, badgeText);
    }
    // Builds the message from the last id tried. For example, an absent priceText yields a name
    // ending in id/priceText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
