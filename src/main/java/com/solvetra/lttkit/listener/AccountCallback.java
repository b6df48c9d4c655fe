package com.solvetra.lttkit.listener;

import com.solvetra.lttkit.format.LoginError;

/**
 * Hooks of the top-up screen: loading, an accepted top-up, input changes, errors to show and a lost
 * connection.
 */
public interface AccountCallback {
    void showLoading();
    void onTopupAccepted();
    void hideLoading();
    void onInputChanged(String voucher, String captcha);
    void showErrorType(LoginError errorType);
    void clearCaptchaInput();
    void onConnectionLost();
}
