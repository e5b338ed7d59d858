/*
 * Stand-in for the request class of the HTTP request library the app was built with (Fast
 * Android Networking, which no registry serves here). It hands the work to OkHttp: the builder's
 * parameters go out as a form POST to the URL, on OkHttp's own thread, and the body of the reply
 * reaches the callback's onResponse; a failed connection or an error status reaches onError.
 */
package app.network;

import app.auth.login.LoginCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    private static final OkHttpClient client = new OkHttpClient();

    private final HttpRequestBuilder builder;

    public HttpRequest(HttpRequestBuilder builder) {
        this.builder = builder;
    }

    public void execute(final LoginCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : builder.params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        Request.Builder request = new Request.Builder().url(builder.url).post(form.build());
        if (builder.config != null) {
            request.cacheControl(builder.config);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        callback.onResponse(body);
                    } else {
                        callback.onError(new IOException("HTTP " + response.code() + " " + body));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    public static class HttpRequestBuilder {
        final String url;
        final Map<String, String> params = new LinkedHashMap<>();
        public String action;
        public CacheControl config;
        public Priority priority;

        public HttpRequestBuilder(String url) {
            this.url = url;
        }

        public HttpRequestBuilder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }
    }
}
