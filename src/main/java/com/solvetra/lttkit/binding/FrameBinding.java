package com.solvetra.lttkit.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.solvetra.lttkit.models.ViewState;

/**
 * Holds one FrameLayout with no bound values. d() only clears pending bits, so e() reports false
 * after the first pass.
 */
public class FrameBinding extends ViewDataBinding {
    private static final ViewDataBinding.b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout container;
    private ViewState model;
    private long dirtyFlags = -1L;

    public FrameBinding(android.databinding.f bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One view in slot 0, and no id map.
        container = (FrameLayout) a(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        container.setTag(null);
        a(root);
        requestRebind();
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void d() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // setter methods

    public void setModel(ViewState model) {
        this.model = model;
    }

    @Override
    public boolean a(int variableId, Object variable) {
        switch (variableId) {
            // 2 is the variable id for the model.
            case 2 : {
                setModel((ViewState) variable);
                return true;
            }
        }
        return false;
    }

    public void requestRebind() {
        synchronized (this) {
            // Any non-zero value keeps e() true until d() clears it.
            dirtyFlags = 2L;
        }
        g();
    }
    @Override
    public boolean e() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
