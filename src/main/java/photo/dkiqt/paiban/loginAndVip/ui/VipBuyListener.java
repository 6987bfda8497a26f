/*
 * Connects the buy dialog to VipActivity: buy calls selectWechatAndPay on the activity, and cancel
 * goes to VipDialogHelper.handleCancel.
 */
package photo.dkiqt.paiban.loginAndVip.ui;

public final class VipBuyListener implements BuyDialog.Listener {
    public final VipActivity activity;

    public VipBuyListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void buy() {
        this.activity.selectWechatAndPay();
    }

    @Override
    public void cancel() {
        VipDialogHelper.handleCancel(this);
    }
}
