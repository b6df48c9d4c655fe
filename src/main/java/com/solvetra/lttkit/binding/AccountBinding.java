/*
 * Keeps one screen's views in step with three view models. Account texts come from an
 * AccountViewModel, the session list states from a SessionsViewModel, and a payment total and
 * holder from a PaymentViewModel. Observable changes and setter calls only OR a bit into
 * mDirtyFlags and ask for a rebind. The later executeBindings() pass takes and clears those bits,
 * re-reads only the observables whose bits are set, re-registers them and writes the affected
 * views. Clicks and spinner selections come back through the _internalCallback methods, which
 * forward to the ProgressCallback or PaymentViewModel held at that moment, so swapping either
 * needs no rewiring.
 */
package com.solvetra.lttkit.binding;

import android.content.res.Resources;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.solvetra.lttkit.format.DateUtils;
import com.solvetra.lttkit.listener.ProgressCallback;
import com.solvetra.lttkit.viewModels.AccountViewModel;
import com.solvetra.lttkit.viewModels.PaymentViewModel;
import com.solvetra.lttkit.viewModels.SessionsViewModel;

import ltttoolkit.mk.ly.R;

/**
 * Binds a sessions, an account and a payment view model plus a ProgressCallback to one layout.
 * Each observable and each variable owns one bit in mDirtyFlags, and executeBindings() recomputes only the views
 * whose mask overlaps the pending bits. Bit 0x2000 is in every mask, so setting it forces a full
 * pass.
 */
public class AccountBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnItemSelected.Listener {
    /**
     * No included layouts, so mapBindings() builds no child bindings and hasPendingBindings() only
     * has to check this binding's own flags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views with no binding expression are found by resource id and placed in slots 14 to 24
        // of the bindings array, while slots 0 to 13 are filled from the views' binding tags. For
        // example, R.id.dbSessionsRv lands in slot 24, which the constructor reads into
        // dbSessionsRv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.balanceHolder, 14);
        sViewsWithIds.put(R.id.text1, 15);
        sViewsWithIds.put(R.id.textView9, 16);
        sViewsWithIds.put(R.id.textView26, 17);
        sViewsWithIds.put(R.id.textView2, 18);
        sViewsWithIds.put(R.id.textView, 19);
        sViewsWithIds.put(R.id.paymentHolder, 20);
        sViewsWithIds.put(R.id.text21, 21);
        sViewsWithIds.put(R.id.textView29, 22);
        sViewsWithIds.put(R.id.text241, 23);
        sViewsWithIds.put(R.id.dbSessionsRv, 24);
    }

    public final RecyclerView dbSessionsRv;
    public final Button exportButton;
    public final Button loadMoreButton;
    public final Spinner accountSpinner;
    public final SwipeRefreshLayout swipeRefresh;
    private final LinearLayout sessionsHolder;
    private final LinearLayout paymentHolder;
    private final TextView emptyLabel;
    /**
     * The setters write these fields, and executeBindings() copies them to locals once per pass.
     * Any of them may be null, which leaves the dependent texts null and each visibility at its
     * value for false.
     */
    private SessionsViewModel sessionsModel;
    private AccountViewModel accountModel;
    private PaymentViewModel paymentModel;
    private ProgressCallback actions;
    private final View.OnClickListener listener1;
    private final android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected listener3;
    private final View.OnClickListener listener4;
    private final View.OnClickListener listener2;
    // Bit set of bindings that still have to be evaluated
    private long mDirtyFlags;
    public final CardView balanceHolder;
    public final CardView paymentCard;
    public final TextView activeStatus;
    public final TextView accountBalance;
    public final TextView accountName;
    public final TextView accountStatus;
    public final TextView accountType;
    public final TextView labelText17;
    public final TextView labelText21;
    public final TextView labelText22;
    public final TextView labelText241;
    public final TextView labelText9;
    public final TextView sessionsCount;
    public final TextView sessionsLabel19;
    public final TextView statusLabel18;
    public final TextView titleText1;
    public final CircularProgressButton progressButton;

