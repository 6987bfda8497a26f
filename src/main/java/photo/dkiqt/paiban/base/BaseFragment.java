/*
 * Base for the app's fragments. onCreateView builds the view, binds it, calls initViews and
 * records mContext. onViewCreated calls lazyLoad only the first time a view is created for this
 * instance. At most one loading dialog and one tip dialog are held; the error tip closes itself
 * after 1000 ms. Unlike the activity's helpers, these dismiss and show methods do not check
 * whether the host is finishing. onDestroy unregisters from EventBus and closes both dialogs.
 */
package photo.dkiqt.paiban.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    protected Context mContext;
    /**
     * Becomes false after the first onViewCreated and is never reset, so a recreated view does not
     * trigger lazyLoad again.
     */
    private boolean isFirstLoad = true;

    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    abstract protected View createContentView();

    protected void initViews() {

    }

    /**
     * Runs after the view is created, so bound views are available, but only once per fragment
     * instance.
     */
    protected void lazyLoad() {

    }

    private void dismissTipDialog() {
        // An earlier tip's pending dismissal would close the next tip early.
        handler.removeCallbacksAndMessages(null);
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        tipDialog = null;
    }

    /**
     * Builds the view, binds it, then calls initViews before returning it, so initViews can use
     * bound views. mContext is captured here.
     */
    @Override
    protected View onCreateView() {
        this.getActivity();
        mContext = this.getContext();

        View view = this.createContentView();
        ButterKnife.bind(this, view);
        this.initViews();

        return view;
    }

    /**
     * super runs first, and lazyLoad follows on the first view only.
     */
    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        if (isFirstLoad) {
            lazyLoad();
            isFirstLoad = false;
        }
    }

    /**
     * Clears the reference even when no dialog was shown, so later calls find it null.
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The tip is built on the host activity and replaces any earlier tip along with its pending
     * timer.
     */
    protected void showErrorTip(String msg) {
        dismissTipDialog();
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        handler.postDelayed(this::dismissTipDialog, 1000);
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    /**
     * Only request code 1025 is handled here; other codes get nothing beyond super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1025: returning from the system permission settings
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with registerEventBus, whose isRegistered check keeps
        // registration to once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        dismissLoadingDialog();
        dismissTipDialog();
        super.onDestroy();
    }

}
