package com.solvetra.lttkit.listener;

/**
 * Hooks for login progress, success, failure with a message, captcha visibility and clearing the
 * inputs.
 */
public interface LoginCallback {
    void showProgress();
    void onLoginSuccess();
    void onLoginFailed(String message);
    void showCaptcha();
    void hideCaptcha();
    void clearFields();
}
