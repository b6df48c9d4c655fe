/*
 * Gives code a typed handle on a layout's root LinearLayout and its NavigationView through the
 * data binding framework. It binds no data, so a rebind pass only clears the dirty flags that
 * invalidateAll set.
 */
package com.solvetra.lttkit.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.NavigationView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import ltttoolkit.mk.ly.R;

public class AccountOptionsNavBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // accountOptNav is found by its view id rather than by a binding tag and placed in slot 1;
        // the root takes slot 0 and is the only view whose tag is cleared.
        sViewsWithIds.put(R.id.accountOptNav, 1);
    }
    // views
    public final NavigationView accountOptNav;
    private final LinearLayout rootLayout;

    public AccountOptionsNavBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.accountOptNav = (NavigationView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();;    }
    /**
     * Holds -1 only until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; nothing reads the snapshot because no view
            // property is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) return true;

            
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
            // The full-rebind bit is 0x1 here. It only makes hasPendingBindings() report pending work until executeBindings()
            // clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
