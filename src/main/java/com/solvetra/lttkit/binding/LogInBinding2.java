/*
 * Binds an edit text, its input layout's error and a clickable image to a LogInViewModel. Three
 * observed string fields (getLoginError, getCaptcha, getCaptchaError) each own a dirty bit.
 * setViewModel adds 0x8 and invalidateAll sets 0x10. executeBindings takes and clears the bits and
 * updates only the views whose masks are hit. Typed text goes to onCaptchaChanged through a reused
 * ModelTextListener and is also copied back into the getLoginError field. Tapping the image calls
 * clearCaptcha.
 */
package com.solvetra.lttkit.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvetra.lttkit.format.view.ImageLoader;
import com.solvetra.lttkit.format.view.InputLayoutHelper;
import com.solvetra.lttkit.viewModels.LogInViewModel;

import ltttoolkit.mk.ly.R;

/**
 * Only one click callback exists, so _internalCallbackOnClick ignores the id it receives.
 */
public class LogInBinding2 extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    public final TextInputEditText captchaEditText;
    public final TextInputLayout inputLayout;
    public final ImageView imageView;
    public final Guideline guideline;
    private final ConstraintLayout mboundView0;
    public final TextView startDateView;
    public final TextView textView5;
    public final Spinner usersSpinner;
    private final View.OnClickListener mCallback1;

    private LogInViewModel mViewModel;
    /**
     * This listener is cached across passes, so each new view model rebinds the same listener
     * object rather than creating a new one.
     */
    private ModelTextListener mViewModelTextListener;
    // One bit per observed field (0x1..0x4), 0x8 for the view model, 0x10 for a full rebind
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 7 are filled by view id, and those views have no layout tag to clear.
        sViewsWithIds.put(R.id.startDate, 4);
        sViewsWithIds.put(R.id.usersSpinner, 5);
        sViewsWithIds.put(R.id.textView5, 6);
        sViewsWithIds.put(R.id.guideline, 7);
    }

    public LogInBinding2(DataBindingComponent bindingComponent, View root) {
        // 3 observable slots, matching localFieldId 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.captchaEditText = (TextInputEditText) bindings[3];
        this.captchaEditText.setTag(null);
        this.inputLayout = (TextInputLayout) bindings[2];
        this.inputLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.guideline = (Guideline) bindings[7];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.startDateView = (TextView) bindings[4];
        this.textView5 = (TextView) bindings[6];
        this.usersSpinner = (Spinner) bindings[5];
        setRootTag(root);
        this.mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 16 (0x10) is inside every mask tested in executeBindings, so this one bit refreshes
            // all views and re-attaches the listeners.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 9 is the variable id for the view model here. Other ids return false.
        if (9 == variableId) {
            setViewModel((LogInViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(LogInViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1 and 2 are registered in executeBindings for getLoginError, getCaptcha and
        // getCaptchaError respectively.
        switch (localFieldId) {
            case 0:
                return onChangeLogin((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeCaptcha((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeCaptchaError((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLogin(ObservableField<String> inputText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeCaptcha(ObservableField<String> url, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeCaptchaError(ObservableField<String> error, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        ModelTextListener textListener = null;
        String viewModelCaptchaErrorGet = null;
        String viewModelLoginGet = null;
        String viewModelCaptchaGet = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LogInViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0x1f) != 0) {

            // The text listener is rebuilt only on a new view model or a full rebind, and only
            // when the view model is non-null. Example: setViewModel(null) sets 0x8, so 0x18 is
            // hit, but textListener stays null and the watcher gets no change callback.
            if ((dirtyFlags & 0x18) != 0 && viewModel != null) {
                ModelTextListener listener;
                if (mViewModelTextListener == null) {
                    listener = new ModelTextListener();
                    mViewModelTextListener = listener;
                } else {
                    listener = mViewModelTextListener;
                }
                textListener = listener.bindViewModel(viewModel);
            }
            if ((dirtyFlags & 0x19) != 0) {
                ObservableField<String> inputText = null;
                if (viewModel != null) {
                    inputText = viewModel.getLoginError();
                }
                // Passing null drops the registration on the previous field when the view model
                // goes away.
                updateRegistration(0, inputText);

                if (inputText != null) {
                    viewModelLoginGet = inputText.get();
                }
            }
            if ((dirtyFlags & 0x1a) != 0) {
                ObservableField<String> url = null;
                if (viewModel != null) {
                    url = viewModel.getCaptcha();
                }
                updateRegistration(1, url);

                if (url != null) {
                    viewModelCaptchaGet = url.get();
                }
            }
            if ((dirtyFlags & 0x1c) != 0) {
                ObservableField<String> error = null;
                if (viewModel != null) {
                    error = viewModel.getCaptchaError();
                }
                updateRegistration(2, error);

                if (error != null) {
                    viewModelCaptchaErrorGet = error.get();
                }
            }
        }
        // The edit text's text comes from the getLoginError field, the same field that
        // textCallback writes to.
        if ((dirtyFlags & 0x19) != 0) {
            TextViewBindingAdapter.setText(this.captchaEditText, viewModelLoginGet);
        }
        if ((dirtyFlags & 0x18) != 0) {
            // Re-run whenever the view model changes, so the change callback points at the current
            // ModelTextListener or is null.
            TextViewBindingAdapter.setTextWatcher(this.captchaEditText, (TextViewBindingAdapter.BeforeTextChanged) null, textListener, (TextViewBindingAdapter.AfterTextChanged) null, textCallback);
        }
        if ((dirtyFlags & 0x1c) != 0) {
            InputLayoutHelper.showError(this.inputLayout, viewModelCaptchaErrorGet);
        }
        if ((dirtyFlags & 0x10) != 0) {
            // Attached once on a full rebind. The click handler reads mViewModel when it fires.
            this.imageView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1a) != 0) {
            // With no view model, viewModelCaptchaGet is null and null is passed to
            // ImageLoader.load.
            ImageLoader.load(this.imageView, viewModelCaptchaGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int id, View view) {
        LogInViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.clearCaptcha();
        }
    }

    /**
     * bindViewModel stores the view model and returns this listener, or returns null when given
     * null. Callers therefore get no listener rather than one holding a null view model.
     */
    public static class ModelTextListener implements TextViewBindingAdapter.OnTextChanged {
        private LogInViewModel value;

        public ModelTextListener bindViewModel(LogInViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // value is non-null here as long as the listener is only reached through
            // executeBindings, which hands it out only after binding a non-null view model.
            this.value.onCaptchaChanged(charSequence, start, before, count);
        }
    }

    // Writes the edited text back into the view model
    private InverseBindingListener textCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Setting the field fires onChangeLogin, which sets 0x1, so the next pass gives the
            // edit text this same text back.
            String inputText = TextViewBindingAdapter.getTextString(captchaEditText);
            LogInViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> name = viewModel.getLoginError();
                if (name != null) {
                    name.set(inputText);
                }
            }
        }
    };
}
