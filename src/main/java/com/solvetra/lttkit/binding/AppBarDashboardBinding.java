/*
 * Exposes the dashboard app bar's Toolbar and content FrameLayout to code, and
 * DashboardDrawerBinding holds it as an included binding and runs its passes. Its AccountViewModel
 * variable is stored but bound to nothing, so a pass only clears the dirty flags and this binding
 * writes no view property.
 */
package com.solvetra.lttkit.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.solvetra.lttkit.viewModels.AccountViewModel;

import ltttoolkit.mk.ly.R;

public class AppBarDashboardBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Toolbar and container are looked up by view id into slots 1 and 2; only the
        // CoordinatorLayout root, slot 0, comes from a binding tag and has it cleared.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.container, 2);
    }
    // views
    public final FrameLayout container;
    private final CoordinatorLayout rootLayout;
    public final Toolbar toolbar;
    // variables
    private AccountViewModel viewModel;

    public AppBarDashboardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[2];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();;    }
    private long mDirtyFlags = -1;
    /**
     * Only stores the view model: no dirty bit is set and executeBindings() never reads it, so the views do not
     * change.
     */
    public void setViewModel(AccountViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Id 1 is the view model; DashboardDrawerBinding uses the same id for its own view
            // model.
            case 1 :
                setViewModel((AccountViewModel) variable);
                return true;
            default :
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, because invalidateAll leaves 0x2 set;
            // DashboardDrawerBinding asks this when deciding whether anything is pending.
            if(mDirtyFlags != 0) return true;

            
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
