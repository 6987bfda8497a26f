/*
 * Shows a full-screen privacy consent prompt until the user accepts it. showPrivacy reads the
 * "LuckyPrivacy" preferences and opens the dialog when "first" is still true or the stored
 * "version" differs from the string written on accept. Accepting writes both keys, so later calls
 * return false. Declining writes nothing, so the prompt returns on the next call. Layout and click
 * handlers are set up in onCreate. The policy text, with its tappable titles, is built in show().
 */
package photo.dkiqt.paiban.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import photo.dkiqt.paiban.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import photo.dkiqt.paiban.activity.PrivacyActivity;
import photo.idphoto.paiban.util.ClickDebounce;

public class PrivacyDialog extends Dialog {
    private TextView messageTv;
    private QMUIAlphaImageButton negativeBn;
    /**
     * Required; both button handlers call it without a null check.
     */
    private final OnClickBottomListener onClickBottomListener;
    private QMUIAlphaImageButton positiveBn;

    public interface OnClickBottomListener {
        void onNegativeClick();

        void onPositiveClick();
    }

    public PrivacyDialog(Context context, OnClickBottomListener onClickBottomListener) {
        super(context, R.style.TransparentDialog);
        this.onClickBottomListener = onClickBottomListener;
    }

    /**
     * Clicks that ClickDebounce.isFastClick flags are ignored. Otherwise consent is saved before
     * the listener runs, so a listener that calls showPrivacy again gets false.
     */
    private void handlePositiveClick(View view) {
        if (ClickDebounce.isFastClick()) {
            return;
        }
        getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).putString("version", "3.8.7").apply();
        this.onClickBottomListener.onPositiveClick();
        dismiss();
    }

    /**
     * Declining calls the listener and closes the dialog but stores nothing.
     */
    private void handleNegativeClick(View view) {
        if (ClickDebounce.isFastClick()) {
            return;
        }
        this.onClickBottomListener.onNegativeClick();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        setCanceledOnTouchOutside(false);
        // Only the two buttons can close it.
        setCancelable(false);
        initView();
        initEvent();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // With the translucent status flag and a transparent status bar, the full-screen
            // window's background also shows behind the status bar.
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * type is passed to PrivacyActivity.start; in refreshView, 1 marks the user agreement title
     * and 0 the privacy policy titles.
     */
    private ClickableSpan getClickableSpan(final int type) {
        return new ClickableSpan() {

            // Left empty so the default link styling, such as the underline, is not drawn; the
            // color comes only from the ForegroundColorSpan.
            @Override
            public void updateDrawState(TextPaint textPaint) {
            }

            @Override
            public void onClick(View widget) {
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
        this.negativeBn.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                PrivacyDialog.this.handleNegativeClick(view);
            }
        });
    }

    private void initView() {
        this.negativeBn = findViewById(R.id.close_btn);
        this.positiveBn = findViewById(R.id.next_btn);
        this.messageTv = findViewById(R.id.message);
    }

    private void refreshView() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("(1)《隐私政策》中我们如何收集和使用您的个人信息。\n(2)《隐私政策》中我们如何共享、转让、公开披露您的个人信息。\n用户协议和隐私政策说明：\n阅读完整的《用户协议》和《隐私政策》了解详情信息内容。");
        // Offsets are hard-coded character indexes into the text above. For example, 3 to 9 covers
        // the first 《隐私政策》 with its brackets, and 77 to 83 covers 《用户协议》. Any edit to the text
        // means recounting all four ranges.
        builder.setSpan(getClickableSpan(0), 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(getClickableSpan(0), 30, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(getClickableSpan(1), 77, 83, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(getClickableSpan(0), 84, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.messageTv.setText(builder);
        builder.setSpan(getForegroundColorSpan(), 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(getForegroundColorSpan(), 30, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(getForegroundColorSpan(), 77, 83, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(getForegroundColorSpan(), 84, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpans react to taps.
        this.messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        this.messageTv.setText(builder);
    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    /**
     * The listener is handed to the dialog; the return value tells the caller whether the prompt
     * was shown.
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener listener) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        // A missing version falls back to "1.0" and a missing flag to true, so the prompt appears
        // on a fresh install.
        boolean isFirstLaunch = !sharedPreferences.getString("version", "1.0").equals("3.8.7") || sharedPreferences.getBoolean("first", true);
        if (isFirstLaunch) {
            new PrivacyDialog(context, listener).show();
        }
        return isFirstLaunch;
    }
}
