/*
 * Stand-in for the cache settings of a request (OkHttp's CacheControl under the name the app
 * uses): a builder whose noStore asks that the reply be neither read from nor kept in a cache.
 */
package http;

public class HttpConfig {
    public final boolean noStore;

    public HttpConfig(HttpConfigBuilder builder) {
        this.noStore = builder.noStore;
    }

    public static class HttpConfigBuilder {
        public boolean noStore;
    }
}
