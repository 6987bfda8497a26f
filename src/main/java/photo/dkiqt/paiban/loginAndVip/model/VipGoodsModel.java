/*
 * Public-field record of a purchasable VIP product with its key, names and price strings.
 */
package photo.dkiqt.paiban.loginAndVip.model;

import android.text.TextUtils;

public class VipGoodsModel {
    public String id;
    public String productKey;
    public String productName;
    public String productOriginalPrice;
    public String productPrice;
    public String productPriceReal;
    public String accName;
    public String accNum;
    public String paperWork;

    public String getName() {
        // A null or empty accName falls back to productName.
        if (TextUtils.isEmpty(accName)) return productName;
        return accName;
    }
}
