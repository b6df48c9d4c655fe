/*
 * Tests the dashboard's payment and session history screens, and the converters and view model
 * behind them, against the local account server that ServerTest starts. The screen tests log in
 * with loggedInDashboard and open a history fragment. They then pump the main looper with waitFor
 * until the view model's loading flag drops, and only then read rows. A row is read by forcing a
 * layout pass on the RecyclerView and joining every TextView's text with '|'. Expected dates are
 * built with DateUtils from day offsets counted back from now, so they hold on any run date. swipe
 * feeds synthetic touch streams to drive pull-down refresh and pull-up paging.
 */
package com.solvetra.lttkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.solvetra.lttkit.format.DateUtils;
import com.solvetra.lttkit.models.UsageRecord;
import com.solvetra.lttkit.models.ViewState;
import com.solvetra.lttkit.models.converters.CallRecordConverter;
import com.solvetra.lttkit.models.converters.CdrHistoryConverter;
import com.solvetra.lttkit.models.response.RecordList;
import com.solvetra.lttkit.models.session.LttClient;
import com.solvetra.lttkit.ui.mainDashBoard.DashBoardActivity;
import com.solvetra.lttkit.ui.mainDashBoard.PaymentRecordsFragment;
import com.solvetra.lttkit.ui.mainDashBoard.SessionRecordsFragment;
import com.solvetra.lttkit.viewModels.PaymentViewModel;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;

