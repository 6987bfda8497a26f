/*
 * Static cancel hook for buy-dialog listeners; calling it has no effect.
 */
package photo.dkiqt.paiban.loginAndVip.ui;

public final class VipDialogHelper {

    public static void handleCancel(BuyDialog.Listener listener) {
    }
}