    public AccountBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 9 matches local field ids 0 through 8, which onFieldChange(int, Object, int) dispatches.
        super(bindingComponent, root, 9);
        // Bit layout: 1 to 256 are local fields 0 to 8. 512, 1024, 2048 and 4096 are the sessions,
        // account and payment models and the actions variable. 8192 requests a full pass.
        // invalidateAll() replaces this -1 at the end of the constructor.
        this.mDirtyFlags = -1L;
        // 25 is the slot count, one more than the highest index, 24, read below.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.balanceHolder = (CardView) bindings[14];
        this.dbSessionsRv = (RecyclerView) bindings[24];
        this.paymentHolder = (LinearLayout) bindings[10];
        // Each tagged view (slots 0 to 13) has its binding tag cleared once it is placed. The
        // views found by id are left as they are.
        this.paymentHolder.setTag(null);
        this.emptyLabel = (TextView) bindings[12];
        this.emptyLabel.setTag(null);
        this.sessionsHolder = (LinearLayout) bindings[13];
        this.sessionsHolder.setTag(null);
        this.exportButton = (Button) bindings[8];
        this.exportButton.setTag(null);
        this.paymentCard = (CardView) bindings[20];
        this.loadMoreButton = (Button) bindings[11];
        this.loadMoreButton.setTag(null);
        this.accountSpinner = (Spinner) bindings[7];
        this.accountSpinner.setTag(null);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[0];
        this.swipeRefresh.setTag(null);
        this.titleText1 = (TextView) bindings[15];
        this.labelText21 = (TextView) bindings[21];
        this.labelText241 = (TextView) bindings[23];
        this.sessionsLabel19 = (TextView) bindings[19];
        this.statusLabel18 = (TextView) bindings[18];
        this.labelText17 = (TextView) bindings[17];
        this.labelText22 = (TextView) bindings[22];
        this.activeStatus = (TextView) bindings[1];
        this.activeStatus.setTag(null);
        this.sessionsCount = (TextView) bindings[9];
        this.sessionsCount.setTag(null);
        this.accountName = (TextView) bindings[5];
        this.accountName.setTag(null);
        this.accountBalance = (TextView) bindings[6];
        this.accountBalance.setTag(null);
        this.accountStatus = (TextView) bindings[4];
        this.accountStatus.setTag(null);
        this.accountType = (TextView) bindings[3];
        this.accountType.setTag(null);
        this.labelText9 = (TextView) bindings[16];
        this.progressButton = (CircularProgressButton) bindings[2];
        this.progressButton.setTag(null);
        // Links this binding to its root view so the library can hand it back for that view later.
        setRootTag(root);
        // Source ids: 1 is progressButton (showTopup), 2 is accountSpinner, 3 is exportButton
        // (showPaymentHistory) and 4 is loadMoreButton (showSessionsHistory). Note that listener2
        // carries id 3. All four exist before invalidateAll(), so the first full pass has them to
        // attach.
        this.listener3 = new android.databinding.generated.callback.OnItemSelected(this, 2);
        this.listener1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.listener4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.listener2 = new android.databinding.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the locked writes in the setters, the onChange handlers and
        // executeBindings(), so a bit set on another thread is seen here.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 8192 (0x2000) is part of every mask in executeBindings(). The next pass therefore evaluates every
            // expression and attaches the click and spinner listeners.
            this.mDirtyFlags = 8192L;
        }
        // Runs outside the lock: requestRebind() only schedules a pass, and that pass takes the
        // lock itself in executeBindings().
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered observable fires, and localFieldId is the slot that
        // executeBindings() passed to updateRegistration(). Returning true marks the binding dirty
        // and leads to a rebind. An unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeAccountName((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSessionsLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSessionsEmpty((android.databinding.ObservableBoolean) object, fieldId);
            // In executeBindings(), local field 3 holds the payment total, not an account email. Its bit 8
            // drives the sessionsCount text.
            case 3:
                return onChangeAccountEmail((android.databinding.ObservableField<String>) object, fieldId);
            case 4:
                return onChangeAccountBalance((android.databinding.ObservableField<Long>) object, fieldId);
            case 5:
                return onChangePaymentActive((android.databinding.ObservableBoolean) object, fieldId);
            case 6:
                return onChangeAccountType((android.databinding.ObservableField<String>) object, fieldId);
            case 7:
                return onChangeAccountStatus((android.databinding.ObservableField<String>) object, fieldId);
            case 8:
                return onChangeAccountEnabled((android.databinding.ObservableField<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeSessionsLoading(android.databinding.ObservableBoolean sessionsLoading, int fieldId) {
        // Only field id 0 counts, the whole-value change that ObservableBoolean and
        // ObservableField report from set(). Any other id marks nothing and returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 is local field 1. In executeBindings() it matches only the masks 0x2206 and
            // 0x2202, so only sessionsHolder's visibility is recomputed.
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeAccountName(android.databinding.ObservableField<String> billingName, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 matches 0x25d1 and 0x2401 only, so only the accountName text is re-read and
            // rewritten.
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeSessionsEmpty(android.databinding.ObservableBoolean sessionsEmpty, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 4 matches 0x2206 and 0x2204, which recompute only emptyLabel's visibility.
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeAccountEmail(android.databinding.ObservableField<String> billingEmail, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 8 matches 0x2828 and 0x2808, so the payment total is re-read into the
            // sessionsCount text.
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangePaymentActive(android.databinding.ObservableBoolean paymentActive, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Local field 5 holds the payment model's loading flag, and its bit 32 matches 0x2828
            // and 0x2820, which drive paymentHolder's visibility.
            this.mDirtyFlags |= 32L;
        }
        return true;
    }

    private boolean onChangeAccountBalance(android.databinding.ObservableField<Long> billingBalance, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 16 matches 0x2410, which rewrites accountBalance from the usage value.
            this.mDirtyFlags |= 16L;
        }
        return true;
    }

    private boolean onChangeAccountType(android.databinding.ObservableField<String> accountType, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 64 matches 0x2440, which rewrites accountType from getName().
            this.mDirtyFlags |= 64L;
        }
        return true;
    }

    private boolean onChangeAccountStatus(android.databinding.ObservableField<String> billingStatus, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 128 matches 0x2480, which rewrites accountStatus from getExpiryDate().
            this.mDirtyFlags |= 128L;
        }
        return true;
    }

    private boolean onChangeAccountEnabled(android.databinding.ObservableField<Boolean> billingEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 256 matches 0x2500, which picks the active or disabled string for activeStatus.
            this.mDirtyFlags |= 256L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids: 5 is the sessions model, 1 the account model, 4 the payment model and 3
        // the actions. Any other id returns false so the caller learns this layout has no such
        // variable. A value of the wrong type fails the cast with ClassCastException.
        if (5 == variableId) {
            setSessionsModel((SessionsViewModel) variable);
            return true;
        } else if (1 == variableId) {
            setAccountModel((AccountViewModel) variable);
            return true;
        } else if (4 == variableId) {
            setPaymentModel((PaymentViewModel) variable);
            return true;
        } else if (3 != variableId) {
            return false;
        } else {
            setActions((ProgressCallback) variable);
            return true;
        }
    }

    public void setSessionsModel(SessionsViewModel sessionsModel) {
        // The field is stored before its bit is set, so the pass that follows reads the new model.
        // executeBindings() treats a null model the same way as a null observable.
        this.sessionsModel = sessionsModel;
        synchronized (this) {
            this.mDirtyFlags |= 512L;
        }
        // Tells observers of this binding that variable 5 changed. The views themselves update
        // through the dirty bit and requestRebind().
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setAccountModel(AccountViewModel accountModel) {
        this.accountModel = accountModel;
        synchronized (this) {
            // 0x400 appears in 0x2401, 0x2410, 0x2440, 0x2480 and 0x2500, so a new account model
            // re-reads and re-registers all five account observables. A null model unregisters
            // them, sets four texts to null and shows the disabled string in activeStatus.
            this.mDirtyFlags |= 1024L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setPaymentModel(PaymentViewModel paymentModel) {
        this.paymentModel = paymentModel;
        synchronized (this) {
            // 0x800 appears in 0x2828, 0x2808 and 0x2820, so both the total and the loading flag
            // are re-read. The spinner callback reads this field directly when a selection
            // arrives.
            this.mDirtyFlags |= 2048L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setActions(ProgressCallback actions) {
        this.actions = actions;
        synchronized (this) {
            // 0x1000 is in no mask of executeBindings(), so the pass this triggers writes no view.
            // The click callbacks read this.actions at the moment a click happens.
            this.mDirtyFlags |= 4096L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public SessionsViewModel getSessionsModel() {
        return sessionsModel;
    }

    public AccountViewModel getAccountModel() {
        return accountModel;
    }

    public PaymentViewModel getPaymentModel() {
        return paymentModel;
    }

    public ProgressCallback getActions() {
        return actions;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking the bits and zeroing them under the lock means a change that arrives during the
        // pass sets fresh bits and schedules another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The fields are copied once, so every expression in this pass sees the same models even
        // if a setter runs meanwhile.
        SessionsViewModel sessionsModel = this.sessionsModel;
        AccountViewModel accountModel = this.accountModel;
        PaymentViewModel paymentModel = this.paymentModel;
        ProgressCallback actions = this.actions;
        int emptyLabelVisibility;
        int sessionsHolderVisibility;
        // 0x2206 is the full-pass bit plus the sessions model (0x200), its loading flag (0x2) and
        // its empty flag (0x4). The two sessions views depend on nothing else.
        if ((dirtyFlags & 0x2206L) != 0L) {
            long loadingFlags = dirtyFlags & 0x2202L;
            if (loadingFlags != 0L) {
                android.databinding.ObservableBoolean sessionsLoading;
                if (sessionsModel != null) {
                    sessionsLoading = sessionsModel.getLoading();
                } else {
                    sessionsLoading = null;
                }
                // Points local field 1 at the current observable, dropping the previous one or
                // clearing the slot when it is null. After a model swap, onFieldChange() therefore
                // hears the new model's loading flag, not the old one's.
                updateRegistration(1, sessionsLoading);
                boolean sessionsLoadingGetValue;
                if (sessionsLoading != null) {
                    sessionsLoadingGetValue = sessionsLoading.get();
                } else {
                    sessionsLoadingGetValue = false;
                }
                if (loadingFlags != 0L) {
                    dirtyFlags |= sessionsLoadingGetValue ? 131072L : 65536L;
                }
                // Loading true gives VISIBLE (0) for sessionsHolder, and false or a missing
                // observable gives GONE (8). For example, a null sessionsModel reads as false, so
                // the holder is hidden.
                if (!sessionsLoadingGetValue) {
                    sessionsHolderVisibility = 8;
                } else {
                    sessionsHolderVisibility = 0;
                }
            } else {
                sessionsHolderVisibility = 0;
            }
            long emptyFlags = dirtyFlags & 0x2204L;
            if (emptyFlags != 0L) {
                android.databinding.ObservableBoolean sessionsEmpty;
                if (sessionsModel != null) {
                    sessionsEmpty = sessionsModel.getEmpty();
                } else {
                    sessionsEmpty = null;
                }
                updateRegistration(2, sessionsEmpty);
                boolean sessionsEmptyGetValue;
                if (sessionsEmpty != null) {
                    sessionsEmptyGetValue = sessionsEmpty.get();
                } else {
                    sessionsEmptyGetValue = false;
                }
                if (emptyFlags != 0L) {
                    dirtyFlags |= sessionsEmptyGetValue ? 524288L : 262144L;
                }
                // The empty flag maps the other way: true gives GONE (8) for emptyLabel, and false
                // or a missing observable gives VISIBLE (0).
                if (sessionsEmptyGetValue) {
                    emptyLabelVisibility = 8;
                } else {
                    emptyLabelVisibility = 0;
                }
            } else {
                emptyLabelVisibility = 0;
            }
        } else {
            // These defaults are never applied, because each setVisibility call below is guarded
            // by the same mask that computes its real value.
            emptyLabelVisibility = 0;
            sessionsHolderVisibility = 0;
        }
        String accountStatusStringValue;
        String activeStatusText;
        String accountNameStringValue;
        String accountBalanceLongToString;
        String accountTypeStringValue;
        // 0x25d1 is the union of the five account-text masks: the full pass 0x2000, the account
        // model 0x400 and the local bits 0x1, 0x10, 0x40, 0x80 and 0x100.
        if ((dirtyFlags & 0x25d1L) != 0L) {
            if ((dirtyFlags & 0x2401L) != 0L) {
                android.databinding.ObservableField<String> name;
                if (accountModel != null) {
                    // getPlanName() fills accountName. Below, getName() fills accountType and
                    // getExpiryDate() fills accountStatus.
                    name = accountModel.getPlanName();
                } else {
                    name = null;
                }
                updateRegistration(0, name);
                if (name != null) {
                    accountNameStringValue = name.get();
                } else {
                    accountNameStringValue = null;
                }
            } else {
                accountNameStringValue = null;
            }
            if ((dirtyFlags & 0x2410L) != 0L) {
                android.databinding.ObservableField<Long> balance;
                if (accountModel != null) {
                    balance = accountModel.getUsageBytes();
                } else {
                    balance = null;
                }
                updateRegistration(4, balance);
                // The balance text is the usage byte value passed through
                // DateUtils.formatDateTime. A null observable hands null to ViewDataBinding.safeUnbox.
                accountBalanceLongToString = DateUtils.formatDateTime(ViewDataBinding.safeUnbox(balance != null ? balance.get() : null));
            } else {
                accountBalanceLongToString = null;
            }
            if ((dirtyFlags & 0x2440L) != 0L) {
                android.databinding.ObservableField<String> type;
                if (accountModel != null) {
                    type = accountModel.getName();
                } else {
                    type = null;
                }
                updateRegistration(6, type);
                if (type != null) {
                    accountTypeStringValue = type.get();
                } else {
                    accountTypeStringValue = null;
                }
            } else {
                accountTypeStringValue = null;
            }
            if ((dirtyFlags & 0x2480L) != 0L) {
                android.databinding.ObservableField<String> status;
                if (accountModel != null) {
                    status = accountModel.getExpiryDate();
                } else {
                    status = null;
                }
                updateRegistration(7, status);
                if (status != null) {
                    accountStatusStringValue = status.get();
                } else {
                    accountStatusStringValue = null;
                }
            } else {
                accountStatusStringValue = null;
            }
            long activeFlags = dirtyFlags & 0x2500L;
            if (activeFlags != 0L) {
                android.databinding.ObservableField<Boolean> active;
                if (accountModel != null) {
                    active = accountModel.getActive();
                } else {
                    active = null;
                }
                updateRegistration(8, active);
                // safeUnbox turns a null Boolean into false, so a missing model or an unset value
                // shows the disabled string.
                boolean accountEnabledGetValue = ViewDataBinding.safeUnbox(active != null ? active.get() : null);
                if (activeFlags != 0L) {
                    dirtyFlags |= accountEnabledGetValue ? 32768L : 16384L;
                }
                Resources resources;
                int stringId;
                // Example: setting getActive() to true sets bit 256. The masks 0x25d1 and 0x2500
                // match while the other account masks do not, so only activeStatus is rewritten,
                // with R.string.active.
                if (accountEnabledGetValue) {
                    resources = this.activeStatus.getResources();
                    stringId = R.string.active;
                } else {
                    resources = this.activeStatus.getResources();
                    stringId = R.string.disabled;
                }
                activeStatusText = resources.getString(stringId);
            } else {
                activeStatusText = null;
            }
        } else {
            accountStatusStringValue = null;
            activeStatusText = null;
            accountNameStringValue = null;
            accountBalanceLongToString = null;
            accountTypeStringValue = null;
        }
        String paymentTotalStringValue;
        int paymentHolderVisibility;
        // 0x2828 covers the full pass, the payment model (0x800), its total (0x8) and its loading
        // flag (0x20).
        if ((dirtyFlags & 0x2828L) != 0L) {
            if ((dirtyFlags & 0x2808L) != 0L) {
                android.databinding.ObservableField<String> total;
                if (paymentModel != null) {
                    total = paymentModel.getTotal();
                } else {
                    total = null;
                }
                updateRegistration(3, total);
                if (total != null) {
                    paymentTotalStringValue = total.get();
                } else {
                    paymentTotalStringValue = null;
                }
            } else {
                paymentTotalStringValue = null;
            }
            long paymentLoadingFlags = dirtyFlags & 0x2820L;
            if (paymentLoadingFlags != 0L) {
                android.databinding.ObservableBoolean paymentLoading;
                if (paymentModel != null) {
                    paymentLoading = paymentModel.getLoading();
                } else {
                    paymentLoading = null;
                }
                updateRegistration(5, paymentLoading);
                boolean paymentLoadingGetValue;
                if (paymentLoading != null) {
                    paymentLoadingGetValue = paymentLoading.get();
                } else {
                    paymentLoadingGetValue = false;
                }
                if (paymentLoadingFlags != 0L) {
                    dirtyFlags |= paymentLoadingGetValue ? 2097152L : 1048576L;
                }
                // This uses the same mapping as sessionsHolder: loading true shows paymentHolder,
                // and false or a null payment model hides it with GONE.
                if (!paymentLoadingGetValue) {
                    paymentHolderVisibility = 8;
                } else {
                    paymentHolderVisibility = 0;
                }
            } else {
                paymentHolderVisibility = 0;
            }
        } else {
            paymentTotalStringValue = null;
            paymentHolderVisibility = 0;
        }
        // Each view write is guarded by the mask used to compute its value, so a view is touched
        // only when one of its inputs, or the full-pass bit, is set.
        if ((dirtyFlags & 0x2820L) != 0L) {
            this.paymentHolder.setVisibility(paymentHolderVisibility);
        }
        if ((dirtyFlags & 0x2204L) != 0L) {
            this.emptyLabel.setVisibility(emptyLabelVisibility);
        }
        if ((dirtyFlags & 0x2202L) != 0L) {
            this.sessionsHolder.setVisibility(sessionsHolderVisibility);
        }
        // Listeners are attached only on a full pass (0x2000). They never need replacing because
        // they call back into this binding, not into a model.
        if ((dirtyFlags & 0x2000L) != 0L) {
            this.exportButton.setOnClickListener(this.listener2);
            this.loadMoreButton.setOnClickListener(this.listener4);
            // The spinner gets only the item-selected callback. Its nothing-selected handler and
            // inverse-binding listener are null.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.accountSpinner, this.listener3, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected) null, (android.databinding.InverseBindingListener) null);
            this.progressButton.setOnClickListener(this.listener1);
        }
        if ((dirtyFlags & 0x2500L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activeStatus, activeStatusText);
        }
        if ((dirtyFlags & 0x2808L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sessionsCount, paymentTotalStringValue);
        }
        if ((dirtyFlags & 0x2401L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountName, accountNameStringValue);
        }
        if ((dirtyFlags & 0x2410L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountBalance, accountBalanceLongToString);
        }
        if ((dirtyFlags & 0x2480L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountStatus, accountStatusStringValue);
        }
        if ((dirtyFlags & 0x2440L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountType, accountTypeStringValue);
        }
    }

    /**
     * sourceId picks the button, and each case reads this.actions at click time and does nothing
     * while it is null. Id 2 belongs to the spinner and is routed to
     * _internalCallbackOnItemSelected(), so it falls through to default here.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        ProgressCallback progressCallback;
        switch (sourceId) {
            case 1:
                progressCallback = this.actions;
                if (progressCallback != null) {
                    progressCallback.showTopup();
                    return;
                }
                return;
            case 3:
                progressCallback = this.actions;
                if (progressCallback != null) {
                    progressCallback.showPaymentHistory();
                    return;
                }
                return;
            case 4:
                progressCallback = this.actions;
                if (progressCallback != null) {
                    progressCallback.showSessionsHistory();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * sourceId is not checked because the spinner (id 2) is the only item-selected source. The
     * adapter view, view, position and id go unchanged to the payment model's onRangeSelected(),
     * not to the account model. The selection is dropped while no payment model is set.
     */
    @Override
    public final void _internalCallbackOnItemSelected(int sourceId, AdapterView callbackArg_0, View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        PaymentViewModel paymentModel = this.paymentModel;
        if (paymentModel != null) {
            paymentModel.onRangeSelected(callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
        }
    }
}
