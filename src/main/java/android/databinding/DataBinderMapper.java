/*
 * Translates between layout resource ids, layout names and binding classes for the data binding
 * runtime. NAMES and LAYOUTS are parallel arrays scanned linearly by index, so entry i of one
 * pairs with entry i of the other. getDataBinder goes from id to name, requires the root view to
 * carry the tag "layout/<name>_0", then picks the binding class in a switch. getLayoutId runs the
 * same tag text backwards to an id. Nothing is cached and no field changes after class load, so
 * every instance answers alike.
 */
package android.databinding;

import android.view.View;

import com.solvetra.lttkit.binding.AccManagerBinding;
import com.solvetra.lttkit.binding.AccountBinding;
import com.solvetra.lttkit.binding.AccountBinding2;
import com.solvetra.lttkit.binding.AccountItemBinding;
import com.solvetra.lttkit.binding.AccountOptionsNavBinding;
import com.solvetra.lttkit.binding.AccountsListBinding;
import com.solvetra.lttkit.binding.AppBarDashboardBinding;
import com.solvetra.lttkit.binding.BalanceCardBinding;
import com.solvetra.lttkit.binding.DashboardDrawerBinding;
import com.solvetra.lttkit.binding.FrameBinding;
import com.solvetra.lttkit.binding.LogInBinding;
import com.solvetra.lttkit.binding.LogInBinding2;
import com.solvetra.lttkit.binding.MainMenuBinding;
import com.solvetra.lttkit.binding.PaymentRecordsBinding;
import com.solvetra.lttkit.binding.SessionsBinding;
import com.solvetra.lttkit.binding.StatsCardBinding;
import com.solvetra.lttkit.binding.TopupBinding;

import ltttoolkit.mk.ly.R;

/**
 * Maps each data binding layout to its binding class, and a root tag "layout/<name>_0" back to
 * the layout. DataBindingUtil creates one (new DataBinderMapper()) and ViewDataBinding reads
 * TARGET_MIN_SDK; the app holds it because the runtime does not.
 */
public class DataBinderMapper {
    /**
     * Package-private, so only classes in android.databinding can read it.
     */
    static final int TARGET_MIN_SDK = 24;

    /**
     * Layout names, index-aligned with LAYOUTS. A new layout needs an entry at the same index in
     * both arrays and a case in the switch below, or the name check and the constructed binding
     * drift apart.
     */
    private static final String[] NAMES = {"activity_login", "fragment_captcha_box",
            "activity_acc_manager", "fragment_add_account", "fragment_account_options",
            "account_record", "activity_dashboard", "app_bar_dashboard", "nav_header_dashboard",
            "fragment_dash_board", "fragment_payment_records", "fragment_session_records",
            "fragment_topup", "payment_record", "session_record", "session_record_loading",
            "activity_about"};
    private static final int[] LAYOUTS = {R.layout.activity_login, R.layout.fragment_captcha_box,
            R.layout.activity_acc_manager, R.layout.fragment_add_account,
            R.layout.fragment_account_options, R.layout.account_record,
            R.layout.activity_dashboard, R.layout.app_bar_dashboard,
            R.layout.nav_header_dashboard, R.layout.fragment_dash_board,
            R.layout.fragment_payment_records, R.layout.fragment_session_records,
            R.layout.fragment_topup, R.layout.payment_record, R.layout.session_record,
            R.layout.session_record_loading, R.layout.activity_about};

    public DataBinderMapper() {
    }

    /**
     * Returns null for a layout that has no binding; a bound layout's root must carry its tag.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        String name = null;
        // There is no break, so a duplicated id would resolve to the later index, though the
        // resource ids of distinct layouts differ.
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] == layoutId) name = NAMES[i];
        }
        // An unmapped id returns null before the view is read, so untagged views of other layouts
        // pass through.
        if (name == null) return null;
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // For activity_login the root's tag must be exactly "layout/activity_login_0"; a tag from
        // another layout or with another suffix is rejected here.
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        // Binding class names do not follow layout names: fragment_add_account builds
        // AccManagerBinding and activity_about builds MainMenuBinding. The default case is reached
        // only if the switch and the arrays disagree.
        switch (layoutId) {
            case R.layout.activity_login: return new LogInBinding(bindingComponent, view);
            case R.layout.fragment_captcha_box: return new LogInBinding2(bindingComponent, view);
            case R.layout.activity_acc_manager: return new AccountsListBinding(bindingComponent, view);
            case R.layout.fragment_add_account: return new AccManagerBinding(bindingComponent, view);
            case R.layout.fragment_account_options: return new AccountOptionsNavBinding(bindingComponent, view);
            case R.layout.account_record: return new AccountItemBinding(bindingComponent, view);
            case R.layout.activity_dashboard: return new DashboardDrawerBinding(bindingComponent, view);
            case R.layout.app_bar_dashboard: return new AppBarDashboardBinding(bindingComponent, view);
            case R.layout.nav_header_dashboard: return new AccountBinding2(bindingComponent, view);
            case R.layout.fragment_dash_board: return new AccountBinding(bindingComponent, view);
            case R.layout.fragment_payment_records: return new PaymentRecordsBinding(bindingComponent, view);
            case R.layout.fragment_session_records: return new SessionsBinding(bindingComponent, view);
            case R.layout.fragment_topup: return new TopupBinding(bindingComponent, view);
            case R.layout.payment_record: return new BalanceCardBinding(bindingComponent, view);
            case R.layout.session_record: return new StatsCardBinding(bindingComponent, view);
            case R.layout.session_record_loading: return new FrameBinding(bindingComponent, view);
            case R.layout.activity_about: return new MainMenuBinding(bindingComponent, view);
            default: return null;
        }
    }

    /**
     * No layout here has a merge root, so none binds several root views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Inverse of the tag check above: "layout/account_record_0" gives R.layout.account_record,
     * while an unknown or null tag gives 0, since equals on null is false.
     */
    int getLayoutId(String tag) {
        for (int i = 0; i < NAMES.length; i++) {
            if (("layout/" + NAMES[i] + "_0").equals(tag)) return LAYOUTS[i];
        }
        return 0;
    }

    /**
     * Variable ids are per binding, so only 0 (every property) has one name.
     */
    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
