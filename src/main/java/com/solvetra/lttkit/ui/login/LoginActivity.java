/*
 * Runs the login screen: the LogInViewModel fetched in onCreate gets this activity as its
 * ViewCallback and drives the screen through those callbacks. Progress is shown on the circular
 * button. showLoggingIn starts it spinning, and resetLoginButton or showError revert it to a
 * normal or failed look. The captcha dialog fragment shares the same view model, and the
 * retryPending flag links hideCaptcha to the next onCaptchaDismissed. A successful login passes
 * the DetailRecord on to the dashboard and finishes this activity, while a typed error shows a
 * yes/no alert that can open the accounts manager.
 */
package com.solvetra.lttkit.ui.login;

import android.app.Dialog;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import br.com.simplepass.loading_button_lib.interfaces.OnAnimationEndListener;
import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.android.gms.ads.AdRequest;
import com.solvetra.lttkit.binding.LogInBinding;
import com.solvetra.lttkit.format.LoginError;
import com.solvetra.lttkit.format.ResponseKeys;
import com.solvetra.lttkit.listener.ViewCallback;
import com.solvetra.lttkit.models.response.DetailRecord;
import com.solvetra.lttkit.ui.about.AboutActivity;
import com.solvetra.lttkit.ui.accounts.AccountsManagerActivity;
import com.solvetra.lttkit.ui.mainDashBoard.DashBoardActivity;
import com.solvetra.lttkit.viewModels.LogInViewModel;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ltttoolkit.mk.ly.R;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;
import org.jetbrains.anko.internals.AnkoInternals;

public final class LoginActivity extends AppCompatActivity implements ViewCallback {
    /**
     * One captcha dialog per activity. showCaptcha shows it, clearCaptchaText clears its text and
     * hideCaptcha closes it.
     */
    private final CaptchaDialogFragment loadingHelper = new CaptchaDialogFragment();
    /**
     * Set by hideCaptcha and cleared by the next onCaptchaDismissed, so exactly one
     * onCaptchaDismissed after the captcha closes leaves the button as it is.
     */
    private boolean retryPending;
    /**
     * Both public fields are assigned in onCreate and are null before it; most callbacks below
     * dereference boundView, so none of them may run before onCreate.
     */
    public LogInViewModel loginViewModel;
    public LogInBinding boundView;

    /**
     * Maps each handled LoginError to its string resource for the alert in showErrorType; any
     * value not listed falls to default and yields an empty message.
     */
    private final String getErrorMessage(LoginError caughtError) {
        switch (caughtError) {
            case INCORRECT_CREDENTIALS:
                return getString(R.string.The_URI_Unvalid);
            case INCORRECT_CAPTCHA:
                return getString(R.string.CaptchaIncorrect);
            case NO_RECORDS_FOUND:
                return getString(R.string.no_records_found);
            case TIME_OUT:
                return getString(R.string.TimeOutMessage);
            case BLACK_LISTED:
                return getString(R.string.account_blacklisted);
            case STATUS_INACTIVE:
                return getString(R.string.status_inactive);
            default:
                return "";
        }
    }

