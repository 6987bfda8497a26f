/*
 * Purchase confirmation dialog with a privacy link, a cancel button and a buy button. Each click
 * is debounced and dismisses the dialog, then opens the privacy page or calls the listener.
 */
package photo.dkiqt.paiban.loginAndVip.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import photo.dkiqt.paiban.R;
import photo.dkiqt.paiban.activity.PrivacyActivity;
import photo.idphoto.paiban.util.ClickDebounce;

public class BuyDialog extends Dialog {
    private Listener listener;

    public BuyDialog(Context context) {
        super(context, R.style.commonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy);
        initViews();
    }

    private void initViews() {
        TextView tvPrivacy = findViewById(R.id.tv_privacy);
        // Underlines the privacy text through its paint so it looks like a link.
        tvPrivacy.getPaint().setUnderlineText(true);
        tvPrivacy.setOnClickListener(v -> onPrivacyClick(v));

        findViewById(R.id.btn_cancel).setOnClickListener(v -> onCancelClick(v));
        findViewById(R.id.btn_buy).setOnClickListener(v -> onBuyClick(v));
    }

    private void onPrivacyClick(View v) {
        if (ClickDebounce.isFastClick()) return;

        dismiss();
        PrivacyActivity.start(getContext(), 2);

    }

    private void onCancelClick(View v) {
        if (ClickDebounce.isFastClick()) return;

        dismiss();
        // The listener is used without a null check, so setListener must run before the user can
        // press cancel or buy.
        listener.cancel();
    }

    private void onBuyClick(View v) {
        if (ClickDebounce.isFastClick()) return;

        dismiss();
        listener.buy();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public BuyDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public interface Listener {
        void buy();

        void cancel();
    }
}
