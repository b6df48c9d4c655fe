/*
 * Tests captcha login end to end on the local account server, along with the error parser, status
 * converter and cookie jar that login relies on. Accounts are seeded into the app's account box
 * with store. openCaptcha taps the login button and waits for the dialog image; type then feeds
 * the code one character at a time, so the dialog submits by itself. dashboardRecord waits for the
 * next started activity and returns the record handed to the dashboard. Some tests change the
 * lttkit.baseUrl property and call LttClient.companion.init again to point the client elsewhere,
 * then restore the property.
 */
package com.solvetra.lttkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.Spinner;

import com.solvetra.lttkit.application.App;
import com.solvetra.lttkit.format.ErrorParser;
import com.solvetra.lttkit.format.LoginError;
import com.solvetra.lttkit.models.LttAccount;
import com.solvetra.lttkit.models.converters.StatusConverter;
import com.solvetra.lttkit.models.response.DetailRecord;
import com.solvetra.lttkit.models.session.LttClient;
import com.solvetra.lttkit.models.session.SessionCookieJar;
import com.solvetra.lttkit.ui.about.AboutActivity;
import com.solvetra.lttkit.ui.accounts.AccountsManagerActivity;
import com.solvetra.lttkit.ui.login.CaptchaDialogFragment;
import com.solvetra.lttkit.ui.login.LoginActivity;

import java.net.ServerSocket;
import java.util.Collections;

