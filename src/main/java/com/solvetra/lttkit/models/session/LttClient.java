/*
 * Holds the single LttClient, reached through companion.getClient() by way of a lazy value and
 * SingletonHolder. init builds the client's Retrofit API and cookie jar, and it must run before
 * getApi() returns anything but null.
 */
package com.solvetra.lttkit.models.session;

import android.content.Context;

import com.solvetra.lttkit.models.converters.ConverterFactory;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import okhttp3.Cookie;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class LttClient {
    public static final ClientManager companion = new ClientManager();

    // Lazily provides the single client instance
    private static final Lazy lazyClient = LazyKt.lazy((Function0) ClientProvider.instance);

    private LttApi api;

    private SessionCookieJar cookieJar;

    private LttClient() {}

    public final LttApi getApi() {
        return api;
    }

    public final void setApi(LttApi api) {
        this.api = api;
    }

    static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        private static final LttClient client = new LttClient();

        private SingletonHolder() {}

        public final LttClient getClient() {
            return client;
        }
    }

    public static final class ClientManager {

        private ClientManager() {}

        public final LttClient getClient() {
            return (LttClient) lazyClient.getValue();
        }

        /**
         * The server address: the system property lttkit.baseUrl, by default the live server.
         */
        public final String getBaseUrl() {
            return System.getProperty("lttkit.baseUrl", "https://clientstatus.ltt.ly/");
        }

        public final void init(Context context) {
            // Initialize the cookie jar
            getClient().cookieJar = new SessionCookieJar(context);

            // Connections time out after 6 seconds, failed connections are not retried, and
            // redirects are followed, including between http and https.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .cookieJar(getClient().cookieJar)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .retryOnConnectionFailure(false)

                    .connectTimeout(6000L, TimeUnit.MILLISECONDS)
                    .build();

            // Retrofit requires the base URL to end in "/", so a lttkit.baseUrl property without
            // it makes build() throw IllegalArgumentException.
            LttApi apiService = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(okHttpClient)
                    .addConverterFactory(new ConverterFactory())
                    .build()
                    .create(LttApi.class);

            getClient().setApi(apiService);
        }

        /**
         * Before init the jar is null and nothing happens. Otherwise only the in-memory list is
         * emptied; the saved preferences stay as they are, and the next response may refill the
         * list.
         */
        public final void clearCookies() {
            SessionCookieJar jar = getClient().cookieJar;
            if (jar != null) {
                ArrayList<Cookie> cookies = jar.getCookies();
                if (cookies != null) {
                    cookies.clear();
                }
            }
        }
    }
}
