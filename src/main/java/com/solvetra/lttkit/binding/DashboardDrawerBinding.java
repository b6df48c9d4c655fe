/*
 * Binds the dashboard drawer layout, which holds the app bar layout and a navigation header layout
 * as child bindings. The AccountViewModel given to setViewModel is passed to the header binding
 * during a pass, and each pass also runs both child bindings, so one rebind here refreshes the
 * whole tree. invalidateAll and hasPendingBindings also reach into both children. A property
 * change reported by the app bar binding marks this binding dirty through onFieldChange.
 */
package com.solvetra.lttkit.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.solvetra.lttkit.viewModels.AccountViewModel;

import ltttoolkit.mk.ly.R;

public class DashboardDrawerBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new android.databinding.ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Slot 2 holds the app bar binding, included under the root drawer in slot 0; slot 3 holds
        // the header binding, included under the NavigationView in slot 1.
        sIncludes.setIncludes(0, new String[]{"app_bar_dashboard"}, new int[]{2}, new int[]{R.layout.app_bar_dashboard});
        sIncludes.setIncludes(1, new String[]{"nav_header_dashboard"}, new int[]{3}, new int[]{R.layout.nav_header_dashboard});
    }
    // views
    public final DrawerLayout drawer;
    public final AppBarDashboardBinding appBar;
    private final AccountBinding2 navHeader;
    public final NavigationView navigationView;
    // variables
    private AccountViewModel viewModel;

    public DashboardDrawerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One local field, id 0, which onFieldChange(int, Object, int) maps to appBar changes.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.drawer = (DrawerLayout) bindings[0];
        this.drawer.setTag(null);
        this.appBar = (AppBarDashboardBinding) bindings[2];
        setContainedBinding(this.appBar);
        this.navHeader = (AccountBinding2) bindings[3];
        setContainedBinding(this.navHeader);
        this.navigationView = (NavigationView) bindings[1];
        this.navigationView.setTag(null);
        setRootTag(root);
        invalidateAll();;    }
    /**
     * Bits: 0x1 appBar changed, 0x2 view model set, 0x4 full rebind from invalidateAll().
     */
    private long mDirtyFlags = -1;
    private boolean onAppBarChanged(AppBarDashboardBinding AppBar, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and returns true; other ids return false and change
            // nothing.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public void setViewModel(AccountViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 1 :
                setViewModel((AccountViewModel) variable);
                return true;
            default :
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAppBarChanged((AppBarDashboardBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountViewModel ViewModel = viewModel;
        // 0x6 covers both a new view model (0x2) and a full rebind (0x4). Right after construction
        // the header receives null, and after setViewModel(vm) it receives vm.
        if ((dirtyFlags & 0x6L) != 0) {

            this.navHeader.setViewModel(ViewModel);
        }
        // Children run on every pass, whatever bits were set, so their own pending changes are
        // applied together with this binding's.
        executeBindingsOn(this.appBar);
        executeBindingsOn(this.navHeader);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) return true;

            
        }
        // Children are asked only when this binding has no bits of its own set.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (navHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // Children are invalidated too, so a full rebind here also refreshes the app bar and
        // header views.
        appBar.invalidateAll();
        navHeader.invalidateAll();
        requestRebind();
    }
}
