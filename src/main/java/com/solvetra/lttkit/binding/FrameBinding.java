/*
 * Accepts a ViewState through setVariable() with id 2 and stores it, yet nothing reads it back.
 * Its only work is mapping the single root frame and tracking pending-rebind state in dirtyFlags.
 */
package com.solvetra.lttkit.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.solvetra.lttkit.models.ViewState;

/**
 * Holds one FrameLayout with no bound values. executeBindings() only clears pending bits, so hasPendingBindings() reports false
 * after the first pass.
 */
public class FrameBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, because no view is looked up by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout container;
    private ViewState model;
    private long dirtyFlags = -1L;

    public FrameBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There is one slot: the root FrameLayout at index 0, found by its binding tag, which
        // setTag(null) then clears.
        container = (FrameLayout) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // setter methods

    public void setModel(ViewState model) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so a new
        // model starts no binding pass.
        this.model = model;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 2 is the only id accepted; any other returns false.
        switch (variableId) {
            case 2 : {
                setModel((ViewState) variable);
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value keeps hasPendingBindings() true until executeBindings() clears it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