/** Payment history and sessions history (issue 11), against the account-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest extends ServerTest {

    /** The texts of one row, in layout order. */
    private static String row(RecyclerView list, int position) {
        // Scrolling makes the adapter bind the wanted position. The explicit measure and layout
        // then run that pass at once; without it the holder lookup below can come back null and
        // the row read throws.
        list.scrollToPosition(position);
        // Reuses the list's current size as exact specs, so the layout pass keeps its bounds.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        StringBuilder s = new StringBuilder();
        // texts walks the row depth first, so the result follows layout order, for example
        // "Voucher card|<date>|Amount|10|" for a payment row.
        texts(list.findViewHolderForAdapterPosition(position).itemView, s);
        return s.toString();
    }

    private static void texts(View view, StringBuilder s) {
        // Every TextView adds a '|' after its text, so even the last field ends with one, as the
        // expected strings do.
        if (view instanceof TextView) s.append(((TextView) view).getText()).append('|');
        // The instanceof check sits in the loop condition, so a view that is not a ViewGroup runs
        // zero iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), s);
        }
    }

    /**
     * Sends eleven events 10 ms apart at x = 100: DOWN at fromY, nine MOVEs, then UP at toY. Each
     * step is a tenth of the distance, so 20 to 700 gives y = 20, 88, 156 … 700. A positive
     * distance pulls down; a negative one pulls up.
     */
    private static void swipe(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, fromY + (toY - fromY) * i / 10, 0));
        }
    }

    /**
     * Seconds and millis are zeroed, so the string matches a record stored at that day and minute
     * whatever the current time is.
     */
    private static String date(int daysAgo, int hour, int minute) {
        return DateUtils.formatDateTime(new DateTime().minusDays(daysAgo).withTime(hour, minute, 0, 0).getMillis());
    }

    /** Start day and time, then end day and time, as a session row shows them. */
    private static String times(int daysAgo, int hour, int minute, int minutes) {
        // The end time adds the minutes to the start, so it can fall on the next day. For example,
        // 62 days back at 23:10 plus 100 minutes ends at 00:50 a day later, and the second
        // day-month differs from the first.
        DateTime start = new DateTime().minusDays(daysAgo).withTime(hour, minute, 0, 0);
        long s = start.getMillis(), e = start.plusMinutes(minutes).getMillis();
        return DateUtils.formatDayMonth(s) + "|" + DateUtils.formatTime(s) + "|"
                + DateUtils.formatDayMonth(e) + "|" + DateUtils.formatTime(e) + "|";
    }

    /**
     * The default range lists two payments totalling 30.0. Spinner position 2 lists seven
     * totalling 95.0. A pull-down refresh reloads and keeps the seven.
     */
    @Test
    public void paymentHistoryListsFiltersAndReloads() throws Exception {
        DashBoardActivity activity = loggedInDashboard();
        PaymentViewModel model = activity.paymentViewModel;
        activity.showPaymentHistory();
        // The first load must end before the fragment is looked up by its tag.
        waitFor(() -> !model.getLoading().get());
        PaymentRecordsFragment fragment = (PaymentRecordsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("paymentHist");
        RecyclerView list = fragment.binding.paymentRecordRecycler;
        // Waiting on the count as well keeps the row assertions from reading an adapter that is
        // not yet filled.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Voucher card|" + date(5, 10, 15) + "|Amount|10|", row(list, 0));
        // labelText3 holds the sum of the listed amounts, formatted as a double: 30.0 here.
        assertEquals("30.0", fragment.binding.labelText3.getText().toString());

        // Selecting position 2 widens the range; the count grows from 2 to 7 and the total from
        // 30.0 to 95.0.
        fragment.binding.paymentSpinner.setSelection(2);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("95.0", fragment.binding.labelText3.getText().toString());
        // A payment 130 days back falls inside range 2. In the unit test below, that range also
        // takes in 120 days but not 200.
        assertEquals("Cash|" + date(130, 16, 45) + "|Amount|10|", row(list, 5));

        // Pull down; Robolectric runs the spinner's animation but never calls its end listener.
        swipe(fragment.binding.swipRefreshPayment, 20, 700);
        // The refresh listener is private, so it is reached by reflection; getDeclaredField throws
        // if the support library has no field of that name.
        Field end = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        end.setAccessible(true);
        ((Animation.AnimationListener) end.get(fragment.binding.swipRefreshPayment)).onAnimationEnd(null);
        // Loading is true straight after the end callback, which shows the refresh started a new
        // request.
        assertTrue(model.getLoading().get());
        waitFor(() -> !model.getLoading().get());
        // After the reload the spinner is cleared and the count is still 7, so the selected range
        // survives the reload.
        assertFalse(fragment.binding.swipRefreshPayment.isRefreshing());
        assertEquals(7, list.getAdapter().getItemCount());
    }

    /**
     * The first page gives 20 sessions. A pull-up loads four more, and a further pull-up at the
     * end does nothing. An error status also ends a load.
     */
    @Test
    public void sessionsHistoryListsAndPages() throws Exception {
        DashBoardActivity activity = loggedInDashboard();
        // Both waits pump the looper until no sessions load is running. The first covers any load
        // begun while the dashboard starts.
        waitFor(() -> !activity.sessionsViewModel.getLoading().get());
        activity.showSessionsHistory();
        waitFor(() -> !activity.sessionsViewModel.getLoading().get());
        SessionRecordsFragment fragment = (SessionRecordsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("sessionsHist");
        RecyclerView list = fragment.binding.sessionsRV;
        ViewGroup root = (ViewGroup) fragment.binding.getRoot();
        assertEquals(20, list.getAdapter().getItemCount());
        // Root children are checked by index: child 1 hidden and child 2 the footer text, so these
        // asserts depend on the layout's child order.
        assertEquals(View.GONE, root.getChildAt(1).getVisibility());
        assertEquals("Pull up for more", ((TextView) root.getChildAt(2)).getText().toString());
        // A session row reads start day and time, end day and time, then amount and balance.
        assertEquals(times(1, 8, 10, 95) + "Amount|0.35|Balance|45.75|", row(list, 0));

        // Scrolls far past the end so the list sits at the bottom. The upward swipe from 600 to
        // 100 is then a pull-up that asks for the next page.
        list.scrollBy(0, 100000);
        swipe(fragment.binding.swipeRefreshSessions, 600, 100);
        assertTrue(fragment.binding.swipeRefreshSessions.isRefreshing());
        waitFor(() -> !activity.sessionsViewModel.getLoading().get());
        assertEquals(24, list.getAdapter().getItemCount());
        assertFalse(fragment.binding.swipeRefreshSessions.isRefreshing());
        // Row 20 is the first of the second page: a session 62 days back that crosses midnight.
        assertEquals(times(62, 23, 10, 100) + "Amount|0.35|Balance|12.35|", row(list, 20));
        assertEquals("No more records", ((TextView) root.getChildAt(2)).getText().toString());

        // Once the footer says "No more records", another pull-up neither starts refreshing nor
        // changes the count.
        list.scrollBy(0, 100000);
        swipe(fragment.binding.swipeRefreshSessions, 600, 100);
        assertFalse(fragment.binding.swipeRefreshSessions.isRefreshing());
        assertEquals(24, list.getAdapter().getItemCount());

        // An error status, with no body, ends the load too.
        String live = System.getProperty("lttkit.baseUrl");
        // init reads the property when called, so restoring it straight after leaves this client
        // on the failing path while later tests get the live URL.
        System.setProperty("lttkit.baseUrl", live + "gone/");
        LttClient.companion.init(activity);
        System.setProperty("lttkit.baseUrl", live);
        activity.sessionsViewModel.getSessions();
        // The test passes only if loading falls back to false after the error status; otherwise
        // waitFor throws after ten seconds.
        waitFor(() -> !activity.sessionsViewModel.getLoading().get());
    }

    /**
     * Builds a page with an empty errormessage div and a table holding one row per argument.
     * Commas split cells, so "a,b" becomes <tr><td>a</td><td>b</td></tr>, and a cell can never
     * contain a comma.
     */
    private static ResponseBody page(String... rows) {
        StringBuilder html = new StringBuilder("<html><body><div class=\"errormessage\"></div><table class=\"commontable_list\">");
        for (String r : rows) html.append("<tr><td>").append(r.replace(",", "</td><td>")).append("</td></tr>");
        return ResponseBody.create(MediaType.parse("text/html"), html.append("</table></body></html>").toString());
    }

    @Test
    public void convertersReadTheTableRowsAfterTheHeader() throws Exception {
        // The first row is the header and is skipped. Payment cells are time, number, amount and
        // type.
        List<UsageRecord> payments = new CallRecordConverter().convert(page("Time,No.,Amount,Type",
                "05-03-2024 10:15:00,0912345678,2500,Cash", "06-03-2024 18:40:00,0912345678,999,Voucher card")).getRecords();
        assertEquals(2, payments.size());
        // Counts are the amount in whole thousands, truncated: 2500 gives 2 and 999 gives 0.
        assertEquals(2, payments.get(0).getCount());
        assertEquals(0, payments.get(1).getCount());
        assertEquals("Voucher card", payments.get(1).getType());
        // Times are read day first: "05-03-2024" is 5 March, in the default time zone that
        // DateTime also uses here.
        assertEquals(new DateTime(2024, 3, 5, 10, 15).getMillis(), payments.get(0).getTimestamp());

        List<ViewState> sessions = new CdrHistoryConverter().convert(page("No.,Number,Type,Min,Start,End,Amount,MB,Balance",
                "1,0912345678,Data,95,05-03-2024 23:10:00,06-03-2024 00:50:00,0.350,420,12.250")).getSessions();
        assertEquals(1, sessions.size());
        assertEquals(new DateTime(2024, 3, 5, 23, 10).getMillis(), sessions.get(0).getStartTime());
        assertEquals(new DateTime(2024, 3, 6, 0, 50).getMillis(), sessions.get(0).getEndTime());
        // Amount and balance come back as doubles, so "0.350" equals 0.35 and "12.250" equals
        // 12.25 exactly.
        assertEquals(0.35, sessions.get(0).getAmount(), 0);
        assertEquals(12.25, sessions.get(0).getBalance(), 0);
        // A header-only table and a null body both give an empty list, not an exception.
        assertTrue(new CdrHistoryConverter().convert(page("No.,Number")).getSessions().isEmpty());
        assertTrue(new CdrHistoryConverter().convert(null).getSessions().isEmpty());
    }

    @Test
    public void paymentRangeFiltersTheLoadedRecordsAndSumsThem() {
        PaymentViewModel model = new PaymentViewModel();
        RecordList loaded = new RecordList();
        // Four cash records 10, 60, 120 and 200 days old, each with a count of days / 10: 1, 6, 12
        // and 20.
        for (int days : new int[]{10, 60, 120, 200}) {
            loaded.getRecords().add(new UsageRecord(days / 10, new DateTime().minusDays(days).getMillis(), "Cash"));
        }
        // The call argument is null, since onResponse uses only the response here. The default
        // range keeps just the 10-day record, for a total of 1.0.
        model.onResponse(null, Response.success(loaded));
        assertEquals(1, model.getRecords().getValue().size());
        assertEquals("1.0", model.getTotal().get());
        // The filter runs on the records already loaded, with no new request. Position 1 sums 1 +
        // 6 = 7.0, position 2 sums 1 + 6 + 12 = 19.0, and position 7 keeps only the 10-day record,
        // giving 1.0.
        int[] positions = {1, 2, 7};
        String[] totals = {"7.0", "19.0", "1.0"};
        for (int i = 0; i < positions.length; i++) {
            model.onRangeSelected(null, null, positions[i], 0);
            assertEquals(totals[i], model.getTotal().get());
            assertFalse(model.getEmpty().get());
        }
        // An empty list clears the records, resets the total to 0.0 and raises the empty flag.
        model.onResponse(null, Response.success(new RecordList()));
        assertTrue(model.getRecords().getValue().isEmpty());
        assertEquals("0.0", model.getTotal().get());
        assertTrue(model.getEmpty().get());
        // An error response has no parsed body, yet loading is still cleared.
        model.onResponse(null, Response.error(404, ResponseBody.create(null, "no page")));
        assertFalse(model.getLoading().get());
    }
}
