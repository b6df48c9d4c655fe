/*
 * Drives a voucher top-up form. It keeps the typed card number and verify code, opens a session
 * with initVoucher on ON_START, and submits through rechargeVoucher once that session exists. Both
 * answers go through onResponse, which hides loading, reports acceptance and any LoginError to the
 * attached AccountCallback, and shows the formatted amount as message. The first answer also sets
 * initialized and stores its getAmount() value as msisdn. A submit before that only opens the
 * session, and the first answer then submits a complete form.
 */
package com.solvetra.lttkit.viewModels;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableField;

import com.solvetra.lttkit.listener.AccountCallback;
import com.solvetra.lttkit.models.session.LttApi;
import com.solvetra.lttkit.models.session.LttClient;
import com.solvetra.lttkit.models.response.PriceModel;
import com.solvetra.lttkit.format.LoginError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public final class TopupViewModel extends ViewModel
        implements LifecycleObserver, Callback<PriceModel> {

    /**
     * Set by the first response that has a body. submit sends the form only after this is true,
     * and it is never reset.
     */
    private boolean initialized;
    /**
     * Null until that first response; until then buildRequestParams sends it as an empty string.
     */
    private String msisdn;
    /**
     * Both start empty rather than null, so the length checks and the request map never see null.
     */
    private String cardNo = "";
    private String verifyCode = "";
    private AccountCallback view;
    private ObservableField<String> captcha = new ObservableField<>("");
    private ObservableField<String> message = new ObservableField<>();

    private void updateMessage(PriceModel memberLoginModel) {
        message.set(memberLoginModel != null?memberLoginModel.getFormattedAmount():null);
        message.notifyChange();
    }

    private HashMap<String, String> buildRequestParams() {
        HashMap params = new HashMap();
        Map map = (Map)params;
        map.put("msisdn", this.msisdn == null?"":this.msisdn);
        map.put("inputMsisdn", "");
        map.put("cardNo", this.cardNo);
        map.put("verifyCode", this.verifyCode);
        return params;
    }

    public final ObservableField<String> getCaptcha() {
        return this.captcha;
    }

    public final void setView(AccountCallback view) {
        this.view = view;
    }

    @Override
    public void onResponse(Call<PriceModel> call, Response<PriceModel> response) {
        PriceModel memberLoginModel;
        // A response without a body is ignored, including by the initialization step below.
        if (response != null && (memberLoginModel = response.body()) != null) {
            AccountCallback accountCallback = this.view;
            if (accountCallback != null) {
                accountCallback.hideLoading();
            }
            if (memberLoginModel.isValid()) {
                accountCallback = this.view;
                if (accountCallback != null) {
                    accountCallback.onTopupAccepted();
                }
            }

            updateMessage(memberLoginModel);

            LoginError userInfo = memberLoginModel.getState();
            if (userInfo != LoginError.NONE) {
                accountCallback = this.view;
                if (accountCallback != null) {
                    accountCallback.showErrorType(userInfo);
                }

                // Notifies captcha even though its value is unchanged, so views bound to it update
                // after every error.
                this.captcha.notifyChange();
            }

            // The first response only opens the session; a complete form is then submitted.
            if (!this.initialized) {
                this.initialized = true;
                this.msisdn = memberLoginModel.getAmount();
                // Only a complete form is sent at once: a 13-character card number such as
                // 1234567890123 with a 4-character code such as ab12 is submitted, while a
                // 12-character card number waits for the user's next submit.
                if (this.verifyCode.length() == 4 && this.cardNo.length() == 13) {
                    this.submit();
                }
            }

        }
    }


    @Override
    public void onFailure(Call<PriceModel> call, Throwable t) {
        // A failure only reports the lost connection and leaves initialized unchanged.
        AccountCallback accountCallback = this.view;
        if (accountCallback != null) {
            accountCallback.onConnectionLost();
        }

    }

    /**
     * Has the shape of TextWatcher.onTextChanged for binding; start, before and count are unused,
     * and only the full text is kept.
     */
    public final void onCardNoChanged(CharSequence s, int start, int before, int count) {
        this.cardNo = s.toString();
        AccountCallback accountCallback = this.view;
        if (accountCallback != null) {
            accountCallback.onInputChanged(this.cardNo, this.verifyCode);
        }

    }

    public final void onVerifyCodeChanged(CharSequence s, int start, int before, int count) {
        this.verifyCode = s.toString();
        AccountCallback accountCallback = this.view;
        if (accountCallback != null) {
            accountCallback.onInputChanged(this.cardNo, this.verifyCode);
        }

    }

    public final ObservableField<String> getMessage() {
        return this.message;
    }

    public final void resetCaptcha() {
        this.captcha.notifyChange();
        AccountCallback accountCallback = this.view;
        if (accountCallback != null) {
            accountCallback.clearCaptchaInput();
        }
    }

    public final void submit() {
        if (this.initialized) {
            LttApi api = LttClient.companion.getClient().getApi();
            Call<PriceModel> call;
            if (api != null && (call = api.rechargeVoucher((Map) this.buildRequestParams())) != null) {
                call.enqueue(this);
            }

        } else {
            this.initSession();
        }
        // Loading is shown whichever branch ran; an answer with a body hides it in onResponse.
        AccountCallback accountCallback = this.view;
        if (accountCallback != null) {
            accountCallback.showLoading();
        }

    }

    /**
     * Runs on every ON_START. Once initialized is true, later init answers still update the
     * message and errors but keep the stored msisdn.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void initSession() {
        LttApi api = LttClient.companion.getClient().getApi();
        Call<PriceModel> call;
        if (api != null && (call = api.initVoucher()) != null) {
            call.enqueue(this);
        }

    }

}
