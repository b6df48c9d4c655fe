package com.solvetra.lttkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.solvetra.lttkit.format.LoginError;
import com.solvetra.lttkit.format.ResponseKeys;
import com.solvetra.lttkit.models.LttAccount;
import com.solvetra.lttkit.models.response.DetailRecord;
import com.solvetra.lttkit.models.session.LttApi;
import com.solvetra.lttkit.models.session.LttClient;
import com.solvetra.lttkit.ui.login.CaptchaDialogFragment;
import com.solvetra.lttkit.ui.login.LoginActivity;
import com.solvetra.lttkit.ui.mainDashBoard.DashBoardActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.AccountServer;

/**
 * Starts a fresh account-server stand-in on 127.0.0.1 for each test class and points the app at it
 * before Robolectric creates the App (App.onCreate reads the base URL).
 */
public abstract class ServerTest {
    protected static AccountServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AccountServer.start(0);
        System.setProperty("lttkit.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The lifecycle library keeps its first factory, and so the first test's App, in a static. */
    @Before
    public void forgetEarlierApp() throws ReflectiveOperationException {
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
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

    /**
     * Logs the seeded uri account in through the app's client (the session cookie stays in its
     * jar) and opens the dashboard with the record, as LoginActivity does.
     */
    protected static DashBoardActivity loggedInDashboard() throws IOException {
        return loggedInDashboardController().get();
    }

    protected static ActivityController<DashBoardActivity> loggedInDashboardController() throws IOException {
        LttApi api = LttClient.companion.getClient().getApi();
        api.fetchVerifyCode().execute().body().close();
        HashMap<String, String> form = new LttAccount("0912345678", "secret123", "", "uri", true).toMap();
        form.put("checkNum", server.captcha());
        DetailRecord record = api.login(form).execute().body();
        assertEquals(LoginError.NONE, record.getState());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)
                .putExtra(ResponseKeys.getAccountResponseKey(), record);
        return Robolectric.buildActivity(DashBoardActivity.class, intent).setup();
    }

    /** Taps the login button and waits for the captcha dialog and its image. */
    protected static CaptchaDialogFragment openCaptcha(LoginActivity login) {
        login.boundView.loginCpb.performClick();
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("TAG") != null);
        CaptchaDialogFragment dialog =
                (CaptchaDialogFragment) login.getSupportFragmentManager().findFragmentByTag("TAG");
        waitFor(() -> dialog.binding.imageView.getDrawable() instanceof BitmapDrawable);
        return dialog;
    }

    protected static DetailRecord dashboardRecord(LoginActivity login) {
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra(ResponseKeys.getAccountResponseKey());
    }
}
