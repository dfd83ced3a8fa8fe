package j.f.i;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the app's HTTP request builder (not served): a GET to the base URL plus a path,
 * made with OkHttp on the io scheduler, its JSON body read with Gson.
 */
public final class p {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static String baseUrl;

    private final HttpUrl.Builder url;

    private p(String path) {
        url = HttpUrl.get(baseUrl).resolve(path).newBuilder();
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static p n(String path) {
        return new p(path);
    }

    public p q(String key, Object value) {
        url.addQueryParameter(key, String.valueOf(value));
        return this;
    }

    /**
     * A non-2xx answer or a body that is not a T is an error.
     */
    public <T> Observable<T> b(Class<T> type) {
        Request request = new Request.Builder().url(url.build()).build();
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                T body = GSON.fromJson(response.body().string(), type);
                if (body == null) throw new IOException("empty body");
                return body;
            }
        }).subscribeOn(Schedulers.io());
    }
}
