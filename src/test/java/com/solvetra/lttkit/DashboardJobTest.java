/*
 * Robolectric tests of DashBoardActivity against the test server from ServerTest. Each test opens
 * the dashboard already logged in, then polls with waitFor while the account, payment and session
 * loads finish off the main thread. shown() and screen() report the fragment in R.id.container and
 * the toolbar title after idling the looper. select() runs a drawer item and steps the looper
 * until the drawer's close animation ends, and balance() turns the server's stored amount into the
 * text the screen shows. The last test checks plan parsing and number and date formatting without
 * opening any screen.
 */
package com.solvetra.lttkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetra.lttkit.binding.AccountBinding;
import com.solvetra.lttkit.format.DateUtils;
import com.solvetra.lttkit.format.NumberFormats;
import com.solvetra.lttkit.models.DataPlan;
import com.solvetra.lttkit.models.ViewState;
import com.solvetra.lttkit.models.converters.SpeedConverter;
import com.solvetra.lttkit.models.response.DetailRecord;
import com.solvetra.lttkit.models.response.StatusModel;
import com.solvetra.lttkit.models.session.LttApi;
import com.solvetra.lttkit.models.session.LttClient;
import com.solvetra.lttkit.ui.about.AboutActivity;
import com.solvetra.lttkit.ui.login.LoginActivity;
import com.solvetra.lttkit.ui.mainDashBoard.DashBoardActivity;
import com.solvetra.lttkit.ui.mainDashBoard.DashBoardHomeFragment;
import com.solvetra.lttkit.viewModels.AccountViewModel;

