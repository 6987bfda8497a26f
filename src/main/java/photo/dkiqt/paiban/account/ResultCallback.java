package photo.dkiqt.paiban.account;

/**
 * Result of a rewarded ad or of the coupon dialog: 0 = from the coupon dialog, 1 = no ad shown, 2 = ad closed.
 */
public interface ResultCallback {
    void onResult(int result);
}
