package photo.dkiqt.paiban.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import photo.dkiqt.paiban.R;

/**
 * Binds R.layout.activity_size, the crop-to-size screen (SizeActivity).
 */
public final class SizeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final QMUITopBarLayout topBar;
    public final TextView tvSearch;
    public final RecyclerView typeList;
    public final RecyclerView firstList;
    public final FrameLayout flCrop;
    public final ImageView ivImage;
    public final TextView tvSize;
    public final TextView tvHasWatermark;
    public final ConstraintLayout clBtnSaveVip;
    public final ConstraintLayout clSave;

    private SizeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        topBar = rootView.findViewById(R.id.top_bar);
        tvSearch = rootView.findViewById(R.id.tv_search);
        typeList = rootView.findViewById(R.id.type_list);
        firstList = rootView.findViewById(R.id.first_list);
        flCrop = rootView.findViewById(R.id.fl_crop);
        ivImage = rootView.findViewById(R.id.iv_image);
        tvSize = rootView.findViewById(R.id.tv_size);
        tvHasWatermark = rootView.findViewById(R.id.tv_has_watermark);
        clBtnSaveVip = rootView.findViewById(R.id.cl_btn_save_vip);
        clSave = rootView.findViewById(R.id.cl_save);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SizeBinding inflate(LayoutInflater inflater) {
        return new SizeBinding((LinearLayout) inflater.inflate(R.layout.activity_size, null, false));
    }
}
