package photo.dkiqt.paiban.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import photo.dkiqt.paiban.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import photo.dkiqt.paiban.activity.PrivacyActivity;
import photo.idphoto.paiban.util.ClickDebounce;

/**
 * Consent dialog, shown until the user accepts. Only the positive button records acceptance.
 */
public class PrivacyDialog extends Dialog {
    private TextView messageTv;
    private QMUIAlphaImageButton negtiveBn;
    private final OnClickBottomListener onClickBottomListener;
    private QMUIAlphaImageButton positiveBn;

    public interface OnClickBottomListener {
        void onNegtiveClick();

        void onPositiveClick();
    }

    /**
     * The layout and views are set in onCreate, not here, so messageTv and the buttons stay null
     * until the first show().
     */
    public PrivacyDialog(Context context, OnClickBottomListener onClickBottomListener) {
        super(context, 2131820793);
        this.onClickBottomListener = onClickBottomListener;
    }

    private void handlePositiveClick(View view) {
        if (ClickDebounce.isFastClick()) {
            return;
        }
        // The stored "version" must equal the string compared in showPrivacy, or the dialog
        // reappears on every launch.
        getContext().getSharedPreferences("LuckyPrivacy", 0).edit().putBoolean("first", false).putString("version", "3.8.7").apply();
        this.onClickBottomListener.onPositiveClick();
        dismiss();
    }

    private void handleNegativeClick(View view) {
        if (ClickDebounce.isFastClick()) {
            return;
        }
        // Nothing is stored on decline, so showPrivacy will show the dialog again next time.
        this.onClickBottomListener.onNegtiveClick();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427429);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initEvent();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(-1, -1);
            window.addFlags(Integer.MIN_VALUE);
            window.addFlags(67108864);
            window.setStatusBarColor(0);
        }
    }

    private ClickableSpan getClickableSpan(final int type) {
        return new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint textPaint) {
            }

            @Override
            public void onClick(View widget) {
                // Type 1 is passed only for 《用户协议》; every 《隐私政策》 span passes 0.
                PrivacyActivity.start(PrivacyDialog.this.getContext(), type);
            }
        };
    }

    private ForegroundColorSpan getForegroundColorSpan() {
        return new ForegroundColorSpan(Color.parseColor("#4F81E7"));
    }

    private void initEvent() {
        this.positiveBn.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                PrivacyDialog.this.handlePositiveClick(view);
            }
        });
        this.negtiveBn.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                PrivacyDialog.this.handleNegativeClick(view);
            }
        });
    }

    private void initView() {
        this.negtiveBn = (QMUIAlphaImageButton) findViewById(photo.dkiqt.paiban.R.id.close_btn);
        this.positiveBn = (QMUIAlphaImageButton) findViewById(photo.dkiqt.paiban.R.id.next_btn);
        this.messageTv = (TextView) findViewById(R.id.message);
    }

    private void refreshView() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("(1)《隐私政策》中我们如何收集和使用您的个人信息。\n(2)《隐私政策》中我们如何共享、转让、公开披露您的个人信息。\n用户协议和隐私政策说明：\n阅读完整的《用户协议》和《隐私政策》了解详情信息内容。");
        // Offsets count characters in the text above: "(1)" takes 0–2, so the first 《隐私政策》 spans 3
        // to 9. Any edit to the text means recomputing all four ranges.
        builder.setSpan(getClickableSpan(0), 3, 9, 33);
        builder.setSpan(getClickableSpan(0), 30, 36, 33);
        builder.setSpan(getClickableSpan(1), 77, 83, 33);
        builder.setSpan(getClickableSpan(0), 84, 90, 33);
        this.messageTv.setText(builder);
        builder.setSpan(getForegroundColorSpan(), 3, 9, 33);
        builder.setSpan(getForegroundColorSpan(), 30, 36, 33);
        builder.setSpan(getForegroundColorSpan(), 77, 83, 33);
        builder.setSpan(getForegroundColorSpan(), 84, 90, 33);
        this.messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        // The final setText carries both the click and color spans.
        this.messageTv.setText(builder);
    }

    @Override
    public void show() {
        super.show();
        // Must run after super.show(), which triggers onCreate and so creates messageTv.
        refreshView();
    }

    public static boolean showPrivacy(Context context, OnClickBottomListener listener) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LuckyPrivacy", 0);
        // The dialog shows when the stored version differs, or when "first" is still true. An
        // unset version reads as "1.0", so a fresh install shows it.
        boolean isFirstLaunch = !sharedPreferences.getString("version", "1.0").equals("3.8.7") || sharedPreferences.getBoolean("first", true);
        if (isFirstLaunch) {
            new PrivacyDialog(context, listener).show();
        }
        // Returns true when the dialog was shown, so the caller can wait for a listener callback
        // instead.
        return isFirstLaunch;
    }
}
