/*
 * Tests voucher top-up through the dashboard's top-up fragment on the local account server, and
 * the VoucherConverter that reads the server's answers. openTopup logs in, opens the fragment, and
 * waits until the server has issued a new captcha and the fragment shows its message. submit fills
 * both fields, taps submit and waits for the progress dialog to close. Balances are read straight
 * from the server before and after, so each test checks the server as well as the screen.
 */
package com.solvetra.lttkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetra.lttkit.format.LoginError;
import com.solvetra.lttkit.models.converters.VoucherConverter;
import com.solvetra.lttkit.models.response.PriceModel;
import com.solvetra.lttkit.ui.mainDashBoard.DashBoardActivity;
import com.solvetra.lttkit.ui.mainDashBoard.TopupFragment;

import ltttoolkit.mk.ly.R;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: top up the balance with a voucher. */
@RunWith(RobolectricTestRunner.class)
public class TopupJobTest extends ServerTest {
    /**
     * The number that loggedInDashboard logs in.
     */
    private static final String ECID = "0912345678";

    /**
     * Kept in a field so tests can reach strings and fragments after openTopup returns.
     */
    private DashBoardActivity dashboard;

    /** Logs the account in, then opens the top-up screen from the dashboard. */
    private TopupFragment openTopup() throws Exception {
        dashboard = loggedInDashboard();
        // A condition that is always true makes waitFor run the main looper once and return.
        waitFor(() -> true);
        // The code from the login; the top-up screen's own image must replace it before the test
        // types.
        String loginCode = server.captcha();
        dashboard.showTopup();
        waitFor(() -> true);
        TopupFragment topup = (TopupFragment) dashboard.getSupportFragmentManager().findFragmentByTag("topup");
        // Waits for a new code on the server and a message in the fragment, so the fields are
        // ready.
        waitFor(() -> server.captcha() != null && !server.captcha().equals(loginCode)
                && topup.boundView.messageText.length() > 0);
        return topup;
    }

    private static void type(TextView view, String text) {
        view.setText(text);
        waitFor(() -> true);
    }

    /** Types both fields, submits, and waits until the answer has closed the progress dialog. */
    private static void submit(TopupFragment topup, String voucher, String code) {
        type(topup.boundView.voucherEditText, voucher);
        // amountInput is the field that takes the captcha code, as both callers pass it.
        type(topup.boundView.amountInput, code);
        topup.boundView.submitVoucher.performClick();
        // The latest dialog right after the click is the progress dialog, and it must already be
        // showing.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
    }

    /**
     * Depth-first search for a TextView whose text equals the given one.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void voucherRaisesTheBalanceOnTheServerAndTheDashboard() throws Exception {
        TopupFragment topup = openTopup();
        // The server keeps the balance in thousandths; the voucher adds 20000, which is 20.000 on
        // screen.
        long balance = server.balance(ECID);
        // A full voucher number moves focus to the code field, and submit stays disabled until a
        // code is typed.
        type(topup.boundView.voucherEditText, "2000000000020");
        assertTrue(topup.boundView.amountInput.hasFocus());
        assertFalse(topup.boundView.submitVoucher.isEnabled());
        submit(topup, "2000000000020", server.captcha());

        assertEquals(balance + 20000, server.balance(ECID));
        assertEquals(dashboard.getString(R.string.YourRequestWasAccepted), ShadowToast.getTextOfLatestToast());
        // After success both fields are cleared and submit is disabled again.
        assertEquals("", topup.boundView.voucherEditText.getText().toString());
        assertEquals("", topup.boundView.amountInput.getText().toString());
        assertFalse(topup.boundView.submitVoucher.isEnabled());

        dashboard.onBackPressed();
        // For example, 45750 + 20000 = 65750 shows as "65.750".
        String shown = String.format(java.util.Locale.US, "%.3f", (balance + 20000) / 1000.0);
        waitFor(() -> topup.getView() == null);
        // Going back must show the new balance on the dashboard's first fragment.
        waitFor(() -> shows(dashboard.getSupportFragmentManager().getFragments().get(0).getView(), shown));
    }

    @Test
    public void wrongCodeAndUnknownVoucherMarkTheirFields() throws Exception {
        TopupFragment topup = openTopup();
        long balance = server.balance(ECID);
        String code = server.captcha();
        // Picks a code sure to differ from the expected one: "1111" when the server wants "0000".
        submit(topup, "1000000000010", code.equals("0000") ? "1111" : "0000");
        assertTrue(topup.boundView.captchaHolder.isErrorEnabled());
        assertEquals("", topup.boundView.amountInput.getText().toString());
        waitFor(() -> server.captcha() != null); // a new image, so a new code

        // An unknown voucher with the right code marks only the voucher field, and the balance
        // stays as it was.
        submit(topup, "9999999999999", server.captcha());
        assertEquals(dashboard.getString(R.string.InvalidVoucherNumber), topup.boundView.voucherHolder.getError());
        assertFalse(topup.boundView.captchaHolder.isErrorEnabled());
        assertEquals("", topup.boundView.amountInput.getText().toString());
        assertEquals(balance, server.balance(ECID));
    }

    private static PriceModel convert(String error, String body) throws Exception {
        // Two errormessage divs: the error goes in the first and the second is empty.
        String slot = "<div class=\"errormessage\">" + error + "</div><div class=\"errormessage\"></div>";
        return new VoucherConverter().convert(ResponseBody.create(MediaType.parse("text/html"),
                "<html><body>" + slot + body + "</body></html>"));
    }

    @Test
    public void converterReadsSuccessFirstAndEndsEarlyOnVoucherErrors() throws Exception {
        String table = "<table class=\"commontable_list\"><tr><td>No.</td></tr>"
                + "<tr><td>1</td><td>Fixed</td><td>0912345678</td><td>Active</td><td>45750</td><td>n</td></tr></table>";
        // The acceptance text wins even with a captcha error present: the answer is valid and its
        // state NONE.
        PriceModel accepted = convert("Verification code is error.",
                "<p>Your request to recharge by voucher card is accepted.</p>");
        assertTrue(accepted.isValid());
        assertEquals(LoginError.NONE, accepted.getState());

        // A blacklist error returns early, so no amount is read.
        PriceModel blacklisted = convert("CallingNumber is blacklist", "");
        assertEquals(LoginError.BLACK_LISTED, blacklisted.getState());
        assertNull(blacklisted.getAmount());
        PriceModel badVoucher = convert("Recharging by voucher card is failed or your number is in blacklist", "");
        assertEquals(LoginError.INCORRECT_VOUCHER_NUMBER, badVoucher.getState());

        // With the table, the captcha error is kept and the row is read. getAmount gives the third
        // cell, and getFormattedAmount turns the fifth, 45750, into "45.750".
        PriceModel badCode = convert("Verification code is error.", table);
        assertFalse(badCode.isValid());
        assertEquals(LoginError.INCORRECT_CAPTCHA, badCode.getState());
        assertEquals("0912345678", badCode.getAmount());
        assertEquals("45.750", badCode.getFormattedAmount());
        // Another error on a page without the table still comes through.
        assertEquals(LoginError.TIME_OUT, convert("Time out, please login again.", "").getState());
    }
}
