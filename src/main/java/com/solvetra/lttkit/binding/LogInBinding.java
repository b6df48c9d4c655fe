/*
 * Binds a log-in screen to a LogInViewModel. The logo, the circular progress button and the help
 * text each get a callback listener with its own source id, and _internalCallbackOnClick routes
 * each id to one view-model method. The listeners are attached on the first pass after
 * construction, and the view model is read only when a click arrives, so setViewModel can come
 * before or after the views are shown. The AdView is only exposed to callers.
 */
package com.solvetra.lttkit.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.android.gms.ads.AdView;
import com.solvetra.lttkit.viewModels.LogInViewModel;

import ltttoolkit.mk.ly.R;

public class LogInBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The AdView is found by view id into slot 4; slots 0 to 3 (root, button, help text, logo)
        // come from binding tags, which are cleared after mapping.
        sViewsWithIds.put(R.id.adView, 4);
    }
    // views
    public final AdView adView;
    public final ImageView logo;
    public final CircularProgressButton loginCpb;
    public final TextView helpText;
    private final ConstraintLayout rootLayout;
    // variables
    private LogInViewModel viewModel;
    // listeners
    private final View.OnClickListener signUpListener;
    private final View.OnClickListener helpListener;
    private final View.OnClickListener loginListener;

    public LogInBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.adView = (AdView) bindings[4];
        this.logo = (ImageView) bindings[3];
        this.logo.setTag(null);
        this.loginCpb = (CircularProgressButton) bindings[1];
        this.loginCpb.setTag(null);
        this.helpText = (TextView) bindings[2];
        this.helpText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        signUpListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        helpListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        loginListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Runs after the three listeners exist so the first pass can attach them.
        invalidateAll();;    }
    private long mDirtyFlags = -1;
    public void setViewModel(LogInViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x1 is not checked in executeBindings(); click handlers read viewModel at click time, so no rebind
            // is needed.
            mDirtyFlags |= 0x1L;
        }
        // Id 9 is the same id setVariable accepts for the view model.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Any other id returns false; a value of another type fails the cast with
            // ClassCastException.
            case 9 :
                setViewModel((LogInViewModel) variable);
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
            // Flags are taken and cleared under the lock, so bits set by a concurrent setViewModel
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LogInViewModel ViewModel = viewModel;

        // Listeners are attached once, on the full rebind set by invalidateAll().
        if ((dirtyFlags & 0x2L) != 0) {

            this.logo.setOnClickListener(signUpListener);
            this.loginCpb.setOnClickListener(loginListener);
            this.helpText.setOnClickListener(helpListener);
        }
    }
    
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // loginCpb runs login(), helpText runs onCancelClicked() and logo runs
        // onSignUpClicked(). Each case skips the call while viewModel is null.
        switch(sourceId) {
            case 1: {
                // viewModel
                LogInViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel)!=(null);
                // viewModel.login()
                if (viewModelJavaLangObjectNull) { 
                    
                    viewModel.login();

                }
            break;
            }
            case 2: {
                // viewModel
                LogInViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel)!=(null);
                // viewModel.onCancelClicked()
                if (viewModelJavaLangObjectNull) { 
                    
                    viewModel.onCancelClicked();

                }
            break;
            }
            case 3: {
                // viewModel
                LogInViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel)!=(null);
                // viewModel.onSignUpClicked()
                if (viewModelJavaLangObjectNull) { 
                    
                    viewModel.onSignUpClicked();

                }
            break;
            }
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first pass clears 0x2, and after each
            // setViewModel until the next pass.
            if(mDirtyFlags != 0) return true;

            
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any pending bits with 0x2; nothing is lost, because 0x2 is the only bit a
            // pass acts on.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
