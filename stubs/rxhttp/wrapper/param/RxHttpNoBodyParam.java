// Replacement for RxHttp's generated RxHttpNoBodyParam (RxHttp is not served): a GET with the parameters in the query.
package rxhttp.wrapper.param;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class RxHttpNoBodyParam extends RxHttp<RxHttpNoBodyParam> {
    public RxHttpNoBodyParam(String url) {
        super(url);
    }

    @Override
    protected Request.Builder newRequest(HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, Object> param : params) {
            builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return new Request.Builder().url(builder.build()).get();
    }
}
