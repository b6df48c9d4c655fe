package com.solvetra.lttkit.listener;

/**
 * Hooks of the About screen's buttons: the Facebook page, the profile and the feedback mail.
 */
public interface NavigationCallback {
    void openFacebookPage();
    void openProfile();
    void sendFeedbackMail();
}