import java.math.BigDecimal;
import java.net.Socket;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import ltttoolkit.mk.ly.R;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DashboardJobTest extends ServerTest {
    private static final String ECID = "0912345678";
    private ActivityController<DashBoardActivity> controller;
    private DashBoardActivity activity;

    /** Opens the dashboard as LoginActivity does; waits for plan and sessions. */
    private AccountBinding openDashboard() throws Exception {
        controller = loggedInDashboardController();
        activity = controller.get();
        AccountBinding home = ((DashBoardHomeFragment) shown()).binding;
        // "----" is the plan name shown before any plan arrives, as the model check at the end
        // confirms.
        waitFor(() -> !"----".equals(home.accountName.getText().toString())
                && home.dbSessionsRv.getAdapter().getItemCount() > 0);
        return home;
    }

    private Object shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The fragment shown and the toolbar title. */
    private String screen() {
        shadowOf(Looper.getMainLooper()).idle();
        return shown().getClass().getSimpleName() + " " + activity.getSupportActionBar().getTitle();
    }

    private static String balance() {
        // The server keeps the balance in thousandths, so scale 3 turns 45750 into "45.750", the
        // same three decimals NumberFormats gives.
        return BigDecimal.valueOf(server.balance(ECID), 3).toPlainString();
    }

    /** Picks a drawer item and lets the drawer close. */
    private DrawerLayout select(int item) {
        DrawerLayout drawer = activity.boundView.drawer;
        // The drawer is opened without animation so the selection starts from a fully open drawer.
        drawer.openDrawer(Gravity.START, false);
        activity.onNavigationItemSelected(activity.boundView.navigationView.getMenu().findItem(item));
        settle(drawer);
        return drawer;
    }

    private static void settle(DrawerLayout drawer) {
        // Forty 20 ms steps give 800 ms of looper time, with computeScroll after each step so the
        // drawer's scroller actually moves.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void dashboardShowsPlanAndBalance() throws Exception {
        AccountBinding home = openDashboard();
        assertEquals("ADSL 4 Mbps", home.accountName.getText().toString());
        // accountType shows the balance, not a type.
        assertEquals(balance(), home.accountType.getText().toString());
        assertEquals("Active", home.activeStatus.getText().toString());
        assertEquals(3, home.dbSessionsRv.getAdapter().getItemCount());
        assertEquals("DashBoardHomeFragment Dashboard", screen());
        ViewGroup header = (ViewGroup) activity.findViewById(R.id.imageView).getParent();
        // The header's second and third children show the ecid and the connection kind.
        assertEquals(ECID, ((TextView) header.getChildAt(1)).getText().toString());
        assertEquals("Fixed broadband", ((TextView) header.getChildAt(2)).getText().toString());

        // A rotation keeps one home fragment, and it shows the account again.
        activity = controller.recreate().get();
        AccountBinding again = ((DashBoardHomeFragment) shown()).binding;
        waitFor(() -> "ADSL 4 Mbps".equals(again.accountName.getText().toString()));
        // Exactly one fragment remains after recreate, so the activity reuses the restored
        // fragment rather than adding a second.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void pullingDownReloadsAccountPaymentsAndSessions() throws Exception {
        AccountBinding home = openDashboard();
        // Waits for payments to load so that sessionsCount holds the paid total read next.
        waitFor(() -> !activity.getPaymentViewModel().getLoading().get());
        double paid = Double.parseDouble(home.sessionsCount.getText().toString());
        LttApi api = LttClient.companion.getClient().getApi();
        // A captcha is fetched first so the server has a code for the voucher, and closing the
        // body frees the connection.
        api.fetchVerifyCode().execute().body().close();
        HashMap<String, String> form = new HashMap<>();
        form.put("cardNo", "3000000000005");
        form.put("verifyCode", server.captcha());
        Thread.sleep(1000); // paid after the screen opened
        api.rechargeVoucher(form).execute();

        // The refresh listener is private, so reflection fetches it to fire onRefresh as a pull
        // gesture would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        List<ViewState> loaded = activity.getSessionsViewModel().getSessionsLiveData().getValue();
        int rows = loaded.size();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.swipeRefresh)).onRefresh();
        // whoever holds the loaded list keeps its rows
        assertEquals(rows, loaded.size());
        // the sessions card waits for the reload
        assertTrue(activity.getSessionsViewModel().getSessionsLiveData().hasObservers());
        // The wait ends when the new balance shows, the paid total has grown by 5 and the sessions
        // card has stopped observing.
        waitFor(() -> balance().equals(home.accountType.getText().toString())
                && String.valueOf(paid + 5).equals(home.sessionsCount.getText().toString())
                && !activity.getSessionsViewModel().getSessionsLiveData().hasObservers());
    }

    @Test
    public void cardsAndDrawerOpenTheirScreens() throws Exception {
        AccountBinding home = openDashboard();
        // The progress card opens top up, while the export and load-more buttons open payment and
        // session history.
        home.progressButton.performClick();
        assertEquals("TopupFragment Top up", screen());
        select(R.id.nav_dashboard);
        assertEquals("DashBoardHomeFragment Dashboard", screen());
        ((DashBoardHomeFragment) shown()).binding.exportButton.performClick();
        assertEquals("PaymentRecordsFragment Payment history", screen());
        select(R.id.nav_sessions_history);
        assertEquals("SessionRecordsFragment Sessions history", screen());
        // Back pops from sessions to payments, so drawer picks between screens go on the back
        // stack.
        activity.onBackPressed();
        assertEquals("PaymentRecordsFragment Payment history", screen());
        select(R.id.nav_topup);
        DrawerLayout drawer = select(R.id.nav_dashboard);
        assertEquals("DashBoardHomeFragment Dashboard", screen());
        // Choosing the dashboard clears the back stack.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        ((DashBoardHomeFragment) shown()).binding.loadMoreButton.performClick();
        assertEquals("SessionRecordsFragment Sessions history", screen());

        drawer.openDrawer(Gravity.START, false);
        // With the drawer open, back only closes the drawer and the screen stays.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals("SessionRecordsFragment Sessions history", screen());

        select(R.id.nav_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        select(R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Share with LTT Kit. https://play.google.com/store/apps/details?id=ltttoolkit.mk.ly",
                chooser.getStringExtra(Intent.EXTRA_TITLE) + " " + share.getStringExtra(Intent.EXTRA_TEXT));
        select(R.id.nav_more_apps);
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        Uri web = Uri.parse("http://play.google.com/store/apps/developer?id=Sample Apps Ltd");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With activity checks on, the market link, which nothing resolves, cannot start, and the
        // web link registered above for a browser is started instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        select(R.id.nav_more_apps);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToLogin() throws Exception {
        openDashboard();
        // The session id is saved before logout and reused below to probe the server.
        String session = activity.getSharedPreferences("lttCookies", 0).getString("JSESSIONID", "");
        // a half-sent request holds the server; logout queues behind five calls
        try (Socket stall = new Socket("127.0.0.1", server.port())) {
            // A request line with no end of headers keeps this connection open on the server.
            stall.getOutputStream().write("GET /nser/ HTTP/1.1\r\n".getBytes());
            Thread.sleep(300);
            for (int i = 0; i < 5; i++) activity.getAccountViewModel().loadAccount();
            // Logout runs while the server is held, and the socket closes right after.
            select(R.id.nav_logout);
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // All cookies are cleared, not only JSESSIONID.
        assertTrue(activity.getSharedPreferences("lttCookies", 0).getAll().isEmpty());
        OkHttpClient web = new OkHttpClient();
        Request old = new Request.Builder().url(server.baseUrl() + "nser/").header("Cookie", "JSESSIONID=" + session).build();
        // Polls until a request with the old cookie gets the login form back, showing that the
        // session also ended on the server.
        waitFor(() -> {
            try {
                return web.newCall(old).execute().body().string().contains("loginToECForm");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private static DataPlan plan(String lastRow) throws Exception {
        // Builds a minimal page: a header row, then the plan text in the first cell of the last
        // row.
        String page = "<table><tr><td>Product Name</td></tr><tr><td>" + lastRow + "</td><td>active</td></tr></table>";
        return new SpeedConverter().convert(ResponseBody.create(MediaType.parse("text/html"), page)).getStatus();
    }

    @Test
    public void planMatchingAndNumberAndDateRules() throws Exception {
        assertEquals(DataPlan.ADSL_4MP, plan("Libya ADSL_ speed up to 4Mbps"));
        assertEquals(DataPlan.ADSL_1MP, plan("Libya ADSL B'kayfek speed up to 1Mbps"));
        assertEquals(DataPlan.WIMAX_2MP, plan("Wimax 2 Mbps unlimited"));
        assertEquals(DataPlan.LTT4G_30GB, plan("LTT4G Package Profile3"));
        // A plan text that matches no known pattern gives UNKNOWN.
        assertEquals(DataPlan.UNKNOWN, plan("Fibre 100 Mbps"));
        AccountViewModel model = new AccountViewModel(new DetailRecord(), RuntimeEnvironment.getApplication().getResources());
        assertEquals("----", model.getPlanName().get());
        StatusModel unknown = new StatusModel();
        unknown.setStatus(DataPlan.UNKNOWN);
        // An UNKNOWN plan still replaces the placeholder, with the label "Unknown".
        model.onResponse(null, retrofit2.Response.success(unknown));
        assertEquals("Unknown", model.getPlanName().get());

        // 45750 / 1000.0 is 45.75, which is padded to three decimals.
        assertEquals("45.750", NumberFormats.Companion.format(45750 / 1000.0));
        assertEquals("1234.568", NumberFormats.Companion.format(1234.5678));

        long t = DateUtils.FORMATTER.parseDate("05-03-2024 21:07:09");
        // 21:07:09 becomes 9:07 PM, the day and month lose their leading zeros, and the seconds
        // are dropped.
        assertEquals("5-3-2024 9:07 PM", DateUtils.formatDateTime(t));
        assertEquals("09:07 PM", DateUtils.formatTime(t));
        assertEquals("5-Mar", DateUtils.formatDayMonth(t));
        assertEquals("05-03-2024", DateUtils.FORMATTER.formatDate(t));
    }
}
