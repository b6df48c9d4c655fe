/*
 * Connects an accounts screen layout to an AccManagerViewModel. A click on the floating add button
 * reaches this binding through a callback listener with source id 1, and _internalCallbackOnClick
 * forwards it to the stored view model. The listener is attached on the first rebind pass after
 * construction and reads the view model only at click time, so the view model can be set or
 * replaced at any point.
 */
package com.solvetra.lttkit.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.solvetra.lttkit.viewModels.AccManagerViewModel;

import ltttoolkit.mk.ly.R;

/**
 * Binds the add button to the view model's addAccount(); the RecyclerView is only exposed.
 */
public class AccountsListBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the RecyclerView is looked up by id, into slot 2; the root (slot 0) and the add
        // button (slot 1) are found through binding tags.
        sViewsWithIds.put(R.id.accountsRecyclerView, 2);
    }
    // views
    public final RecyclerView accountsRecyclerView;
    public final FloatingActionButton addButton;
    private final ConstraintLayout rootLayout;
    // variables
    private AccManagerViewModel viewModel;
    // listeners
    private final View.OnClickListener addListener;

    public AccountsListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.accountsRecyclerView = (RecyclerView) bindings[2];
        this.addButton = (FloatingActionButton) bindings[1];
        this.addButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        addListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Called after the listener is created, so the pass it requests has a listener to attach.
        invalidateAll();;    }
    private long mDirtyFlags = -1;
    public void setViewModel(AccManagerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x1 is not checked in executeBindings(): the click reads viewModel when it happens, so a later
            // setViewModel takes effect without rebinding.
            mDirtyFlags |= 0x1L;
        }
        // Id 8 matches the id setVariable accepts for the view model.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 8 :
                setViewModel((AccManagerViewModel) variable);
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
        AccManagerViewModel ViewModel = viewModel;

        // The click listener is attached only on the full rebind set by invalidateAll().
        if ((dirtyFlags & 0x2L) != 0) {

            this.addButton.setOnClickListener(addListener);
        }
    }
    
    /**
     * sourceId is not checked because addListener is the only callback; a click before any view
     * model is set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // viewModel
        AccManagerViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel)!=(null);
        // viewModel.addAccount()
        if (viewModelJavaLangObjectNull) { 
            
            viewModel.addAccount();

        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) return true;

            
        }
        return false;
    }
    /**
     * Replaces all bits with 0x2, the only bit executeBindings acts on, so the listener is
     * reattached on the next pass.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
