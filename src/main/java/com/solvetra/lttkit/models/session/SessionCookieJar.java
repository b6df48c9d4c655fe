package com.solvetra.lttkit.models.session;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps one in-memory cookie list for all requests, seeded from CookieStore.
 */
public final class SessionCookieJar implements CookieJar {

    private Context context;
    private ArrayList<Cookie> cookies;

    public SessionCookieJar(Context context) {
        this.context = context;
        this.cookies = new ArrayList<>();

        // Load saved cookies on start up
        this.cookies.addAll(CookieStore.Companion.loadCookies(context));
    }

    public final ArrayList<Cookie> getCookies() {
        return cookies;
    }

    /*************************************************************
     * Send the tracked cookies that match each request.
     *
     */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        // Only the cookies whose domain, path and scheme match the URL and that have not expired.
        ArrayList<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) matching.add(cookie);
        }
        return matching;
    }

    /*************************************************************
     * Replace the tracked JSESSIONID with the cookies of the
     * response and persist them after a login.
     *
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {

        // Remove old JSessionIds
        ArrayList<Cookie> filtered = new ArrayList<>();
        for (Cookie cookie : this.cookies) {
            if (!"JSESSIONID".equals(cookie.name())) {
                filtered.add(cookie);
            }
        }
        // A new list is assigned rather than editing in place, so a list taken earlier from
        // getCookies no longer tracks the jar.
        this.cookies = filtered;

        // Add the cookies of the response
        if (newCookies != null) {
            // A new cookie replaces the tracked one of the same name.
            for (Cookie cookie : newCookies) {
                this.cookies.removeIf(old -> old.name().equals(cookie.name()));
            }
            this.cookies.addAll(newCookies);
        }

        // Save the cookies to shared preferences after logging in
        if (String.valueOf(url).equals(LttClient.companion.getBaseUrl() + "nser/login/loginToECAction.do?method=loginToEC")) {
            CookieStore.Companion.saveCookies(context, this.cookies);
        }
    }

}