import ltttoolkit.mk.ly.R;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.jsoup.Jsoup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 8: log in with a captcha, against the account-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends ServerTest {
    /**
     * Set per test in takeApp, because Robolectric gives each test its own application.
     */
    private App app;

    @Before
    public void takeApp() {
        app = (App) RuntimeEnvironment.getApplication();
    }

    /**
     * A captcha login opens the dashboard. Cookies kept from it let a later start skip the
     * captcha. The jar scopes, replaces and expires cookies.
     */
    @Test
    public void captchaLoginOpensTheDashboardAndItsCookiesServeANewStart() {
        // Two accounts are stored; the spinner lists the second at index 1, the one chosen below.
        store("0913000111", "pass111");
        store("0912345678", "secret123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CaptchaDialogFragment dialog = openCaptcha(login);
        Spinner accounts = dialog.binding.usersSpinner;
        // The spinner shows each ecid with "@ltt.ly" appended.
        assertEquals("0912345678@ltt.ly", accounts.getItemAtPosition(1));
        accounts.setSelection(1);
        // Runs the selection callback before typing, so the login uses the chosen account.
        idle();
        // server.captcha returns the code the server currently expects, so this login succeeds.
        type(dialog, server.captcha());
        assertEquals("0912345678", dashboardRecord(login).getCode());
        assertTrue(login.isFinishing());

        // A new start, as far as one test allows: the client is built again from what was saved.
        LttClient.companion.clearCookies();
        LttClient.companion.init(app);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.boundView.loginCpb.performClick();
        assertEquals("0912345678", dashboardRecord(again).getCode());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("TAG"));

        // The saved cookies go to the server alone; a cookie set again replaces the old copy.
        SessionCookieJar jar = new SessionCookieJar(app);
        HttpUrl nser = HttpUrl.get(server.baseUrl() + "nser/");
        // Two cookies go to the server's nser path, and none to another host.
        assertEquals(2, jar.loadForRequest(nser).size());
        assertTrue(jar.loadForRequest(HttpUrl.get("http://example.com/nser/")).isEmpty());
        // The same cookie name saved twice leaves one copy, with the later value 3.
        jar.saveFromResponse(nser, Collections.singletonList(Cookie.parse(nser, "BIGipServerecare_pool=2; Path=/")));
        jar.saveFromResponse(nser, Collections.singletonList(Cookie.parse(nser, "BIGipServerecare_pool=3; Path=/")));
        assertEquals("3", jar.loadForRequest(nser).get(0).value());
        // After these saves the jar holds only this one cookie, so the two login cookies are no
        // longer kept.
        assertEquals(1, jar.getCookies().size());
        // Max-Age=0 expires the cookie at once, so nothing is sent afterwards.
        jar.saveFromResponse(nser, Collections.singletonList(Cookie.parse(nser, "BIGipServerecare_pool=4; Max-Age=0")));
        assertTrue(jar.loadForRequest(nser).isEmpty());
    }

    /**
     * A wrong captcha refreshes the image and marks the field. A wrong password with a right
     * captcha ends in an alert whose button opens the accounts manager.
     */
    @Test
    public void wrongCodeAsksAgainAndLoginErrorsAlert() {
        store("0912345678", "wrong");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CaptchaDialogFragment dialog = openCaptcha(login);
        // Keeps the current drawable, so the wait below can see the click load a different image.
        Drawable shown = dialog.binding.imageView.getDrawable();
        dialog.binding.imageView.performClick();
        waitFor(() -> dialog.binding.imageView.getDrawable() != shown);
        assertTrue(dialog.binding.imageView.getDrawable() instanceof BitmapDrawable);

        // The wrong code "abcd" turns on the field error, clears the field and loads a new image,
        // while the dialog stays open.
        type(dialog, "abcd");
        waitFor(() -> dialog.binding.inputLayout.isErrorEnabled());
        waitFor(() -> dialog.getDialog().isShowing() && dialog.binding.imageView.getDrawable() instanceof BitmapDrawable);
        assertEquals("", dialog.binding.captchaEditText.getText().toString());

        // The code is right but the stored password is wrong, so the answer is an alert and the
        // button text goes back to its idle label.
        type(dialog, server.captcha());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.The_URI_Unvalid), shadowOf(alert).getMessage().toString());
        assertEquals(app.getString(R.string.LoginInToMyLttAccount), login.boundView.loginCpb.getText().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(AccountsManagerActivity.class.getName(), nextActivity(login));

        // showErrorType is called directly to check the message each error maps to.
        login.showErrorType(LoginError.STATUS_INACTIVE);
        assertEquals(app.getString(R.string.status_inactive), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        login.showErrorType(LoginError.BLACK_LISTED);
        assertEquals(app.getString(R.string.account_blacklisted), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * With no account saved, the login button opens the accounts manager. With an account but no
     * reachable server, the button shows the connection failure.
     */
    @Test
    public void withoutAccountsOrServerTheButtonSaysWhy() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen keeps its action bar hidden.
        assertFalse(login.getSupportActionBar().isShowing());
        login.boundView.loginCpb.performClick();
        assertEquals(AccountsManagerActivity.class.getName(), nextActivity(login));
        login.boundView.logo.performClick();
        assertEquals(AboutActivity.class.getName(), nextActivity(login));

        store("0912345678", "secret123");
        String live = System.getProperty("lttkit.baseUrl");
        int closed;
        // Binds a free port and then closes the socket, leaving a port where nothing should be
        // listening, so connecting fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("lttkit.baseUrl", "http://127.0.0.1:" + closed + "/");
        try {
            // The client is rebuilt on the closed port. Only the property is restored afterwards,
            // so this client keeps failing for the rest of the test.
            LttClient.companion.init(app);
            login.boundView.loginCpb.performClick();
            String failed = app.getString(R.string.connection_failed);
            // The failure shows on the login button itself as the connection_failed text.
            waitFor(() -> failed.equals(login.boundView.loginCpb.getText().toString()));
        } finally {
            System.setProperty("lttkit.baseUrl", live);
        }
    }

    @Test
    public void errorParserTakesTheFirstMessageWithText() {
        // Each pair is page text and the LoginError name it should give; the names are resolved
        // with valueOf.
        String[][] cases = {
                {"Time out, please login again.", "TIME_OUT"},
                {"Verification code is error.", "INCORRECT_CAPTCHA"},
                {"Recharging by voucher card is failed or your number is in blacklist", "INCORRECT_VOUCHER_NUMBER"},
                {"Your account or password is error.", "INCORRECT_CREDENTIALS"},
                {"No CDR can be obtained.", "NO_RECORDS_FOUND"},
                {"Your status is inactive, you can not login.", "STATUS_INACTIVE"},
                {"CallingNumber is blacklist", "BLACK_LISTED"},
                {"Welcome", "NONE"}};
        // Each page puts a blank errormessage element before the message, so the blank one must be
        // passed over.
        for (String[] c : cases) {
            assertEquals(c[0], LoginError.valueOf(c[1]),
                    parse("<p class=errormessage> </p><p class=errormessage>" + c[0] + "</p>"));
        }
        // As these cases show, the same time-out text as the only errormessage element gives NONE.
        assertEquals(LoginError.NONE, parse("<p class=errormessage>Time out, please login again.</p>"));
        assertEquals(LoginError.NONE, parse("<p class=errormessage> </p><p class=errormessage></p>"));
    }

    @Test
    public void statusConverterReadsTimeOutAndTheStatusTable() throws Exception {
        String slot = "<div class=errormessage></div>";
        assertEquals(LoginError.TIME_OUT, convert(slot + "<form name=loginToECForm></form>").getState());
        // Thirteen rows, each a label cell then a value. By position: 0 type, 2 number, 9 expiry,
        // 10 status, 11 balance and 12 memo; the other values are blank.
        String[] cells = {"Fixed broadband", "", "0912345678", "", "", "", "", "", "",
                "31-12-2030 23:59:59", "Active", "12.500", "a memo"};
        StringBuilder rows = new StringBuilder();
        for (String cell : cells) rows.append("<tr><td>label</td><td>").append(cell).append("</td></tr>");
        DetailRecord record = convert(slot + "<table class=commontable_list>" + rows
                + "</table><input id=catalogid0 value=plan><input id=showextra0 value=LYD>");
        assertEquals(LoginError.NONE, record.getState());
        // Getters read the cells as named in the model: getName gives the balance cell and getDate
        // gives the type cell.
        assertEquals("12.500", record.getName());
        assertTrue(record.isActive());
        assertEquals("Fixed broadband", record.getDate());
        assertEquals("0912345678", record.getCode());
        // The expiry is read day first, in the default time zone, into millis.
        assertEquals(new DateTime(2030, 12, 31, 23, 59, 59).getMillis(), record.getDuration());
        assertEquals("a memo", record.getMemo());
    }

    // as AccManagerViewModel.saveAccount stores a uri account
    private void store(String ecid, String password) {
        // The account goes into the app's account box, which the login screen reads.
        app.getAccountBox().put(new LttAccount(ecid, password, "1234", "uri", false));
    }

    /** Types the code one character at a time; the fourth submits the login. */
    private static void type(CaptchaDialogFragment dialog, String code) {
        // Each append fires the field's text watcher once, as typing would.
        for (char c : code.toCharArray()) dialog.binding.captchaEditText.append(String.valueOf(c));
    }

    private static String nextActivity(LoginActivity login) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next
        // activity started.
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    private static LoginError parse(String html) {
        // Only the elements with class errormessage are handed to the parser, in page order.
        return ErrorParser.instance.parse(Jsoup.parse(html).getElementsByClass("errormessage"));
    }

    private static DetailRecord convert(String html) throws Exception {
        // No media type is given; the converter reads the body text.
        return new StatusConverter().convert(ResponseBody.create(null, html));
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, without waiting for network answers.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
