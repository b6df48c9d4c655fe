package com.solvetra.lttkit.models.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Persists cookie values by name in private shared preferences so a login survives an app restart.
 * Only values are kept; domain, path and flags are rebuilt when loading.
 */
public final class CookieStore {
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {}

        /*************************************************************
         * The shared preferences that hold the saved cookies.
         *
         */
        private SharedPreferences getPrefs(Context ctx) {
            return ctx.getSharedPreferences("lttCookies", Context.MODE_PRIVATE);
        }

        /**
         * Removes every saved value. Cookies already held in memory by a jar are not touched.
         */
        public final void clearCookies(Context ctx) {
            getPrefs(ctx).edit().clear().apply();
        }

        /*************************************************************
         * Save the remembered cookies safely in the shared preferences.
         * That way it can be preserved after restarting the app.
         *
         */
        public final void saveCookies(Context ctx, ArrayList<Cookie> cookies) {
            SharedPreferences.Editor editor = getPrefs(ctx).edit();
            for (Cookie cookie : cookies) {
                // Keys are cookie names, so a later cookie with the same name overwrites an
                // earlier one in this edit. Names missing from the list keep their old saved
                // value.
                editor.putString(cookie.name(), cookie.value());
            }
            // apply() writes in the background.
            editor.apply();
        }

        /*************************************************************
         * Load the service cookies from the shared preferences.
         * This is a set of the following cookies, each with a
         * default value when it was not saved yet:
         *
         * JSESSIONID
         * BIGipServerecare_pool
         *
         */
        public final ArrayList<Cookie> loadCookies(Context ctx) {
            ArrayList<Cookie> cookies = new ArrayList<>();

            // Only these two names are read back; any other saved names are ignored.
            String valuePref = getPrefs(ctx).getString("JSESSIONID", "YOUR_JSESSIONID");
            cookies.add(buildCookie("JSESSIONID", valuePref));
            String bigIpPref = getPrefs(ctx).getString("BIGipServerecare_pool", "1152142346.31011.0000");
            cookies.add(buildCookie("BIGipServerecare_pool", bigIpPref));

            return cookies;
        }

        /*************************************************************
         * Build a new cookie object.
         *
         */
        private Cookie buildCookie(String name, String value) {
            // Every loaded cookie gets the server's host from the base URL and path "/", is marked
            // httpOnly, and secure when the server is reached over https. With no expiry set it is
            // a session cookie.
            HttpUrl server = HttpUrl.get(LttClient.companion.getBaseUrl());
            Cookie.Builder builder = new Cookie.Builder()
                    .domain(server.host())
                    .path("/")
                    .name(name)
                    .value(value)
                    .httpOnly();
            return (server.isHttps() ? builder.secure() : builder).build();
        }

    }
}
