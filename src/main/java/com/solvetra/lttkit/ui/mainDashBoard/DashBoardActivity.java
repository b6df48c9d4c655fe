/*
 * Hosts the signed-in dashboard: it reads the DetailRecord passed from login, builds the account,
 * payment and sessions view models and hands all three to the home fragment before showing it. A
 * navigation drawer switches the single container between the home fragment and fresh topup or
 * history fragments on the back stack, or starts about, share and store intents. This activity is
 * registered as the account view model's ResultCallback, and onRefresh clears stored cookies,
 * reinitialises the client and returns to login. Views are found through findCachedView, which
 * memoises lookups by id.
 */
package com.solvetra.lttkit.ui.mainDashBoard;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.solvetra.lttkit.binding.AppBarDashboardBinding;
import com.solvetra.lttkit.binding.DashboardDrawerBinding;
import com.solvetra.lttkit.format.ResponseKeys;
import com.solvetra.lttkit.listener.ProgressCallback;
import com.solvetra.lttkit.listener.ResultCallback;
import com.solvetra.lttkit.models.response.DetailRecord;
import com.solvetra.lttkit.models.session.CookieStore;
import com.solvetra.lttkit.models.session.LttClient;
import com.solvetra.lttkit.ui.about.AboutActivity;
import com.solvetra.lttkit.ui.login.LoginActivity;
import com.solvetra.lttkit.viewModels.AccountViewModel;
import com.solvetra.lttkit.viewModels.AccountViewModelFactory;
import com.solvetra.lttkit.viewModels.PaymentViewModel;
import com.solvetra.lttkit.viewModels.SessionsViewModel;

import java.util.HashMap;

import kotlin.Pair;

import ltttoolkit.mk.ly.R;

import org.jetbrains.anko.internals.AnkoInternals;

public final class DashBoardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ResultCallback, ProgressCallback {
    /**
     * The three view models are set in onCreate and are null before it; the getters below return
     * them as they are.
     */
    public AccountViewModel accountViewModel;
    public SessionsViewModel sessionsViewModel;
    public PaymentViewModel paymentViewModel;
    /**
     * Home fragment, added under tag "home" with no back-stack entry; onCreate swaps in a restored
     * instance when the fragment manager already has one.
     */
    private DashBoardHomeFragment menuPresenter = new DashBoardHomeFragment();
    /**
     * Stays an empty DetailRecord when the intent carries no extras.
     */
    private DetailRecord accountResponse = new DetailRecord();
    public DashboardDrawerBinding boundView;
    /**
     * Created lazily by findCachedView; maps view ids to the views found for them.
     */
    private HashMap viewCache;

    /**
     * Each call puts a fresh fragment instance in the container under the given tag. Callers use "topup",
     * "paymentHist" and "sessionsHist".
     */
    private final void showFragment(Fragment fragment, String TAG) {
        // Replace plus addToBackStack lets back undo each switch; for example topup then
        // paymentHist leaves two entries, and one back press returns to topup. Opening the same
        // item twice stacks two entries.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, TAG).addToBackStack(TAG).commit();
    }

    private final void setupDrawer() {
        // The drawer comes from the cached lookup and the toolbar from the app bar binding, with
        // null passed for the toolbar if that binding is absent.
        DrawerLayout drawerLayout = (DrawerLayout) findCachedView(com.solvetra.lttkit.R.id.drawer_layout);
        DashboardDrawerBinding dashboardDrawerBinding = this.boundView;
        AppBarDashboardBinding appBarDashboardBinding = dashboardDrawerBinding.appBar;
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, appBarDashboardBinding != null ? appBarDashboardBinding.toolbar : null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        ((DrawerLayout) findCachedView(com.solvetra.lttkit.R.id.drawer_layout)).addDrawerListener(toggle);
        // syncState sets the toggle icon to match the drawer's current open or closed state.
        toggle.syncState();
        ((NavigationView) findCachedView(com.solvetra.lttkit.R.id.nav_view)).setNavigationItemSelectedListener(this);
    }

