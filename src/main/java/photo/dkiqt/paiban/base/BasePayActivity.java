/*
 * Drives the purchase flow shared by pay screens: loadVipConfig fetches the goods and hands
 * control to the subclass through onVipDataLoaded, the subclass sets mVip to the chosen goods, and
 * createOrder posts an order and then queries its status once. Only a status of 1 counts as paid;
 * it refreshes the user and then calls onPaySuccess. Every request is tied to this activity's
 * lifecycle through RxLife and delivered on the main thread, and each failure surfaces as a
 * warning tip.
 */
package photo.dkiqt.paiban.base;

import android.text.TextUtils;

import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;

import photo.dkiqt.paiban.account.UserManager;
import photo.dkiqt.paiban.loginAndVip.model.OrderStatusModel;
import photo.dkiqt.paiban.loginAndVip.model.ServerOrderDataModel;
import photo.dkiqt.paiban.loginAndVip.model.ServerOrderModel;
import photo.dkiqt.paiban.loginAndVip.model.VipConfigModel;
import photo.dkiqt.paiban.loginAndVip.model.VipGoodsModel;
import rxhttp.wrapper.param.RxHttp;

/**
 * Base of the purchase screens: the server's VIP goods, the selected goods and price, and the order.
 * WeChat / Alipay are not served: payment is the backend's billing stand-in, whose order status answers
 * unpaid unless a test marked the order paid; a paid order refreshes the user (VIP from the server) first.
 */
public abstract class BasePayActivity extends BaseActivity {
    protected String price = "";
    protected String mPayPrice = "";
    protected String originalPrice = "";
    protected VipGoodsModel mVip;
    /**
     * Sent as payType with every order, so a subclass changes it before calling createOrder.
     */
    protected String payType = "wxpay";
    protected String orderCode = "";
    protected ServerOrderDataModel serverOrder;
    protected String orderRemark = "";
    protected int retryCount;
    protected ArrayList<VipGoodsModel> vipGoodsList = new ArrayList<>();

    public ArrayList<VipGoodsModel> getVipGoodsList() {
        return vipGoodsList;
    }

    protected abstract void onVipDataLoaded();

    protected void onPaySuccess() {
    }

    /**
     * Guards createOrder: an order needs both a loaded goods list and a selected goods, so an
     * empty list or a null mVip makes it return without doing anything.
     */
    protected boolean isVipGoodsMissing() {
        return vipGoodsList.isEmpty() || mVip == null;
    }

    protected void loadVipConfig() {
        RxHttp.postForm("api/vip/queryVipConfig")
                .add("key", "YOUR_APP_KEY")
                .asClass(VipConfigModel.class)
                .to(RxLife.<VipConfigModel>toMain(this))
                .subscribe(model -> {
                    // The server's list replaces the field outright rather than being merged, so a
                    // reload drops goods the server no longer returns.
                    if (model.getCode() == 200) {
                        vipGoodsList = model.getObj();
                        onVipDataLoaded();
                    } else {
                        showWarningTip(model.getMsg());
                    }
                }, e -> showWarningTip("网络异常，请重试！"));
    }

    /**
     * The server prices the order from its goods and the coupon; couponId may be null.
     */
    protected void createOrder(Long couponId) {
        if (isVipGoodsMissing()) return;
        showLoading("正在创建订单");
        orderRemark = mVip.getName();
        RxHttp.postForm("api/order/create")
                .add("userId", UserManager.getInstance().getUserId())
                .add("productKey", mVip.productKey)
                .add("payType", payType)
                .add("couponId", couponId == null ? "" : couponId.toString())
                .asClass(ServerOrderModel.class)
                .to(RxLife.<ServerOrderModel>toMain(this))
                .subscribe(model -> {
                    // An empty data list is treated as failure too, because the order number is
                    // read from its first entry.
                    if (model.getCode() != 200 || model.getData().isEmpty()) {
                        showWarningTip(TextUtils.isEmpty(model.getMsg()) ? "创建订单失败" : model.getMsg());
                        return;
                    }
                    serverOrder = model.getData().get(0);
                    orderCode = serverOrder.getOrderNo();
                    // The status is queried once, straight after creation, with no polling.
                    queryOrderStatus();
                }, e -> showWarningTip("网络异常，请重试！"));
    }

    private void queryOrderStatus() {
        RxHttp.postForm("api/order/queryStatus")
                .add("orderNo", orderCode)
                .asClass(OrderStatusModel.class)
                .to(RxLife.<OrderStatusModel>toMain(this))
                .subscribe(model -> {
                    // Anything other than code 200 with data equal to 1 is reported as an
                    // unfinished payment.
                    if (model.getCode() != 200 || model.getData() != 1) {
                        showWarningTip("支付未完成");
                        return;
                    }
                    // onPaySuccess runs only after the user refresh completes, so subclasses see
                    // the updated VIP state.
                    UserManager.getInstance().refreshUser(() -> {
                        dismissLoadingDialog();
                        onPaySuccess();
                    });
                }, e -> showWarningTip("网络异常，请重试！"));
    }
}
