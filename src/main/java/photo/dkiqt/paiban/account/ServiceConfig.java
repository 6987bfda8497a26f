/*
 * Fetches the customer-service QQ number from the backend config endpoint and keeps it in a
 * mutable static for the about page to read; each call starts one request.
 */
package photo.dkiqt.paiban.account;

import java.util.Map;

import photo.dkiqt.paiban.loginAndVip.model.AdConfigModel;
import rxhttp.wrapper.param.RxHttp;

/**
 * Customer-service contact shown on the about page; the QQ number comes from the backend's config store.
 */
public class ServiceConfig {
    public static boolean enabled = true;
    public static String serviceQq = "";

    public static void loadServiceQq() {
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", "photo.dkiqt.paiban")
                .asClass(AdConfigModel.class)
                .subscribe(model -> {
                    Map<String, String> map = model.getObj();
                    // A non-200 code, a missing map or a missing key leaves the previous value
                    // (initially empty); request errors are only printed.
                    if (model.getCode() == 200 && map != null && map.get("serviceQq") != null) {
                        serviceQq = map.get("serviceQq");
                    }
                }, Throwable::printStackTrace);
    }
}
