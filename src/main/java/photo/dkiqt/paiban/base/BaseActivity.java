/*
 * Base for the app's screens. onCreate sets the status bar mode, records this instance as mContext
 * and activity, and plays the opening transition. It then calls onPreInit, createContentView,
 * ButterKnife binding and init, in that order. At most one loading dialog and one tip dialog are
 * held at a time: each show method closes both before it builds a new one, and tips close
 * themselves after 1000 ms through a main-thread handler. onDestroy unregisters from EventBus and
 * closes both dialogs.
 */
package photo.dkiqt.paiban.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

import photo.dkiqt.paiban.R;

public abstract class BaseActivity extends QMUIActivity {

    /**
     * Set in onCreate to this same instance, so it is null only before onCreate runs.
     */
    protected Context mContext;
    protected BaseActivity activity;

    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    /**
     * Carries only the delayed tip dismissals, which lets dismissTipDialog cancel all pending ones
     * with a single call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Called once from onCreate, after onPreInit; the returned view becomes the content view and
     * is then bound by ButterKnife.
     */
    abstract protected View createContentView();

    /**
     * Read once in onCreate; override it to return false to get dark status bar mode instead.
     */
    protected boolean isLightStatusBar() {
        return true;
    }

    /**
     * Runs before the content view exists, so bound views are not yet available here.
     */
    protected void onPreInit() {

    }

    /**
     * Runs after setContentView and binding, so bound views can be used here.
     */
    protected void init() {

    }

    /**
     * Cancels the pending dismissal of an earlier tip, so it cannot close the next one early. Does
     * nothing more once the activity is finishing, and leaves the reference in place.
     */
    private void dismissTipDialog() {
        handler.removeCallbacksAndMessages(null);
        if (isFinishing()) return;
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        tipDialog = null;
    }

    /**
     * Receives every activity result whose request code is not 1025; by default it only prints the
     * values.
     */
    protected void handleOtherActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("BaseActivity-doOnActivityResult：requestCode=" + requestCode +
                ", resultCode=" + resultCode + ", data=" + data);
    }

    /**
     * Returns null when the intent is null; T is taken from the call site, so a stored extra of
     * another Parcelable type fails with ClassCastException where the result is assigned.
     */
    protected <T extends Parcelable> T findParcelableExtra(Intent data, String key) {
        return data == null ? null : data.getParcelableExtra(key);
    }

    protected <T extends Parcelable> T getParcelableExtra(String key) {
        return findParcelableExtra(getIntent(), key);
    }

    /**
     * The intent's extra under key, whatever its type; null when it is missing.
     */
    protected Object getIntentExtra(String key) {
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : extras.get(key);
    }

    /**
     * The top bar's back button. Screens that must hold the user back override it.
     */
    protected void handleBack() {
        finish();
    }

    /**
     * When the activity is finishing it returns early and leaves loadingDialog set.
     */
    protected void dismissLoadingDialog() {
        if (isFinishing()) return;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * The isRegistered check makes repeated calls harmless; onDestroy performs the matching
     * unregister.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The dialog can be closed only through its button, because both outside touches and the back
     * key are disabled.
     */
    protected void showConfirmDialog(String text) {
        final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(text)
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                });
        builder.show();
    }

    /**
     * Closes any loading or tip dialog first, then closes itself after 1000 ms. The warning and
     * success tips below follow the same steps.
     */
    protected void showErrorTip(String msg) {
        if (this.isFinishing()) {
            return;
        }
        // dismissTipDialog also drops the previous tip's pending timer, so the 1000 ms delay below
        // counts from this tip.
        dismissLoadingDialog();
        dismissTipDialog();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        handler.postDelayed(this::dismissTipDialog, 1000);
    }

    /**
     * Shows the spinner with an empty tip word.
     */
    protected void showLoading() {
        showLoading("");
    }

    protected void showLoading(String msg) {
        if (this.isFinishing()) {
            return;
        }
        dismissTipDialog();
        dismissLoadingDialog();
        // Uses the default create(), so this loading dialog can be cancelled by the user.
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    protected void showUncancelableLoading() {
        showUncancelableLoading("");
    }

    /**
     * create(false) makes the dialog non-cancelable, so only dismissLoadingDialog can close it.
     */
    protected void showUncancelableLoading(String msg) {
        if (this.isFinishing()) {
            return;
        }
        dismissTipDialog();
        dismissLoadingDialog();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create(false);
        loadingDialog.show();
    }

    protected void showWarningTip(String msg) {
        if (this.isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        dismissTipDialog();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        handler.postDelayed(this::dismissTipDialog, 1000);
    }

    protected void showSuccessTip(String msg) {
        if (this.isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        dismissTipDialog();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        handler.postDelayed(this::dismissTipDialog, 1000);
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the back transition after super.finish, so every screen closes with the same
        // animation.
        overridePendingTransition(R.anim.activity_back_enter, R.anim.activity_back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1025: returning from the system permission settings
        if (requestCode == 1025) {
            onSystemPermissionBack();
        } else {
            handleOtherActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 白色背景之，灰色背景反之
        if (isLightStatusBar()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }

        mContext = this;
        activity = this;
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);

        this.onPreInit();
        setContentView(this.createContentView());
        // Binding must come after setContentView so that the annotated fields can find their
        // views.
        ButterKnife.bind(this);

        this.init();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // When the activity is finishing, both dismiss calls return early; dismissTipDialog still
        // cancels any pending tip timers first.
        dismissLoadingDialog();
        dismissTipDialog();
        super.onDestroy();
    }
}
