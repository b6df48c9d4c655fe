/*
 * Keeps an account form in sync with an AccManagerViewModel: three text fields, the errors on
 * their three input layouts, and two buttons. The constructor finds the views with mapBindings and
 * calls invalidateAll. After that, setViewModel or a change in any of six observed string fields
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits, re-reads only the fields whose masks are hit, and pushes the values into the views. Typing
 * flows back two ways: inverse listeners copy the text into the uri, password or pincode field,
 * and text-change callbacks call clearErrors. The two buttons reach saveAccount or onAccountAction
 * through numbered click callbacks.
 */
package com.solvetra.lttkit.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.solvetra.lttkit.format.view.InputLayoutHelper;
import com.solvetra.lttkit.viewModels.AccManagerViewModel;

import ltttoolkit.mk.ly.R;

/**
 * One object receives every click and text-change event. Each event is told apart by the integer
 * id its callback object was created with: 1 to 3 for text changes, 4 and 5 for clicks.
 */
public class AccManagerBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnTextChanged.Listener {

    private final ConstraintLayout mboundView0;
    public final Button firstButton;
    public final Button secondButton;
    public final TextInputLayout firstInputLayout;
    /**
     * The edit texts sit at binding slots 2, 4 and 6. executeBindings gives slot 2 the uri text,
     * slot 4 the password and slot 6 the pincode.
     */
    private final TextInputEditText mboundView2;
    private final TextInputEditText mboundView4;
    private final TextInputEditText mboundView6;
    public final TextInputLayout secondInputLayout;
    public final Switch switchButton;
    public final TextView textView;
    public final TextInputLayout thirdInputLayout;
    /**
     * The ids passed to these callbacks in the constructor must match the case labels in
     * _internalCallbackOnClick and _internalCallbackOnTextChanged, or events are silently dropped.
     */
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final TextViewBindingAdapter.OnTextChanged mCallback2;
    private final TextViewBindingAdapter.OnTextChanged mCallback3;
    private final TextViewBindingAdapter.OnTextChanged mCallback1;