    /**
     * Reverts the button from its spinner back to its normal shape; the login label and normal
     * border are set inside onAnimationEnd, only after the revert has finished.
     */
    private final void resetLoginButton() {
        LogInBinding logInBinding = this.boundView;
        logInBinding.loginCpb.revertAnimation(new OnAnimationEndListener() {
            @Override
            public final void onAnimationEnd() {
                // Reads the boundView field at the moment the animation ends, not when the revert
                // started.
                CircularProgressButton circularProgressButton = boundView.loginCpb;
                circularProgressButton.setText(getResources().getString(R.string.LoginInToMyLttAccount));
                circularProgressButton = boundView.loginCpb;
                circularProgressButton.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.circular_border_shape));
            }
        });
    }

    /**
     * Same revert as resetLoginButton, but it ends on the connection-failed label and the failed
     * border; that border stays until showLoggingIn sets the normal one again.
     */
    @Override
    public void showError() {
        final LogInBinding logInBinding = this.boundView;
        logInBinding.loginCpb.revertAnimation(new OnAnimationEndListener() {
            @Override
            public final void onAnimationEnd() {
                // Uses the binding captured in a local when showError was called.
                CircularProgressButton circularProgressButton = logInBinding.loginCpb;
                circularProgressButton.setText(getResources().getString(R.string.connection_failed));
                circularProgressButton = logInBinding.loginCpb;
                circularProgressButton.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.circular_border_shape_failed));
            }
        });
    }

    @Override
    public void onCaptchaDismissed() {
        // Skipped once right after hideCaptcha. The flag is reset either way.
        if (!this.retryPending) {
            resetLoginButton();
        }
        this.retryPending = false;
    }

    @Override
    public void showAbout() {
        // Starts AboutActivity with no extras; login is not finished and stays underneath.
        AnkoInternals.internalStartActivity(this, AboutActivity.class, new Pair[0]);
    }

    @Override
    public void showCaptcha() {
        // The single loadingHelper instance is shown each time under the fixed tag "TAG".
        this.loadingHelper.show(this.getSupportFragmentManager(), "TAG");
    }

    @Override
    public void showErrorType(LoginError caughtError) {
        // The button is reverted before the alert appears, so it is back in its normal state once
        // the alert closes.
        resetLoginButton();
        // Anko alert with the mapped message and no title; the lambda adds a yes button and a no
        // button, and the trailing show call displays it.
        AndroidDialogsKt.alert(this, getErrorMessage(caughtError), null, new Function1() {
            @Override
            public Object invoke(Object obj) {
                buildDialog((AlertBuilder<? extends DialogInterface>) obj);
                return Unit.INSTANCE;
            }

            public final void buildDialog(final AlertBuilder<? extends DialogInterface> builder) {
                builder.positiveButton(android.R.string.yes, new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        handleYes((DialogInterface) obj);
                        return Unit.INSTANCE;
                    }

                    public final void handleYes(DialogInterface it) {
                        // This calls the activity's showAccountsManager.
                        // Login stays on the back stack underneath.
                        showAccountsManager();
                    }
                });
                builder.negativeButton(android.R.string.no, new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        onNo((DialogInterface) obj);
                        return Unit.INSTANCE;
                    }

                    public final void onNo(DialogInterface it) {
                        // Declining only closes the dialog.
                    }
                });
            }
        }).show();
    }

    @Override
    public void showAccount(DetailRecord accountResponse) {
        // Puts the DetailRecord under the shared response key; DashBoardActivity reads that same
        // key in its onCreate.
        Intent intent = AnkoInternals.createIntent(this, DashBoardActivity.class, new Pair[]{TuplesKt.to(ResponseKeys.getAccountResponseKey(), accountResponse)});
        // Together with finish below, this keeps login out of the task, so back from the dashboard
        // does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void showAccountsManager() {
        startActivity(new Intent(this, AccountsManagerActivity.class));
    }

    @Override
    public void clearCaptchaText() {
        // Only clears the captcha text; the dialog stays open.
        this.loadingHelper.clearCaptchaText();
    }

    @Override
    public void hideCaptcha() {
        // Marks the captcha as closed so the next onCaptchaDismissed keeps the button state.
        this.retryPending = true;
        Dialog dialog = this.loadingHelper.getDialog();
        Boolean showing = dialog != null ? Boolean.valueOf(dialog.isShowing()) : null;
        // retryPending is already true at this point, so an onCaptchaDismissed raised by this
        // dismissal leaves the button alone.
        this.loadingHelper.dismiss();
    }

    @Override
    public void showLoggingIn() {
        // Puts back the normal border first, since showError may have left the failed one, then
        // starts the spinner.
        LogInBinding logInBinding = this.boundView;
        CircularProgressButton circularProgressButton = logInBinding.loginCpb;
        circularProgressButton.setBackground(ContextCompat.getDrawable(this, R.drawable.circular_border_shape));
        logInBinding = this.boundView;
        logInBinding.loginCpb.startAnimation();
    }

    /**
     * Returns the field set in onCreate, or null if called earlier.
     */
    public final LogInViewModel getLoginViewModel() {
        LogInViewModel logInViewModel = this.loginViewModel;
        return logInViewModel;
    }

    public final LogInBinding getBoundView() {
        LogInBinding logInBinding = this.boundView;
        return logInBinding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        this.boundView = (LogInBinding) binding;
        // ViewModelProviders keeps one LogInViewModel per activity scope across recreation, so
        // after a rotation this returns the old instance and setListener below points it at the
        // new activity.
        ViewModel viewModel = ViewModelProviders.of(this).get(LogInViewModel.class);
        this.loginViewModel = (LogInViewModel) viewModel;
        LogInViewModel logInViewModel = this.loginViewModel;
        logInViewModel.setListener((ViewCallback) this);
        LogInBinding logInBinding = this.boundView;
        LogInViewModel logInViewModel2 = this.loginViewModel;
        logInBinding.setViewModel(logInViewModel2);
        // The captcha fragment gets the same view model instance as the screen's binding.
        CaptchaDialogFragment captchaDialogFragment = this.loadingHelper;
        LogInViewModel logInViewModel3 = this.loginViewModel;
        captchaDialogFragment.setViewModel(logInViewModel3);
        logInBinding = this.boundView;
        // Loads the banner with a default request built with no extra options.
        logInBinding.adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // Releases the progress button's resources after the activity has been destroyed.
        super.onDestroy();
        LogInBinding logInBinding = this.boundView;
        logInBinding.loginCpb.dispose();
    }
}
