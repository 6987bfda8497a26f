/*
 * Binds R.layout.activity_top_bar2 and exposes two containers, an image view, a top bar and a text
 * view as final fields. inflate builds the hierarchy and passes its root to bind. bind requires
 * seven child ids, throws on the first absent one, then calls the private constructor. Five of
 * those views plus the root are stored.
 */
package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import photo.dkiqt.paiban.R;

public final class TopBarBinding2 implements ViewBinding {
  private final QMUIWindowInsetLayout2 rootView;

  /**
   * containerLayout holds id cl_card, clBtnSaveVip holds cl_root, imageView holds imageView3,
   * toolbar holds qmui_top_bar_layout, and tvHasWatermark holds tvUid.
   */
  public final ConstraintLayout containerLayout;

  public final ConstraintLayout clBtnSaveVip;

  public final ImageView imageView;

  public final QMUITopBarLayout toolbar;

  public final TextView tvHasWatermark;

  /**
   * qmuiGroupListView and voiceLabel are accepted only because bind requires them. Neither is
   * stored.
   */
  private TopBarBinding2(QMUIWindowInsetLayout2 rootView, ConstraintLayout clCard,
      ConstraintLayout clRoot, ImageView imageView3, LinearLayout qmuiGroupListView,
      QMUITopBarLayout qmuiTopBarLayout, TextView tvUid, TextView voiceLabel) {
    this.rootView = rootView;
    this.containerLayout = clCard;
    this.clBtnSaveVip = clRoot;
    this.imageView = imageView3;
    this.toolbar = qmuiTopBarLayout;
    this.tvHasWatermark = tvUid;
  }

  /**
   * id always names the lookup in progress, so after a break the exception reports the earliest
   * missing child in this order. A child of the wrong type, such as a non-LinearLayout under
   * qmuiGroupListView, throws ClassCastException at assignment. The root cast follows the last
   * lookup.
   */
  public static TopBarBinding2 bind(View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.cl_card;
      ConstraintLayout clCard = rootView.findViewById(id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.qmuiGroupListView;
      LinearLayout qmuiGroupListView = rootView.findViewById(id);
      if (qmuiGroupListView == null) {
        break missingId;
      }

      id = R.id.qmui_top_bar_layout;
      QMUITopBarLayout qmuiTopBarLayout = rootView.findViewById(id);
      if (qmuiTopBarLayout == null) {
        break missingId;
      }

      id = R.id.tvUid;
      TextView tvUid = rootView.findViewById(id);
      if (tvUid == null) {
        break missingId;
      }

      id = R.id.voiceLabel;
      TextView voiceLabel = rootView.findViewById(id);
      if (voiceLabel == null) {
        break missingId;
      }

      return new TopBarBinding2((QMUIWindowInsetLayout2) rootView, clCard, clRoot, imageView3, qmuiGroupListView, qmuiTopBarLayout, tvUid, voiceLabel);
    }
    // Reached only through break. The id is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TopBarBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TopBarBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so bind gets the layout root. attachToParent true adds it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_top_bar2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }
}
