/*
 * Binds a PaymentViewModel to a payment records screen. Its total becomes the labelText3 text, its
 * getEmpty() flag decides whether statusText shows, and paymentSpinner selections go to its
 * onRangeSelected(). Setting the model, or a change in either observable, ORs a bit into
 * mDirtyFlags and requests a rebind: 1 is the total, 2 the flag, 4 the model and 8 a full pass.
 * executeBindings() then takes the bits and rewrites only the views they reach.
 */
package com.solvetra.lttkit.binding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvetra.lttkit.viewModels.PaymentViewModel;

import ltttoolkit.mk.ly.R;

public class PaymentRecordsBinding extends ViewDataBinding implements android.databinding.generated.callback.OnItemSelected.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 hold views with no expressions, found by id. R.id.paymentHolder goes to
        // slot 5 and is kept as paymentCard, while slots 0 to 3 come from binding tags.
        sViewsWithIds.put(R.id.paymentRecordRecycler, 4);
        sViewsWithIds.put(R.id.paymentHolder, 5);
        sViewsWithIds.put(R.id.textView29, 6);
    }

    public final RecyclerView paymentRecordRecycler;
    public final Spinner paymentSpinner;
    public final SwipeRefreshLayout swipRefreshPayment;
    private final TextView statusText;
    private PaymentViewModel paymentModel;
    private final android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected listener1;
    // Bit set of bindings that still have to be evaluated
    private long mDirtyFlags;
    public final CardView paymentCard;
    public final TextView labelText29;
    public final TextView labelText3;

    public PaymentRecordsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 is registered to getTotal() and 1 to getEmpty() in
        // executeBindings().
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.statusText = (TextView) bindings[1];
        this.statusText.setTag(null);
        this.paymentCard = (CardView) bindings[5];
        this.paymentRecordRecycler = (RecyclerView) bindings[4];
        this.paymentSpinner = (Spinner) bindings[2];
        this.paymentSpinner.setTag(null);
        this.swipRefreshPayment = (SwipeRefreshLayout) bindings[0];
        this.swipRefreshPayment.setTag(null);
        this.labelText29 = (TextView) bindings[6];
        this.labelText3 = (TextView) bindings[3];
        this.labelText3.setTag(null);
        setRootTag(root);
        // Source id 1 is the only item-selected source, and _internalCallbackOnItemSelected() does
        // not check it.
        this.listener1 = new android.databinding.generated.callback.OnItemSelected(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in every mask of executeBindings(), so the next pass evaluates everything and wires the
            // spinner.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 maps to bit 1 and slot 1 to bit 2. Returning true leads to a rebind, while an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangePaymentName((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangePaymentEnabled((android.databinding.ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangePaymentEnabled(android.databinding.ObservableBoolean paymentEnabled, int fieldId) {
        // Only field id 0, the whole-value change that set() reports, marks a bit. Other ids
        // return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangePaymentName(android.databinding.ObservableField<String> billingName, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 4, the payment model, belongs to this layout, and any other id returns
        // false.
        if (4 != variableId) {
            return false;
        }
        setPaymentModel((PaymentViewModel) variable);
        return true;
    }

    public void setPaymentModel(PaymentViewModel paymentModel) {
        this.paymentModel = paymentModel;
        synchronized (this) {
            // Bit 4 is in 0xf, 0xd and 0xe, so a new model re-reads and re-registers both
            // observables. A null model unregisters them, sets labelText3 to null and hides
            // statusText.
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public PaymentViewModel getPaymentModel() {
        return paymentModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Swapping the bits out under the lock means a change during the pass sets new bits and
        // schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PaymentViewModel paymentModel = this.paymentModel;
        String stringValue;
        int paymentEnabledViewVISIBLEViewGONE;
        // 0xd is the full pass 8 plus the model 4 plus the total 1, and 0xe is 8 plus 4 plus the
        // flag 2.
        if ((dirtyFlags & 0xfL) != 0L) {
            if ((dirtyFlags & 0xdL) != 0L) {
                android.databinding.ObservableField<String> name;
                if (paymentModel != null) {
                    name = paymentModel.getTotal();
                } else {
                    name = null;
                }
                updateRegistration(0, name);
                if (name != null) {
                    stringValue = name.get();
                } else {
                    stringValue = null;
                }
            } else {
                stringValue = null;
            }
            long enabledFlags = dirtyFlags & 0xeL;
            if (enabledFlags != 0L) {
                android.databinding.ObservableBoolean enabled;
                if (paymentModel != null) {
                    enabled = paymentModel.getEmpty();
                } else {
                    enabled = null;
                }
                updateRegistration(1, enabled);
                boolean paymentEnabledGetValue;
                if (enabled != null) {
                    paymentEnabledGetValue = enabled.get();
                } else {
                    paymentEnabledGetValue = false;
                }
                if (enabledFlags != 0L) {
                    dirtyFlags |= paymentEnabledGetValue ? 32L : 16L;
                }
                // getEmpty() true shows statusText (VISIBLE, 0), and false or a missing observable
                // hides it with GONE (8). Example: the flag turning true sets bit 2, which matches
                // 0xe but not 0xd, so only statusText's visibility changes.
                if (!paymentEnabledGetValue) {
                    paymentEnabledViewVISIBLEViewGONE = 8;
                } else {
                    paymentEnabledViewVISIBLEViewGONE = 0;
                }
            } else {
                paymentEnabledViewVISIBLEViewGONE = 0;
            }
        } else {
            stringValue = null;
            paymentEnabledViewVISIBLEViewGONE = 0;
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            this.statusText.setVisibility(paymentEnabledViewVISIBLEViewGONE);
        }
        // The spinner listener is attached only on a full pass. Its nothing-selected handler and
        // inverse-binding listener are null.
        if ((dirtyFlags & 8L) != 0L) {
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.paymentSpinner, this.listener1, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected) null, (android.databinding.InverseBindingListener) null);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelText3, stringValue);
        }
    }

    @Override
    public final void _internalCallbackOnItemSelected(int sourceId, AdapterView callbackArg_0, View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // Read once into a local. The selection is forwarded with adapter view, view, position and
        // id unchanged, and dropped while no model is set.
        PaymentViewModel paymentModel = this.paymentModel;
        if (paymentModel != null) {
            paymentModel.onRangeSelected(callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
        }
    }
}
