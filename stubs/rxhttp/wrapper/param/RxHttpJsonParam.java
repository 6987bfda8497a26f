// Replacement for RxHttp's generated RxHttpJsonParam (RxHttp is not served): a POST of the parameters as one JSON
// object (Gson).
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RxHttpJsonParam extends RxHttp<RxHttpJsonParam> {
    public RxHttpJsonParam(String url) {
        super(url);
    }

    @Override
    protected Request.Builder newRequest(HttpUrl url) {
        Map<String, Object> json = new LinkedHashMap<>();
        for (Map.Entry<String, Object> param : params) json.put(param.getKey(), param.getValue());
        return new Request.Builder().url(url)
                .post(RequestBody.create(new Gson().toJson(json), MediaType.get("application/json; charset=utf-8")));
    }
}