    private AccManagerViewModel mViewModel;
    // One bit per observed field (0x1..0x20), 0x40 for the view model, 0x80 for a full rebind
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry no binding expression are found by view id and placed in slots 9 and 10 of
     * the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text, 9);
        sViewsWithIds.put(R.id.switchButton, 10);
    }

    public AccManagerBinding(DataBindingComponent bindingComponent, View root) {
        // The 6 is the number of observable slots this binding may register, matching localFieldId
        // 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6);
        // The array has 11 slots, 0 to 10. Slots 0 to 8 come from tagged views in the layout, and
        // 9 and 10 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.firstButton = (Button) bindings[7];
        // Clears the layout tag once the view is mapped. switchButton and textView are found by id
        // and are not cleared.
        this.firstButton.setTag(null);
        this.secondButton = (Button) bindings[8];
        this.secondButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (TextInputEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.firstInputLayout = (TextInputLayout) bindings[3];
        this.firstInputLayout.setTag(null);
        this.secondInputLayout = (TextInputLayout) bindings[5];
        this.secondInputLayout.setTag(null);
        this.switchButton = (Switch) bindings[10];
        this.textView = (TextView) bindings[9];
        this.thirdInputLayout = (TextInputLayout) bindings[1];
        this.thirdInputLayout.setTag(null);
        setRootTag(root);
        this.mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.mCallback2 = new android.databinding.generated.callback.OnTextChanged(this, 2);
        this.mCallback3 = new android.databinding.generated.callback.OnTextChanged(this, 3);
        this.mCallback1 = new android.databinding.generated.callback.OnTextChanged(this, 1);
        // Replaces the initial -1 with the full-rebind bit, so the first executeBindings attaches
        // listeners and reads every field.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that every writer of mDirtyFlags uses.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, is enough here because 0x80 appears in every mask that
            // executeBindings tests. That one bit re-reads all fields and re-attaches the
            // listeners.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 8 is the variable id for the view model. Any other id returns false, so the caller knows
        // this binding did not take the variable.
        if (8 == variableId) {
            setViewModel((AccManagerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(AccManagerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x40 is part of all six field masks, so a new view model re-reads and re-registers
            // every field. It does not re-attach listeners, which only 0x80 does.
            mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 uri, 1 pincode, 2 password
        // error, 3 pincode error, 4 password, 5 uri error. Returning true makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeFirst((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSecond((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeThird((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeFourth((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeFifth((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeSixth((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFirst(ObservableField<String> field, int fieldId) {
        // ObservableField.set reports its change with fieldId 0. Any other property id is ignored
        // and does not trigger a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeSecond(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeThird(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeFourth(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onChangeFifth(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeSixth(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String thirdErrorValue = null;
        String thirdTextValue = null;
        String secondTextValue = null;
        String firstErrorValue = null;
        String firstTextValue = null;
        String secondErrorValue = null;
        // The snapshot and the reset happen under one lock. A change that arrives during the pass
        // therefore sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AccManagerViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0xff) != 0) {

            // Example: setting the uri field calls onChangeFirst, which sets 0x1. Since 0x1 & 0xc1
            // is non-zero, this block runs. The other five masks (0xc2, 0xc4, 0xc8, 0xd0, 0xe0)
            // lack 0x1, so their blocks are skipped.
            if ((dirtyFlags & 0xc1) != 0) {
                ObservableField<String> thirdText = null;
                if (viewModel != null) {
                    thirdText = viewModel.getUri();
                }
                // This runs even with null. Replacing or removing the view model therefore drops
                // the listener on the old field, and the slot number must match onFieldChange.
                updateRegistration(0, thirdText);

                if (thirdText != null) {
                    thirdTextValue = thirdText.get();
                }
            }
            if ((dirtyFlags & 0xc2) != 0) {
                ObservableField<String> secondText = null;
                if (viewModel != null) {
                    secondText = viewModel.getPincode();
                }
                updateRegistration(1, secondText);

                if (secondText != null) {
                    secondTextValue = secondText.get();
                }
            }
            if ((dirtyFlags & 0xc4) != 0) {
                ObservableField<String> firstError = null;
                if (viewModel != null) {
                    firstError = viewModel.getPasswordError();
                }
                updateRegistration(2, firstError);

                if (firstError != null) {
                    firstErrorValue = firstError.get();
                }
            }
            if ((dirtyFlags & 0xc8) != 0) {
                ObservableField<String> secondError = null;
                if (viewModel != null) {
                    secondError = viewModel.getPincodeError();
                }
                updateRegistration(3, secondError);

                if (secondError != null) {
                    secondErrorValue = secondError.get();
                }
            }
            if ((dirtyFlags & 0xd0) != 0) {
                ObservableField<String> firstText = null;
                if (viewModel != null) {
                    firstText = viewModel.getPassword();
                }
                updateRegistration(4, firstText);

                if (firstText != null) {
                    firstTextValue = firstText.get();
                }
            }
            if ((dirtyFlags & 0xe0) != 0) {
                ObservableField<String> thirdError = null;
                if (viewModel != null) {
                    thirdError = viewModel.getUriError();
                }
                updateRegistration(5, thirdError);

                if (thirdError != null) {
                    thirdErrorValue = thirdError.get();
                }
            }
        }
        // Only a full rebind attaches the listeners. The callbacks read mViewModel when they fire,
        // so a new view model needs no re-attachment.
        if ((dirtyFlags & 0x80) != 0) {
            this.firstButton.setOnClickListener(mCallback4);
            this.secondButton.setOnClickListener(mCallback5);
            // Each watcher forwards text changes to a numbered callback that clears errors, and
            // forwards edits to an inverse listener that writes the text back into the view model.
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged) null, this.mCallback1, (TextViewBindingAdapter.AfterTextChanged) null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, (TextViewBindingAdapter.BeforeTextChanged) null, this.mCallback2, (TextViewBindingAdapter.AfterTextChanged) null, mboundView4androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView6, (TextViewBindingAdapter.BeforeTextChanged) null, this.mCallback3, (TextViewBindingAdapter.AfterTextChanged) null, mboundView6androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc1) != 0) {
            // Without a view model, thirdTextValue stays null and null is what gets passed to
            // setText.
            TextViewBindingAdapter.setText(this.mboundView2, thirdTextValue);
        }
        if ((dirtyFlags & 0xd0) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, firstTextValue);
        }
        if ((dirtyFlags & 0xc2) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, secondTextValue);
        }
        if ((dirtyFlags & 0xc4) != 0) {
            // The pairing differs from the view names: firstInputLayout shows the password error,
            // secondInputLayout the pincode error, and thirdInputLayout the uri error.
            InputLayoutHelper.showError(this.firstInputLayout, firstErrorValue);
        }
        if ((dirtyFlags & 0xc8) != 0) {
            InputLayoutHelper.showError(this.secondInputLayout, secondErrorValue);
        }
        if ((dirtyFlags & 0xe0) != 0) {
            InputLayoutHelper.showError(this.thirdInputLayout, thirdErrorValue);
        }
    }

    @Override
    public final void _internalCallbackOnTextChanged(int id, CharSequence s, int start, int before, int count) {
        // Ids 1 to 3 come from mCallback1 to mCallback3, one per edit text. All three call
        // clearErrors, so typing in any field clears the errors. With no view model, the event is
        // ignored.
        switch (id) {
            case 1: {
                AccManagerViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.clearErrors();
                }
                break;
            }
            case 2: {
                AccManagerViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.clearErrors();
                }
                break;
            }
            case 3: {
                AccManagerViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.clearErrors();
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnClick(int id, View view) {
        // Id 4 is attached to firstButton and calls saveAccount. Id 5 is attached to secondButton
        // and calls onAccountAction.
        switch (id) {
            case 4: {
                AccManagerViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.saveAccount();
                }
                break;
            }
            case 5: {
                AccManagerViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onAccountAction();
                }
                break;
            }
        }
    }

    // Writes the edited text back into the view model
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Setting the uri field fires onChangeFirst, which sets 0x1, so the next pass hands
            // the same text back to mboundView2.
            String text = TextViewBindingAdapter.getTextString(mboundView2);
            AccManagerViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> thirdText = viewModel.getUri();
                if (thirdText != null) {
                    thirdText.set(text);
                }
            }
        }
    };
    /**
     * Same write-back for mboundView4 into the password field, which sets bit 0x10 through
     * onChangeFifth.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(mboundView4);
            AccManagerViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> firstText = viewModel.getPassword();
                if (firstText != null) {
                    firstText.set(text);
                }
            }
        }
    };
    /**
     * Same write-back for mboundView6 into the pincode field, which sets bit 0x2 through
     * onChangeSecond.
     */
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(mboundView6);
            AccManagerViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> secondText = viewModel.getPincode();
                if (secondText != null) {
                    secondText.set(text);
                }
            }
        }
    };
}
