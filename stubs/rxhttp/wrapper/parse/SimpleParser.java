// Replacement for RxHttp's SimpleParser (RxHttp is not served): parses a successful response body with Gson into
// the given type, or into the type argument of a subclass (class PolicyInfoParser : SimpleParser<PolicyInfoModel>()).
package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public class SimpleParser<T> implements Parser<T> {
    private final Type type;

    protected SimpleParser() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public SimpleParser(Type type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T onParse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.request().url());
        }
        String body = response.body().string();
        return type == String.class ? (T) body : new Gson().fromJson(body, type);
    }
}
