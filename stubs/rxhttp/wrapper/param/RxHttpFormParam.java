// Replacement for RxHttp's generated RxHttpFormParam (RxHttp is not served): a POST of the parameters as a
// url-encoded form.
package rxhttp.wrapper.param;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class RxHttpFormParam extends RxHttp<RxHttpFormParam> {
    public RxHttpFormParam(String url) {
        super(url);
    }

    @Override
    protected Request.Builder newRequest(HttpUrl url) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params) {
            body.add(param.getKey(), String.valueOf(param.getValue()));
        }
        return new Request.Builder().url(url).post(body.build());
    }
}
