/*
 * Connects a TopupViewModel to a top-up form in both directions. Outward, executeBindings() hands
 * the captcha observable's value to ImageLoader for captchaImage and shows the message
 * observable's value in messageText. Inward, text edits in voucherEditText and amountInput are
 * forwarded to the view model by two reusable watcher objects. Clicks on captchaImage and
 * submitVoucher come back through _internalCallbackOnClick() as source ids 2 and 1. Writers only
 * set dirty bits under the lock and request a rebind; executeBindings() takes and clears them and
 * runs just the branches whose masks match.
 */
package com.solvetra.lttkit.binding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ObservableField;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.solvetra.lttkit.viewModels.TopupViewModel;

import ltttoolkit.mk.ly.R;

/**
 * Binds a TopupViewModel to the top-up layout. Dirty bits in dirtyFlags: 0x1 the captcha
 * observable changed, 0x2 the message observable changed, 0x4 a new view model was set, 0x8 a full
 * rebind was requested. Each update branch in executeBindings() tests a mask of these bits.
 */
public class TopupBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextInputEditText amountInput;
    public final ImageView captchaImage;
    public final TextInputLayout captchaHolder;
    public final Guideline guideline;
    public final TextView labelText;
    public final TextView messageText;
    public final TextView hintText;
    public final CircularProgressButton submitVoucher;
    public final TextView titleText;
    public final ConstraintLayout topupContainer;
    public final TextInputEditText voucherEditText;
    public final TextInputLayout voucherHolder;
    private final android.view.View.OnClickListener captchaClickListener;
    private final android.view.View.OnClickListener submitClickListener;
    private final ScrollView rootScroll;
    private TopupViewModel viewModel;
    /**
     * Created on first need in executeBindings() and then kept; each pass that binds a non-null
     * view model points it at that model again.
     */
    private FirstFieldWatcher firstWatcher;
    private SecondFieldWatcher secondWatcher;
    /**
     * Starts as all ones, but the constructor's invalidateAll() replaces it with 0x8 before any
     * pass runs.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.topupContainer, 6);
        sViewsWithIds.put(R.id.text1, 7);
        sViewsWithIds.put(R.id.textView9, 8);
        sViewsWithIds.put(R.id.voucherHolder, 9);
        sViewsWithIds.put(R.id.textView5, 10);
        sViewsWithIds.put(R.id.captchaHolder, 11);
        sViewsWithIds.put(R.id.guideline, 12);
    }

    public TopupBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 local field ids, one each for the captcha and message observables.
        super(bindingComponent, root, 2);
        // The array has thirteen slots: 0 to 5 are found by binding tags and have them cleared by
        // setTag(null), while 6 to 12 come from the ids in sViewsWithIds and are only exposed as
        // fields.
        Object[] views = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        amountInput = (TextInputEditText) views[5];
        amountInput.setTag(null);
        captchaHolder = (TextInputLayout) views[11];
        captchaImage = (ImageView) views[4];
        captchaImage.setTag(null);
        guideline = (Guideline) views[12];
        rootScroll = (ScrollView) views[0];
        rootScroll.setTag(null);
        submitVoucher = (CircularProgressButton) views[2];
        submitVoucher.setTag(null);
        titleText = (TextView) views[7];

        labelText = (TextView) views[10];
        messageText = (TextView) views[1];
        messageText.setTag(null);
        hintText = (TextView) views[8];
        topupContainer = (ConstraintLayout) views[6];
        voucherEditText = (TextInputEditText) views[3];
        voucherEditText.setTag(null);
        voucherHolder = (TextInputLayout) views[9];
        setRootTag(root);
        // listeners
        captchaClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        submitClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the captcha observable and 1 the message observable, the same ids executeBindings()
        // passes with them.
        switch (localFieldId) {
            case 0:
                return onCaptchaChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onVoucherChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onCaptchaChanged(ObservableField<String> Captcha, int fieldId) {
        // Field id 0 is the whole-object change an ObservableField reports on set(); other ids
        // return false and schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onVoucherChanged(ObservableField<String> Voucher, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x2 is the message bit, because local field 1 is registered with getMessage() in
                // executeBindings().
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
            // Snapshot and clear under the lock, so bits set by a change during this pass survive
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String captchaGet = null;
        String messageGet = null;
        ObservableField<String> captcha = null;
        // Stays null unless a non-null view model is present in this pass. When it is null and
        // passed below, setTextWatcher() removes the watcher it installed on voucherEditText
        // before.
        TopupBinding.FirstFieldWatcher voucherViewModelInputVoucherAndroidDatabindingAdapterTextViewBeforeTextChangedVoucherViewModelInputVoucherandroidDatabindingAdapterTextViewOnTextChangedVoucherViewModelInputVoucherandroidDatabindingAdapterTextViewAfterTextChangedVoucherViewModelInputVoucherandroidDatabindingInverseBindingAdapterTextViewTextAttrChanged = null;
        TopupViewModel viewModel = this.viewModel;
        TopupBinding.SecondFieldWatcher amountViewModelInputAmountAndroidDatabindingAdapterTextViewBeforeTextChangedAmountViewModelInputAmountandroidDatabindingAdapterTextViewOnTextChangedAmountViewModelInputAmountAndroidDatabindingAdapterTextViewAfterTextChangedAmountViewModelInputAmountandroidDatabindingInverseBindingAdapterTextViewTextAttrChanged = null;
        ObservableField<String> message = null;

        // Tests all four bits; since no other bit is ever set, this holds whenever any work is
        // pending.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is 0x1|0x4|0x8. Example: after setViewModel() on an already bound form the
                // flags are 0x4, so this branch, the 0xe branch and the 0xc branch all run, but
                // the 0x8 click-listener branch does not.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.Captcha()
                        captcha = viewModel.getCaptcha();
                    }
                    // Moves local field 0's listener to the current captcha observable, or drops
                    // it when the observable is null.
                    updateRegistration(0, captcha);


                    if (captcha != null) {
                        // read viewModel.Captcha().get()
                        captchaGet = captcha.get();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.Message()
                        message = viewModel.getMessage();
                    }
                    updateRegistration(1, message);


                    if (message != null) {
                        // read viewModel.Message().get()
                        messageGet = message.get();
                    }
                }
            // 0xc is 0x4|0x8: the watchers are rebound only for a new view model or a full rebind,
            // not when just an observable fires.
            if ((dirtyFlags & 0xcL) != 0) {

                    if(viewModel != null) {
                        // read viewModel::onCardNoChanged
                        if (firstWatcher == null) {
                            firstWatcher = new FirstFieldWatcher();
                        }
                        // bind() returns null only for a null model, which cannot reach it inside
                        // this null check.
                        voucherViewModelInputVoucherAndroidDatabindingAdapterTextViewBeforeTextChangedVoucherViewModelInputVoucherandroidDatabindingAdapterTextViewOnTextChangedVoucherViewModelInputVoucherandroidDatabindingAdapterTextViewAfterTextChangedVoucherViewModelInputVoucherandroidDatabindingInverseBindingAdapterTextViewTextAttrChanged = firstWatcher.bind(viewModel);
                        // read viewModel::onVerifyCodeChanged
                        if (secondWatcher == null) {
                            secondWatcher = new SecondFieldWatcher();
                        }
                        amountViewModelInputAmountAndroidDatabindingAdapterTextViewBeforeTextChangedAmountViewModelInputAmountandroidDatabindingAdapterTextViewOnTextChangedAmountViewModelInputAmountAndroidDatabindingAdapterTextViewAfterTextChangedAmountViewModelInputAmountandroidDatabindingInverseBindingAdapterTextViewTextAttrChanged = secondWatcher.bind(viewModel);
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // Only the on-text-changed callback is given; the before, after and inverse listeners
            // stay null. Each call replaces the watcher this adapter set on the same field in an
            // earlier pass.
            TextViewBindingAdapter.setTextWatcher(this.amountInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, amountViewModelInputAmountAndroidDatabindingAdapterTextViewBeforeTextChangedAmountViewModelInputAmountandroidDatabindingAdapterTextViewOnTextChangedAmountViewModelInputAmountAndroidDatabindingAdapterTextViewAfterTextChangedAmountViewModelInputAmountandroidDatabindingInverseBindingAdapterTextViewTextAttrChanged, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
            TextViewBindingAdapter.setTextWatcher(this.voucherEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, voucherViewModelInputVoucherAndroidDatabindingAdapterTextViewBeforeTextChangedVoucherViewModelInputVoucherandroidDatabindingAdapterTextViewOnTextChangedVoucherViewModelInputVoucherandroidDatabindingAdapterTextViewAfterTextChangedVoucherViewModelInputVoucherandroidDatabindingInverseBindingAdapterTextViewTextAttrChanged, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
        }
        // Only the full-rebind bit sets the click listeners. They read this.viewModel at click
        // time, so swapping the view model needs no reset here.
        if ((dirtyFlags & 0x8L) != 0) {

            this.captchaImage.setOnClickListener(this.captchaClickListener);
            this.submitVoucher.setOnClickListener(this.submitClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // captchaGet is passed even when it is null, as it is whenever there is no view model
            // or captcha observable.
            com.solvetra.lttkit.format.view.ImageLoader.load(this.captchaImage,captchaGet);

        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: a set() on the message observable gives flags 0x2, which passes only this
            // mask and the message branch above, so the captcha image is not reloaded.
            TextViewBindingAdapter.setText(this.messageText, messageGet);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int mSourceId, View callbackArg_0) {
        // viewModel
        com.solvetra.lttkit.viewModels.TopupViewModel viewModel = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model is read at click time, and the click is ignored when none is set. Id 2
        // comes from captchaImage and 1 from submitVoucher, as wired in the constructor.
        switch(mSourceId) {
            case 2: {
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.resetCaptcha();
                }
                break;
            }
            case 1: {
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.submit();
                }
                break;
            }
        }
    }
    // setter methods

    public void setViewModel(TopupViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // 7 is the same variable id that setVariable() accepts.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only id 7 is accepted; any other returns false.
            case 7 : {
                setViewModel((TopupViewModel) variable);
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: pending bits are replaced by 0x8, which falls inside every mask
            // in executeBindings(), so every branch runs.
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
    /**
     * Forwards text changes of voucherEditText to viewModel.onCardNoChanged.
     */
    public static class  FirstFieldWatcher implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        private com.solvetra.lttkit.viewModels.TopupViewModel viewModel;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            // No null check: executeBindings() installs this watcher only after bind was given a non-null view
            // model.
            viewModel.onCardNoChanged(s, start, before, count);
        }

        public TopupBinding.FirstFieldWatcher bind(com.solvetra.lttkit.viewModels.TopupViewModel viewModel){


            this.viewModel = viewModel;
            // The field is assigned before the null test, so bind(null) also clears the stored
            // model while returning null.
            if (viewModel == null) {
                return null;
            }
            return this;
        }
    }
    /**
     * Forwards text changes of amountInput to viewModel.onVerifyCodeChanged.
     */
    public static class  SecondFieldWatcher implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        private com.solvetra.lttkit.viewModels.TopupViewModel viewModel;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            viewModel.onVerifyCodeChanged(s, start, before, count);
        }

        public TopupBinding.SecondFieldWatcher bind(com.solvetra.lttkit.viewModels.TopupViewModel viewModel){


            // As in FirstFieldWatcher.bind(), the field is assigned before the null test, so
            // bind(null) clears the stored model and returns null.
            this.viewModel = viewModel;
            if (viewModel == null) {
                return null;
            }
            return this;
        }
    }
}
