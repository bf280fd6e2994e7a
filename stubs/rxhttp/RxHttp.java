/*
 * Replacement for the RxHttp library (not served here) and the request class that its annotation
 * processor generates: an OkHttp GET to Url.baseUrl + path with the added query parameters. The
 * answer {"code":0,"msg":"","data":...} gives its data as the type asked for; a non-zero code is
 * a ParseException carrying that code and msg.
 */
package rxhttp;

import com.common.lib.net.Url;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Objects;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.exception.ParseException;

public class RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final HttpUrl.Builder url;

    private RxHttp(String path) {
        url = HttpUrl.get(Url.baseUrl + path).newBuilder();
    }

    public static RxHttp get(String path) {
        return new RxHttp(path);
    }

    public RxHttp add(String key, Object value) {
        url.addQueryParameter(key, Objects.toString(value, null));
        return this;
    }

    public <T> Observable<T> toObservableResponse(Class<T> type) {
        HttpUrl target = url.build();
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(target).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " from " + target);
                }
                JsonObject body = GSON.fromJson(response.body().string(), JsonObject.class);
                int code = body.get("code").getAsInt();
                if (code != 0) {
                    throw new ParseException(code, body.get("msg").getAsString());
                }
                return GSON.fromJson(body.get("data"), type);
            }
        });
    }
}
