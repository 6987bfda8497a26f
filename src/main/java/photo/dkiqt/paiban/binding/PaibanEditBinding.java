/*
 * Gives typed access to the views of the activity_paiban_edit layout. inflate inflates that
 * layout, adds it to a parent if asked, and passes the root to bind. bind looks up each required
 * view by id in a fixed order, stops at the first one not found, and throws an exception naming
 * that id. When every lookup succeeds, bind passes the views by position to the private
 * constructor, which stores them in public final fields. The binding keeps no other state and does
 * no work after construction.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIVerticalTextView;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;
import photo.dkiqt.paiban.view.EraserImageView;
import photo.dkiqt.paiban.view.TypesettingPhoto;
import photo.dkiqt.paiban.view.stickers.StickerView;

public final class PaibanEditBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it receives to this type
   * only after all lookups succeed, so a root of another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  /**
   * Fields are filled by argument position, not by name; this one holds the view found under
   * R.id.cropContainer.
   */
  @NonNull
  public final ConstraintLayout canvasContainer;

  /**
   * clBeauty, clClothing, clBg, clTypeTypesettingPhoto, clEraser and clContent hold the views
   * under filterContainer, stickerContainer, textContainer, frameContainer, paperContainer and
   * toolContainer, in that order.
   */
  @NonNull
  public final ConstraintLayout clBeauty;

  @NonNull
  public final ConstraintLayout clClothing;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ConstraintLayout clTypeTypesettingPhoto;

  @NonNull
  public final ConstraintLayout clEraser;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Holds the EraserImageView found under R.id.eraser_view.
   */
  @NonNull
  public final EraserImageView paintImageView;

  /**
   * Holds R.id.photoFrame; ivOriginal below holds R.id.previewImage.
   */
  @NonNull
  public final FrameLayout bigPhotoContainer;

  @NonNull
  public final ImageView ivOriginal;

  @NonNull
  public final QMUIAlphaImageButton undoBtn;

  /**
   * Holds the button found under R.id.redoButton. The fields from smoothBtn to beautyCloseBtn
   * likewise take rotateButton, flipButton, zoomInButton, zoomOutButton, saveButton, shareButton,
   * closeButton, confirmButton and backButton, in that order.
   */
  @NonNull
  public final QMUIAlphaImageButton eraserBtn;

  @NonNull
  public final QMUIAlphaImageButton smoothBtn;

  @NonNull
  public final QMUIAlphaImageButton whiteBtn;

  @NonNull
  public final QMUIAlphaImageButton defaultBtn;

  @NonNull
  public final QMUIAlphaImageButton zoomOutButton;

  @NonNull
  public final QMUIAlphaImageButton nextLl;

  @NonNull
  public final QMUIAlphaImageButton questionLl;

  @NonNull
  public final QMUIAlphaImageButton eraserCloseBtn;

  @NonNull
  public final QMUIAlphaImageButton shortDoneBtn;

  @NonNull
  public final QMUIAlphaImageButton beautyCloseBtn;

  @NonNull
  public final QMUIAlphaImageButton resetBtn;

  /**
   * pinchRb, beautyRb and colorRb hold the buttons under R.id.rb_background, R.id.rb_beauty and
   * R.id.rb_clothes respectively.
   */
  @NonNull
  public final RadioButton pinchRb;

  @NonNull
  public final RadioButton beautyRb;

  @NonNull
  public final RadioButton colorRb;

  /**
   * backgroundRecyclerView holds R.id.materialList, and clothesRecyclerView holds R.id.fontList.
   */
  @NonNull
  public final RecyclerView backgroundRecyclerView;

  @NonNull
  public final RecyclerView clothesRecyclerView;

  /**
   * genderRg, backgroundTabsRg, bottomToggle and sizeToggle hold the groups under R.id.alignGroup,
   * colorGroup, styleGroup and sizeGroup, in that order.
   */
  @NonNull
  public final RadioGroup genderRg;

  @NonNull
  public final RadioGroup backgroundTabsRg;

  @NonNull
  public final RadioGroup bottomToggle;

  @NonNull
  public final RadioGroup sizeToggle;

  /**
   * Holds R.id.opacitySeekBar; brushSizeSlider holds R.id.spacingSeekBar.
   */
  @NonNull
  public final SeekBar beautyProgress;

  @NonNull
  public final SeekBar brushSizeSlider;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final QMUITopBarLayout topbar;

  /**
   * widthText and printWidthText hold R.id.titleText and R.id.subtitleText. heightText and
   * printHeightText are vertical text views from R.id.verticalTitle and R.id.verticalSubtitle.
   */
  @NonNull
  public final TextView widthText;

  @NonNull
  public final TextView printWidthText;

  @NonNull
  public final QMUIVerticalTextView heightText;

  @NonNull
  public final QMUIVerticalTextView printHeightText;

  /**
   * beautyTitle, eraserTip, beautyValue and brushSizeText hold captionText, footerText, hintText
   * and statusText, respectively.
   */
  @NonNull
  public final TextView beautyTitle;

  @NonNull
  public final TextView eraserTip;

  @NonNull
  public final TextView beautyValue;

  @NonNull
  public final TextView brushSizeText;

  @NonNull
  public final TypesettingPhoto typesetPhotoView;

  /**
   * Holds R.id.dividerView. It is typed as a plain View, so a view of any class under that id
   * satisfies bind.
   */
  @NonNull
  public final View previewBackgroundView;

  /**
   * Declared last but assigned first in the constructor; it holds the view found under
   * R.id.spareContainer.
   */
  @NonNull
  public final ConstraintLayout clBeautyAdjust;

  /**
   * Every argument comes from bind and is matched by position. Reordering this parameter list or
   * bind's argument list without the other would quietly swap fields between views of the same
   * type, with no compile error.
   */
  private PaibanEditBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull ConstraintLayout cropContainer, @NonNull ConstraintLayout filterContainer,
      @NonNull ConstraintLayout stickerContainer, @NonNull ConstraintLayout textContainer,
      @NonNull ConstraintLayout frameContainer, @NonNull ConstraintLayout paperContainer,
      @NonNull ConstraintLayout spareContainer, @NonNull ConstraintLayout toolContainer,
      @NonNull EraserImageView eraserView, @NonNull FrameLayout photoFrame,
      @NonNull ImageView previewImage, @NonNull QMUIAlphaImageButton undoButton,
      @NonNull QMUIAlphaImageButton redoButton, @NonNull QMUIAlphaImageButton rotateButton,
      @NonNull QMUIAlphaImageButton flipButton, @NonNull QMUIAlphaImageButton zoomInButton,
      @NonNull QMUIAlphaImageButton zoomOutButton, @NonNull QMUIAlphaImageButton saveButton,
      @NonNull QMUIAlphaImageButton shareButton, @NonNull QMUIAlphaImageButton closeButton,
      @NonNull QMUIAlphaImageButton confirmButton, @NonNull QMUIAlphaImageButton backButton,
      @NonNull QMUIAlphaImageButton resetButton, @NonNull RadioButton spareRadio1,
      @NonNull RadioButton spareRadio2, @NonNull RadioButton spareRadio3,
      @NonNull RadioButton spareRadio4, @NonNull RadioButton spareRadio5,
      @NonNull RadioButton spareRadio6, @NonNull RadioButton radioLeft,
      @NonNull RadioButton radioCenter, @NonNull RadioButton radioRight,
      @NonNull RadioButton spareRadio7, @NonNull RadioButton spareRadio8,
      @NonNull RecyclerView materialList, @NonNull RecyclerView fontList,
      @NonNull RadioGroup alignGroup, @NonNull RadioGroup colorGroup, @NonNull RadioGroup styleGroup,
      @NonNull RadioGroup sizeGroup, @NonNull SeekBar opacitySeekBar,
      @NonNull SeekBar spacingSeekBar, @NonNull StickerView stickerView,
      @NonNull QMUITopBarLayout topBar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull QMUIVerticalTextView verticalTitle,
      @NonNull QMUIVerticalTextView verticalSubtitle, @NonNull TextView captionText,
      @NonNull TextView spareText1, @NonNull TextView footerText, @NonNull TextView spareText2,
      @NonNull TextView spareText3, @NonNull TextView hintText, @NonNull TextView statusText,
      @NonNull TypesettingPhoto typesettingPhoto, @NonNull View dividerView) {
    this.rootView = rootView;
    // Assignment order differs from declaration order. This has no effect, because each final
    // field is written exactly once.
    this.clBeautyAdjust = spareContainer;
    this.canvasContainer = cropContainer;
    this.clBeauty = filterContainer;
    this.clClothing = stickerContainer;
    this.clBg = textContainer;
    this.clTypeTypesettingPhoto = frameContainer;
    this.clEraser = paperContainer;
    this.clContent = toolContainer;
    this.paintImageView = eraserView;
    this.bigPhotoContainer = photoFrame;
    this.ivOriginal = previewImage;
    this.undoBtn = undoButton;
    this.eraserBtn = redoButton;
    this.smoothBtn = rotateButton;
    this.whiteBtn = flipButton;
    this.defaultBtn = zoomInButton;
    this.zoomOutButton = zoomOutButton;
    this.nextLl = saveButton;
    this.questionLl = shareButton;
    this.eraserCloseBtn = closeButton;
    this.shortDoneBtn = confirmButton;
    this.beautyCloseBtn = backButton;
    this.resetBtn = resetButton;
    this.pinchRb = radioLeft;
    this.beautyRb = radioCenter;
    this.colorRb = radioRight;
    this.backgroundRecyclerView = materialList;
    this.clothesRecyclerView = fontList;
    this.genderRg = alignGroup;
    this.backgroundTabsRg = colorGroup;
    this.bottomToggle = styleGroup;
    this.sizeToggle = sizeGroup;
    this.beautyProgress = opacitySeekBar;
    this.brushSizeSlider = spacingSeekBar;
    this.stickerView = stickerView;
    this.topbar = topBar;
    this.widthText = titleText;
    this.printWidthText = subtitleText;
    this.heightText = verticalTitle;
    this.printHeightText = verticalSubtitle;
    this.beautyTitle = captionText;
    this.eraserTip = footerText;
    this.beautyValue = hintText;
    this.brushSizeText = statusText;
    this.typesetPhotoView = typesettingPhoto;
    this.previewBackgroundView = dividerView;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static PaibanEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null; otherwise the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static PaibanEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent, while
    // leaving attachment to the explicit addView below. This way the root is added at most once.
    View root = inflater.inflate(R.layout.activity_paiban_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in parent when bind runs. If a required view is missing, the exception
    // is thrown after the layout has been attached.
    return bind(root);
  }

  /**
   * Returns a binding only if every id below resolves under rootView; otherwise it throws without
   * building anything.
   */
  @NonNull
  public static PaibanEditBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // absent.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw below. The
    // block ends in a return, so control reaches the throw only through a break.
    missingId: {
      // Lookups run in constructor parameter order, and the first absent id wins. For example, if
      // both cropContainer and photoFrame are missing, the message names cropContainer.
      id = R.id.cropContainer;
      ConstraintLayout cropContainer = rootView.findViewById(id);
      if (cropContainer == null) {
        break missingId;
      }

      id = R.id.filterContainer;
      ConstraintLayout filterContainer = rootView.findViewById(id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.stickerContainer;
      ConstraintLayout stickerContainer = rootView.findViewById(id);
      if (stickerContainer == null) {
        break missingId;
      }

      id = R.id.textContainer;
      ConstraintLayout textContainer = rootView.findViewById(id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      ConstraintLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.paperContainer;
      ConstraintLayout paperContainer = rootView.findViewById(id);
      if (paperContainer == null) {
        break missingId;
      }

      id = R.id.spareContainer;
      ConstraintLayout spareContainer = rootView.findViewById(id);
      if (spareContainer == null) {
        break missingId;
      }

      id = R.id.toolContainer;
      ConstraintLayout toolContainer = rootView.findViewById(id);
      if (toolContainer == null) {
        break missingId;
      }

      // The local's declared type fixes the cast that findViewById's result undergoes. A view
      // under this id that is not an EraserImageView therefore fails with a ClassCastException,
      // not the missing-view exception.
      id = R.id.eraser_view;
      EraserImageView eraserView = rootView.findViewById(id);
      if (eraserView == null) {
        break missingId;
      }

      id = R.id.photoFrame;
      FrameLayout photoFrame = rootView.findViewById(id);
      if (photoFrame == null) {
        break missingId;
      }

      id = R.id.previewImage;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.undoButton;
      QMUIAlphaImageButton undoButton = rootView.findViewById(id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.redoButton;
      QMUIAlphaImageButton redoButton = rootView.findViewById(id);
      if (redoButton == null) {
        break missingId;
      }

      id = R.id.rotateButton;
      QMUIAlphaImageButton rotateButton = rootView.findViewById(id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.flipButton;
      QMUIAlphaImageButton flipButton = rootView.findViewById(id);
      if (flipButton == null) {
        break missingId;
      }

      id = R.id.zoomInButton;
      QMUIAlphaImageButton zoomInButton = rootView.findViewById(id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = R.id.zoomOutButton;
      QMUIAlphaImageButton zoomOutButton = rootView.findViewById(id);
      if (zoomOutButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      QMUIAlphaImageButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      QMUIAlphaImageButton shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      QMUIAlphaImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      QMUIAlphaImageButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      QMUIAlphaImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.resetButton;
      QMUIAlphaImageButton resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      // Each radio id from here through radioAccent is a required lookup; if any is absent, bind
      // throws even though the earlier lookups succeeded.
      id = R.id.radioSquareLong;
      RadioButton spareRadio1 = rootView.findViewById(id);
      if (spareRadio1 == null) {
        break missingId;
      }

      id = R.id.radio135;
      RadioButton spareRadio2 = rootView.findViewById(id);
      if (spareRadio2 == null) {
        break missingId;
      }

      id = R.id.radio43;
      RadioButton spareRadio3 = rootView.findViewById(id);
      if (spareRadio3 == null) {
        break missingId;
      }

      id = R.id.radio169;
      RadioButton spareRadio4 = rootView.findViewById(id);
      if (spareRadio4 == null) {
        break missingId;
      }

      id = R.id.radio11;
      RadioButton spareRadio5 = rootView.findViewById(id);
      if (spareRadio5 == null) {
        break missingId;
      }

      id = R.id.radioOriginal;
      RadioButton spareRadio6 = rootView.findViewById(id);
      if (spareRadio6 == null) {
        break missingId;
      }

      id = R.id.rb_background;
      RadioButton radioLeft = rootView.findViewById(id);
      if (radioLeft == null) {
        break missingId;
      }

      id = R.id.rb_beauty;
      RadioButton radioCenter = rootView.findViewById(id);
      if (radioCenter == null) {
        break missingId;
      }

      id = R.id.rb_clothes;
      RadioButton radioRight = rootView.findViewById(id);
      if (radioRight == null) {
        break missingId;
      }

      id = R.id.radioPrimary;
      RadioButton spareRadio7 = rootView.findViewById(id);
      if (spareRadio7 == null) {
        break missingId;
      }

      id = R.id.radioAccent;
      RadioButton spareRadio8 = rootView.findViewById(id);
      if (spareRadio8 == null) {
        break missingId;
      }

      id = R.id.materialList;
      RecyclerView materialList = rootView.findViewById(id);
      if (materialList == null) {
        break missingId;
      }

      id = R.id.fontList;
      RecyclerView fontList = rootView.findViewById(id);
      if (fontList == null) {
        break missingId;
      }

      id = R.id.alignGroup;
      RadioGroup alignGroup = rootView.findViewById(id);
      if (alignGroup == null) {
        break missingId;
      }

      id = R.id.colorGroup;
      RadioGroup colorGroup = rootView.findViewById(id);
      if (colorGroup == null) {
        break missingId;
      }

      id = R.id.styleGroup;
      RadioGroup styleGroup = rootView.findViewById(id);
      if (styleGroup == null) {
        break missingId;
      }

      id = R.id.sizeGroup;
      RadioGroup sizeGroup = rootView.findViewById(id);
      if (sizeGroup == null) {
        break missingId;
      }

      id = R.id.opacitySeekBar;
      SeekBar opacitySeekBar = rootView.findViewById(id);
      if (opacitySeekBar == null) {
        break missingId;
      }

      id = R.id.spacingSeekBar;
      SeekBar spacingSeekBar = rootView.findViewById(id);
      if (spacingSeekBar == null) {
        break missingId;
      }

      id = R.id.stickerView;
      StickerView stickerView = rootView.findViewById(id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.verticalTitle;
      QMUIVerticalTextView verticalTitle = rootView.findViewById(id);
      if (verticalTitle == null) {
        break missingId;
      }

      id = R.id.verticalSubtitle;
      QMUIVerticalTextView verticalSubtitle = rootView.findViewById(id);
      if (verticalSubtitle == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = rootView.findViewById(id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.spareText1;
      TextView spareText1 = rootView.findViewById(id);
      if (spareText1 == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.spareText2;
      TextView spareText2 = rootView.findViewById(id);
      if (spareText2 == null) {
        break missingId;
      }

      id = R.id.spareText3;
      TextView spareText3 = rootView.findViewById(id);
      if (spareText3 == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.typesettingPhoto;
      TypesettingPhoto typesettingPhoto = rootView.findViewById(id);
      if (typesettingPhoto == null) {
        break missingId;
      }

      // Declared as View, so this lookup fails only when the id is absent, never on the view's
      // class.
      id = R.id.dividerView;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeded, so a root of the wrong type is
      // reported as a ClassCastException, not as a missing view.
      return new PaibanEditBinding((QMUIWindowInsetLayout2) rootView, cropContainer,
          filterContainer, stickerContainer, textContainer, frameContainer, paperContainer,
          spareContainer, toolContainer, eraserView, photoFrame, previewImage, undoButton,
          redoButton, rotateButton, flipButton, zoomInButton, zoomOutButton, saveButton,
          shareButton, closeButton, confirmButton, backButton, resetButton, spareRadio1,
          spareRadio2, spareRadio3, spareRadio4, spareRadio5, spareRadio6, radioLeft, radioCenter,
          radioRight, spareRadio7, spareRadio8, materialList, fontList, alignGroup, colorGroup,
          styleGroup, sizeGroup, opacitySeekBar, spacingSeekBar, stickerView, topBar, titleText,
          subtitleText, verticalTitle, verticalSubtitle, captionText, spareText1, footerText,
          spareText2, spareText3, hintText, statusText, typesettingPhoto, dividerView);
    }
    // getResourceName returns the package:type/entry form. For example, a missing photoFrame
    // produces a name ending in id/photoFrame.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the full resource name, not as
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
