/*
 * Keeps two text views in step with an AccountViewModel: nameText shows the value of the model's
 * password observable and valueText shows the value of its type observable. Writers set bits in
 * dirtyFlags under the binding's lock and then ask for a rebind. The bits are 0x1 for a password
 * observable change, 0x2 for a type observable change, 0x4 for a new view model and 0x8 for a full
 * rebind. executeBindings() later takes and clears those bits and refreshes only the views whose
 * mask matches. Both observables are watched through local field ids 0 and 1, so a set() on either
 * one comes back through onFieldChange() as the matching bit.
 */
package com.solvetra.lttkit.binding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ObservableField;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvetra.lttkit.viewModels.AccountViewModel;

import ltttoolkit.mk.ly.R;

public class AccountBinding2 extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imageView;
    private final LinearLayout container;
    private final TextView nameText;
    public final TextView valueText;
    private AccountViewModel viewModel;
    /**
     * Starts as all ones, but the constructor's invalidateAll() replaces it with 0x8 before any
     * pass runs.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.imageView, 3);
    }

    public AccountBinding2(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The third argument, 2, is the count of local field ids, matching the two observables
        // registered in executeBindings().
        super(bindingComponent, root, 2);
        // The array has four slots: 0 to 2 are found by their binding tags, and 3 is found by
        // R.id.imageView. The setTag(null) calls below clear the tags used for slots 0 to 2.
        Object[] views = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        imageView = (ImageView) views[3];
        container = (LinearLayout) views[0];
        container.setTag(null);
        nameText = (TextView) views[1];
        nameText.setTag(null);
        valueText = (TextView) views[2];
        valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the password observable and 1 the type observable, the same ids executeBindings()
        // passes with them.
        switch (localFieldId) {
            case 0:
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onBalanceChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onNameChanged(ObservableField<String> Name, int fieldId) {
        // Field id 0 is the whole-object change an ObservableField reports on set(). Any other id
        // returns false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                // 0x1 is the bit tied to the password observable, which executeBindings()
                // registers as local field 0.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onBalanceChanged(ObservableField<String> Balance, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x2 is the bit tied to the type observable, which executeBindings() registers as
                // local field 1.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving during this pass sets fresh
            // bits for the next pass instead of being wiped afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<String> password = null;
        String passwordGet = null;
        AccountViewModel viewModel = this.viewModel;
        ObservableField<String> balance = null;
        String balanceGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is 0x1|0x4|0x8: the password changed, a new model was set or a full rebind
                // was asked for. Example: if only the password observable fired, the flags are
                // 0x1, so this branch runs and the 0xe branch below is skipped, leaving valueText
                // untouched.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.Password()
                        password = viewModel.getPassword();
                    }
                    // Moves local field 0's listener onto the current observable, or drops it when
                    // that is null; with no view model, nameText is then set to null text.
                    updateRegistration(0, password);


                    if (password != null) {
                        // read viewModel.Password().get()
                        passwordGet = password.get();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.Type()
                        balance = viewModel.getType();
                    }
                    updateRegistration(1, balance);


                    if (balance != null) {
                        // read viewModel.Type().get()
                        balanceGet = balance.get();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.nameText, passwordGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.valueText, balanceGet);
        }
    }
    // setter methods

    public void setViewModel(AccountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // 1 is the same variable id that setVariable() accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1 : {
                setViewModel((AccountViewModel) variable);
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: 0x8 lies inside both 0xd and 0xe, so every view is
            // refreshed on the next pass.
            dirtyFlags = 8L;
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
