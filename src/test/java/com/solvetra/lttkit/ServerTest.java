package com.solvetra.lttkit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;

import server.AccountServer;

/**
 * Starts the account-server stand-in on 127.0.0.1 once and points the app at it before
 * Robolectric creates the App (App.onCreate reads the base URL).
 */
public abstract class ServerTest {
    protected static AccountServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) server = AccountServer.start(0);
        System.setProperty("lttkit.baseUrl", server.baseUrl());
    }

    /** Runs the main looper until the condition holds (Retrofit answers arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
