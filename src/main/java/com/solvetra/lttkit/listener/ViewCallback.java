package com.solvetra.lttkit.listener;

import com.solvetra.lttkit.format.LoginError;
import com.solvetra.lttkit.models.response.DetailRecord;

/**
 * Hooks of the login screen: button states, the captcha dialog, a DetailRecord or LoginError to
 * show, and the screens it opens.
 */
public interface ViewCallback {
    void showError();
    void onCaptchaDismissed();
    void showAbout();
    void showCaptcha();
    void showAccount(DetailRecord record);
    void showErrorType(LoginError errorType);

    void showAccountsManager();
    void clearCaptchaText();
    void hideCaptcha();
    void showLoggingIn();
}
