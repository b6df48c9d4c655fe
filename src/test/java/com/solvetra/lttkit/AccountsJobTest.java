/*
 * Drives the account screens through their views alone. add() taps the screen's add button, save()
 * fills the form dialog and presses save, rows() reads the list back as text, and option() opens a
 * row's options sheet and runs one item. The form and the options sheet are both found under the
 * fragment tag "TAG". Each helper idles the main looper after a click, so posted fragment
 * transactions, toasts and list updates land before the asserts. stored() reads the ObjectBox box
 * directly to check what was persisted, apart from the screen.
 */
package com.solvetra.lttkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.solvetra.lttkit.application.App;
import com.solvetra.lttkit.models.LttAccount;
import com.solvetra.lttkit.models.ObjectBoxFactory;
import com.solvetra.lttkit.ui.accounts.AccountOptionsFragment;
import com.solvetra.lttkit.ui.accounts.AccountsManagerActivity;
import com.solvetra.lttkit.ui.login.CaptchaDialogFragment;
import com.solvetra.lttkit.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import ltttoolkit.mk.ly.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: keep several accounts, through AccountsManagerActivity and its AccManagerViewModel. */
@RunWith(RobolectricTestRunner.class)
public class AccountsJobTest extends ServerTest {

    private ActivityController<AccountsManagerActivity> controller;
    private AccountsManagerActivity activity;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open() {
        controller = Robolectric.buildActivity(AccountsManagerActivity.class).setup();
        activity = controller.get();
    }

    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.accountsRecyclerView);
        // A measure and layout pass in a 1000 by 2000 box makes the RecyclerView attach its row
        // views, which getChildAt and rows() depend on.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Each row as "ecid type" plus "*" when drawn as the default account. */
    private String rows() {
        StringBuilder out = new StringBuilder();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's first child holds the text group at index 1, whose children are the ecid
            // and then the type label.
            ViewGroup texts = (ViewGroup) ((ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getChildAt(1);
            TextView ecid = (TextView) texts.getChildAt(0);
            // The default account is recognised only by its ecid being drawn in colorPrimary,
            // which gives for example "0218001234 4G*;".
            boolean marked = ecid.getCurrentTextColor() == activity.getColor(R.color.colorPrimary);
            out.append(ecid.getText()).append(' ').append(((TextView) texts.getChildAt(1)).getText())
                    .append(marked ? "*;" : ";");
        }
        return out.toString();
    }

    private View dialog() {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG");
        // Returns null when no "TAG" fragment is showing, which is how the tests prove the form
        // closed.
        return dialog == null ? null : dialog.getView();
    }

    private void add() {
        // The add button is the second child of the content view's root layout.
        ViewGroup screen = activity.findViewById(android.R.id.content);
        ((ViewGroup) screen.getChildAt(0)).getChildAt(1).performClick();
        idle();
    }

    private void save(String uri, String password, String pin, boolean lte) {
        ((Switch) dialog().findViewById(R.id.switchButton)).setChecked(lte);
        ((TextInputLayout) dialog().findViewById(R.id.uriLayout)).getEditText().setText(uri);
        ((TextInputLayout) dialog().findViewById(R.id.passwordLayout)).getEditText().setText(password);
        ((TextInputLayout) dialog().findViewById(R.id.pinLayout)).getEditText().setText(pin);
        dialog().findViewById(R.id.saveButton).performClick();
        idle();
    }

    private String errors() {
        String out = "";
        for (int id : new int[]{R.id.uriLayout, R.id.passwordLayout, R.id.pinLayout}) {
            CharSequence error = ((TextInputLayout) dialog().findViewById(id)).getError();
            out += "|" + (error == null ? "" : error);
        }
        // Joins the three field errors in uri, password, PIN order with "|", leaving an empty slot
        // for a field with no error. substring(1) drops the leading bar, so a lone PIN error reads
        // "||The PIN code...".
        return out.substring(1);
    }

    private void option(int row, int item) {
        list().getChildAt(row).performClick();
        idle();
        pick(item);
    }

    private void pick(int item) {
        AccountOptionsFragment sheet = (AccountOptionsFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG");
        // performIdentifierAction runs the item as if it were tapped, through the sheet's own menu
        // handling.
        sheet.binding.accountOptNav.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private static List<LttAccount> stored() {
        return ((App) RuntimeEnvironment.getApplication()).getAccountBox().getAll();
    }

    @Test
    public void addListSetDefaultDeleteAndRestart() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ArrayList<View> manage = new ArrayList<>();
        login.getWindow().getDecorView().findViewsWithText(manage, "Manage accounts", View.FIND_VIEWS_WITH_TEXT);
        manage.get(0).performClick();
        // The activity is built from the intent the login screen started, so the manager opens
        // exactly as it would when launched from there.
        activity = Robolectric.buildActivity(AccountsManagerActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        add();
        // An lte account with a blank password is accepted and listed with type 4G; the other
        // switch state lists as Wimax.
        save("0218001234", "", "4321", true);
        assertEquals("Account saved", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());
        add();
        save("0912345678", "secret123", "1234", false);
        // Rows follow insertion order while no account is the default.
        assertEquals("0218001234 4G;0912345678 Wimax;", rows());

        // Row 1 is 0912345678. Once it is the default it moves to the top with a star, so the next
        // option(1) hits 0218001234 and moves that one back to the top.
        option(1, R.id.nav_set_default);
        assertEquals("0912345678 is now the default account", ShadowToast.getTextOfLatestToast());
        assertEquals("0912345678 Wimax*;0218001234 4G;", rows());
        option(1, R.id.nav_set_default);
        assertEquals("0218001234 4G*;0912345678 Wimax;", rows());

        // The login dialog starts on the default account, and the code logs it in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CaptchaDialogFragment captcha = openCaptcha(again);
        // The default account is offered first, shown as its ecid with @ltt.ly appended.
        assertEquals(0, captcha.binding.usersSpinner.getSelectedItemPosition());
        assertEquals("0218001234@ltt.ly", captcha.binding.usersSpinner.getSelectedItem());
        captcha.binding.captchaEditText.setText(server.captcha());
        assertEquals("0218001234", dashboardRecord(again).getCode());

        // Row 1 is now the non-default 0912345678, and it is removed only after the confirmation's
        // positive button is pressed.
        option(1, R.id.nav_delete_account);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Delete this account?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0218001234 4G*;", rows());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());

        // The app restarts: a new store over the same files directory.
        App app = (App) RuntimeEnvironment.getApplication();
        // Replacing boxStore with a fresh store over the same directory and reopening the screen
        // shows that the delete and the default flag were written to disk.
        app.boxStore = ObjectBoxFactory.createBoxStoreBuilder().androidContext(app).build();
        open();
        assertEquals("0218001234 4G*;", rows());
    }

    @Test
    public void saveChecksEachFieldInOrderThenStoresOrUpdates() {
        open();
        add();
        save("0912345678", "secret123", "1234", false);
        add();
        // The columns are uri, password, PIN, the lte flag ("1" means on) and the expected errors.
        // A blank uri suppresses the other two checks, a whitespace-only password counts as blank,
        // and the PIN rule holds in both modes.
        String[][] cases = {
                {" ", "", "", "0", "Can not be blank||"},
                {"0911@ltt.ly", "x", "1234", "0", "Enter the account ID without @ltt.ly||"},
                {"0912345678", "x", "1234", "0", "This account already exists||"},
                {"0911", " ", "1234", "0", "|Can not be blank|"},
                {"0911", "x", "123", "0", "||The PIN code must have at least 4 digits"},
                {"0911", "", "123", "1", "||The PIN code must have at least 4 digits"}};
        for (String[] c : cases) {
            save(c[0], c[1], c[2], c[3].equals("1"));
            // The uri is passed as the assertion message so a failure names its case.
            assertEquals(c[0], c[4], errors());
        }
        // With the switch on, a blank password is stored as the PIN, as the list check below
        // shows: password=5555, pin=5555, loginType=lte.
        save("0911", "", "5555", true);
        add();
        // A second add on the same screen stores what was typed, not the earlier PIN.
        save("0913", "pass13", "1313", false);
        assertEquals("[LttAccount(ecid=0912345678, password=secret123, pin=1234, loginType=uri, defaultAccount=false), "
                + "LttAccount(ecid=0911, password=5555, pin=5555, loginType=lte, defaultAccount=false), "
                + "LttAccount(ecid=0913, password=pass13, pin=1313, loginType=uri, defaultAccount=false)]",
                stored().toString());

        // Edit, the sheet picked after a rotation: the dialog holds the account, no duplicate
        // check, the same row changes.
        list().getChildAt(1).performClick();
        activity = controller.recreate().get();
        pick(R.id.nav_edit_account);
        // The edit dialog is filled from the stored account, so the lte switch starts on for 0911.
        assertTrue(((Switch) dialog().findViewById(R.id.switchButton)).isChecked());
        assertEquals("0911", ((TextInputLayout) dialog().findViewById(R.id.uriLayout)).getEditText().getText().toString());
        save("0911", "", "6666", false);
        // Turning lte off in the edit makes the blank password invalid again.
        assertEquals("|Can not be blank|", errors());
        save("0911", "newpass", "6666", false);
        assertEquals("LttAccount(ecid=0911, password=newpass, pin=6666, loginType=uri, defaultAccount=false)", stored().get(1).toString());
        // There are still three records, because the edit updated index 1 in place.
        assertEquals(3, stored().size());
        // A fresh form is opened, then its seventh child is pressed, which closes the dialog.
        add();
        ((ViewGroup) dialog()).getChildAt(6).performClick();
        idle();
        assertNull(dialog());
    }
}