    private final void showDashboard() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry at once, removing any topup
        // or history fragments added by showFragment.
        getSupportFragmentManager().popBackStackImmediate(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The home fragment was added outside the back stack, so it survives the pop; this check
        // avoids adding the same instance a second time.
        if (!this.menuPresenter.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, this.menuPresenter, "home").commit();
        }
    }

    private final void shareApp() {
        // Plain-text share with a subject and the store link as the body, offered through a
        // chooser.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.Share_Message));
        StringBuilder sb = new StringBuilder();
        sb.append("LTT Kit. ");
        sb.append("https://play.google.com/store/apps/details?id=ltttoolkit.mk.ly");
        intent.putExtra("android.intent.extra.TEXT", sb.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Installs a VM policy built with no detection rules, replacing whatever VM policy was set
        // before.
        StrictMode.VmPolicy build = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(build);
        startActivity(Intent.createChooser(intent, getString(R.string.How_to_share)));
    }

    private final void openMoreApps() {
        try {
            // A market URI opens only if an installed app handles it; otherwise startActivity
            // throws ActivityNotFoundException.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Sample Apps Ltd")));
        } catch (ActivityNotFoundException e) {
            // No store app installed: fall back to the web page.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/developer?id=Sample Apps Ltd")));
        }
    }

    @Override
    public void onRefresh() {
        CookieStore.Companion.clearCookies(this);
        LttClient.companion.init(getApplicationContext());
        AnkoInternals.internalStartActivity(this, LoginActivity.class, new Pair[0]);
        finish();
    }

    public final void setToolbarTitle(String title) {
        // Does nothing when no action bar is set.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each handled id triggers one action, and an unmatched id does nothing here; logout is
        // handed to deleteAccount on the account view model.
        switch (item.getItemId()) {
            case R.id.nav_about:
                AnkoInternals.internalStartActivity(this, AboutActivity.class, new Pair[0]);
                break;
            case R.id.nav_dashboard:
                showDashboard();
                break;
            case R.id.nav_logout:
                AccountViewModel accountViewModel = this.accountViewModel;
                accountViewModel.deleteAccount();
                break;
            case R.id.nav_more_apps:
                openMoreApps();
                break;
            case R.id.nav_pay_history:
                showPaymentHistory();
                break;
            case R.id.nav_sessions_history:
                showSessionsHistory();
                break;
            case R.id.nav_share:
                shareApp();
                break;
            case R.id.nav_topup:
                showTopup();
                break;
        }
        ((DrawerLayout) findCachedView(com.solvetra.lttkit.R.id.drawer_layout)).closeDrawer(Gravity.START);
        // The drawer is closed after every item, and returning true marks the tapped item as
        // selected.
        return true;
    }

    // Looks up views once and caches them by id.
    public View findCachedView(int i) {
        // The map is created on first use.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null result is cached too, but because get also returns null for it, that id is looked
        // up again on every call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void showTopup() {
        // Each call creates a new fragment instance, so nothing from an earlier visit to the same
        // screen is kept.
        showFragment(new TopupFragment(), "topup");
    }

    @Override
    public void showPaymentHistory() {
        showFragment(new PaymentRecordsFragment(), "paymentHist");
    }

    @Override
    public void showSessionsHistory() {
        showFragment(new SessionRecordsFragment(), "sessionsHist");
    }

    public final PaymentViewModel getPaymentViewModel() {
        PaymentViewModel paymentViewModel = this.paymentViewModel;
        return paymentViewModel;
    }

    public final SessionsViewModel getSessionsViewModel() {
        SessionsViewModel sessionsViewModel = this.sessionsViewModel;
        return sessionsViewModel;
    }

    public final AccountViewModel getAccountViewModel() {
        AccountViewModel accountViewModel = this.accountViewModel;
        return accountViewModel;
    }

    @Override
    public void onBackPressed() {
        if (((DrawerLayout) findCachedView(com.solvetra.lttkit.R.id.drawer_layout)).isDrawerOpen(Gravity.START)) {
            ((DrawerLayout) findCachedView(com.solvetra.lttkit.R.id.drawer_layout)).closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard);
        this.boundView = (DashboardDrawerBinding) binding;
        DashboardDrawerBinding dashboardDrawerBinding = this.boundView;
        AppBarDashboardBinding appBarDashboardBinding = dashboardDrawerBinding.appBar;
        setSupportActionBar(appBarDashboardBinding != null ? appBarDashboardBinding.toolbar : null);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With extras present the record key is required: a missing value throws
        // NullPointerException, while no extras at all keep the empty default record.
        if (extras != null) {
            Parcelable parcelable = extras.getParcelable(ResponseKeys.getAccountResponseKey());
            if (parcelable == null) {
                throw new NullPointerException();
            }
            this.accountResponse = (DetailRecord) parcelable;
        }
        DetailRecord detailRecord = this.accountResponse;
        Resources resources = getResources();
        // The factory passes the record and resources into AccountViewModel; ViewModelProviders
        // uses it only when no instance exists yet for this activity, so a recreated activity
        // keeps the earlier view model.
        AccountViewModelFactory factory = new AccountViewModelFactory(detailRecord, resources);
        ViewModel accountModel = ViewModelProviders.of(this, factory).get(AccountViewModel.class);
        this.accountViewModel = (AccountViewModel) accountModel;
        dashboardDrawerBinding = this.boundView;
        AccountViewModel accountViewModel = this.accountViewModel;
        dashboardDrawerBinding.setViewModel(accountViewModel);
        // The home fragment receives all three view models before showDashboard adds it. A
        // recreated activity gets its home fragment back from the fragment manager and keeps it.
        Fragment restoredHome = getSupportFragmentManager().findFragmentByTag("home");
        if (restoredHome != null) this.menuPresenter = (DashBoardHomeFragment) restoredHome;
        DashBoardHomeFragment dashBoardHomeFragment = this.menuPresenter;
        accountViewModel = this.accountViewModel;
        dashBoardHomeFragment.setAccountViewModel(accountViewModel);
        // Payment and sessions view models come from the default provider, with no constructor
        // arguments.
        ViewModel paymentModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        this.paymentViewModel = (PaymentViewModel) paymentModel;
        ViewModel sessionsModel = ViewModelProviders.of(this).get(SessionsViewModel.class);
        this.sessionsViewModel = (SessionsViewModel) sessionsModel;
        dashBoardHomeFragment = this.menuPresenter;
        PaymentViewModel paymentViewModel = this.paymentViewModel;
        dashBoardHomeFragment.setPaymentViewModel(paymentViewModel);
        dashBoardHomeFragment = this.menuPresenter;
        SessionsViewModel sessionsViewModel = this.sessionsViewModel;
        dashBoardHomeFragment.setSessionsViewModel(sessionsViewModel);
        AccountViewModel accountViewModel2 = this.accountViewModel;
        // Registers this activity as the account view model's ResultCallback.
        accountViewModel2.setListener((ResultCallback) this);
        // showDashboard runs after the home fragment holds all three view models, so the fragment
        // it attaches is already wired.
        showDashboard();
        setupDrawer();
    }
}
