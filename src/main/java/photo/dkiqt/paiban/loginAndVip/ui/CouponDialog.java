/*
 * Coupon dialog that shows three number texts and a vertical list of coupon images, and logs
 * analytics events when shown and on each click. Confirming dismisses the dialog and calls the
 * optional use listener. Tapping the title dismisses it and calls the optional VIP navigator with
 * 0. Views and the adapter exist only after onCreate, so setTexts and setCoupons must be called
 * once the dialog has been created.
 */
package photo.dkiqt.paiban.loginAndVip.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import photo.dkiqt.paiban.R;
import photo.dkiqt.paiban.account.ResultCallback;
import photo.dkiqt.paiban.adapter.ImagePreviewAdapter;
import photo.dkiqt.paiban.loginAndVip.model.ActivityCouponModel;
import photo.idphoto.paiban.util.AnalyticsHelper;
import photo.idphoto.paiban.util.ClickDebounce;

public class CouponDialog extends Dialog {
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;

    private ImagePreviewAdapter adapter;
    private UseListener listener;
    private ResultCallback vipNavigator;

    public CouponDialog(Context context) {
        super(context, R.style.commonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon);
        initViews();
    }

    private void initViews() {
        firstText = findViewById(R.id.tv_number_first);
        secondText = findViewById(R.id.tv_number_second);
        thirdText = findViewById(R.id.tv_number_third);

        RecyclerView rvImages = findViewById(R.id.rv_coupon);
        rvImages.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ImagePreviewAdapter();
        rvImages.setAdapter(adapter);
        findViewById(R.id.btn_yes).setOnClickListener(v -> onConfirmClick(v));
        findViewById(R.id.tv_title).setOnClickListener(v -> onVipClick(v));
    }

    @Override
    public void show() {
        // The show event is logged only after super.show, which is also when onCreate first runs.
        super.show();

        AnalyticsHelper.onEventByMode("A00001", "A00002");
    }

    private void onConfirmClick(View v) {
        // Debounced clicks are dropped before any event is logged.
        if (ClickDebounce.isFastClick()) return;

        AnalyticsHelper.onEventByMode("A00005", "A00006");
        dismiss();

        if (listener != null) {
            listener.onUse();
        }
    }

    private void onVipClick(View v) {
        if (ClickDebounce.isFastClick()) return;

        AnalyticsHelper.onEventByMode("A00003", "A00004");
        dismiss();

        if (vipNavigator != null) {
            vipNavigator.onResult(0);
        }
    }

    public CouponDialog setListener(UseListener listener) {
        this.listener = listener;
        return this;
    }

    public CouponDialog setVipNavigator(ResultCallback vipNavigator) {
        this.vipNavigator = vipNavigator;
        return this;
    }

    /**
     * Needs at least three entries: only the first three are shown, and a shorter array throws.
     */
    public void setTexts(String[] texts) {
        firstText.setText(texts[0]);
        secondText.setText(texts[1]);
        thirdText.setText(texts[2]);
    }

    /**
     * Each coupon contributes its getRetUrl value in list order, and the whole list goes to the
     * adapter in one call.
     */
    public void setCoupons(ArrayList<ActivityCouponModel> list) {
        ArrayList<String> items = new ArrayList<>();
        for (ActivityCouponModel coupon : list) {
            items.add(coupon.getRetUrl());
        }

        adapter.setList(items);
    }

    public interface UseListener {
        void onUse();
    }
}
