package com.solvetra.lttkit.viewModels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableField;

import com.solvetra.lttkit.application.App;
import com.solvetra.lttkit.listener.ViewCallback;
import com.solvetra.lttkit.models.LttAccount;
import com.solvetra.lttkit.models.LttAccountEntityInfo;
import com.solvetra.lttkit.models.session.LttApi;
import com.solvetra.lttkit.models.session.LttClient;
import com.solvetra.lttkit.models.response.DetailRecord;

import java.util.HashMap;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.android.ObjectBoxLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both the status check in login() and the credential submit in submitLogin() return a
 * DetailRecord, and both are handled by this one callback.
 */
public final class LogInViewModel extends AndroidViewModel implements Callback<DetailRecord> {

    private ViewCallback listener;
    /**
     * This empty account is used when selectAccount has not run or the live list has no value yet.
     */
    private LttAccount selectedAccount = new LttAccount();
    private ObservableField<String> captcha = new ObservableField<>("");
    /**
     * The map lives as long as the ViewModel. The constructor adds fixed form entries, and each
     * captcha submit overwrites the account and checkNum entries; keys from an earlier account
     * that the new map lacks stay in place.
     */
    private HashMap<String, String> requestParams = new HashMap<>();
    private final Box<LttAccount> accountBox
            = ((App)getApplication()).getAccountBox();
    private final ObservableField<String> captchaError = new ObservableField<>("");
    private ObjectBoxLiveData<LttAccount> accountList = new ObjectBoxLiveData<>(accountBox.query()
            .orderDesc(LttAccountEntityInfo.DEFAULT_ACCOUNT_PROPERTY).build());
    private ObservableField<String> loginError = new ObservableField<>("");

    public LogInViewModel(Application app) {
        super(app);
        // These fixed entries go out with every login request.
        requestParams.put("ecidNullInfo", "null+is+required.");
        requestParams.put("msisdnFormatInfo", "MDN+Format:+Your+personal+MDN+is+composed+of+10+digits+and+starts+with+06,+eg:+06XXXXXXXX.");
        requestParams.put("pwdNullInfo", "Password+is+required.");
        requestParams.put("domain", "ltt.ly");
    }

    /**
     * Helper functions
     */

    private void submitLogin() {
        LttApi api = LttClient.companion.getClient().getApi();
        if (api != null) {
            Call<DetailRecord> call = api.login(requestParams);
            if (call != null) call.enqueue(this);
        }
    }

    private boolean hasAccount() {
        /* true when at least one account is stored */
        return accountBox.count() != 0;
    }

    /**
     * Setup stuff
     */

    public void selectAccount(int selectedPosition) {
        // getValue is null until the live query first delivers, and then the selection is left
        // unchanged. The position must lie inside the list, or get throws.
        List<LttAccount> results = accountList.getValue();
        if (results != null) selectedAccount = results.get(selectedPosition);
    }

    public void setListener(ViewCallback listener) {
        this.listener = listener;
    }

    /**
     * Callback Interfaces
     */

    @Override
    public void onResponse(Call<DetailRecord> call, Response<DetailRecord> response) {

        if (response != null) {
            DetailRecord result = response.body();
            if (result != null) {
                // A state with no case here triggers no listener call at all.
                switch (result.getState()) {
                    case NONE:
                        if (listener != null) listener.showAccount(result);
                        break;
                    case TIME_OUT:
                        if (listener != null) listener.showCaptcha();
                        break;
                    // An incorrect captcha reopens the captcha prompt, clears loginError and puts
                    // a non-empty value in captchaError.
                    case INCORRECT_CAPTCHA:
                        if (listener != null) listener.showCaptcha();
                        loginError.set("");
                        captchaError.set("'");
                        break;
                    case INCORRECT_CREDENTIALS:
                    case BLACK_LISTED:
                    case STATUS_INACTIVE:
                        if (listener != null) listener.showErrorType(result.getState());
                        break;
                }
            }
        }
    }

    @Override
    public void onFailure(Call<DetailRecord> call, Throwable t) {
        // Only transport failures reach here; an HTTP error without a body arrives in onResponse
        // and is ignored there.
        if (listener != null) listener.showError();
    }

    /**
     * Commands
     */

    public void onCaptchaChanged(CharSequence s, int start, int before, int count) {
        // Any edit clears the captcha error.
        captchaError.set("");

        // Submits exactly when the text is four characters long. A fifth character does not
        // resubmit, but deleting back to four does.
        if (s.length() == 4) {
            // The account map goes in before checkNum, so the typed captcha wins if the map has
            // the same key.
            requestParams.putAll(selectedAccount.toMap());
            requestParams.put("checkNum", s.toString());

            if (listener != null) listener.hideCaptcha();
            submitLogin();
        }
    }

    public ObservableField<String> getCaptcha() {
        return captcha;
    }

    public ObservableField<String> getCaptchaError() {
        return captchaError;
    }

    public ObjectBoxLiveData<LttAccount> getAccountList() {
        return accountList;
    }

    public ObservableField<String> getLoginError() {
        return loginError;
    }

    public void clearCaptcha() {
        // This only refreshes observers of captcha without changing its value; clearing the text
        // itself is left to the listener.
        captcha.notifyChange();
        if (listener != null) listener.clearCaptchaText();
    }

    public void onSignUpClicked() {
        if (listener != null) listener.showAbout();
    }

    public void onCancelClicked() {
        if (listener != null) listener.showAccountsManager();
    }

    public void login() {
        // With no stored accounts, the user goes to the account manager and no request is made.
        if (!hasAccount()) {
            onCancelClicked();
            return;
        }

        LttApi api = LttClient.companion.getClient().getApi();
        if (api != null) {
            Call<DetailRecord> checkStatus = api.fetchStatus();
            if (checkStatus != null) checkStatus.enqueue(this);
        }

        // showLoggingIn is called even when no request could be enqueued.
        if (listener != null) listener.showLoggingIn();
    }

    public void onCaptchaDismissed() {
        if (listener != null) listener.onCaptchaDismissed();
    }
}
