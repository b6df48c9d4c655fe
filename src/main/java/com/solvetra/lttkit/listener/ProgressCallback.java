package com.solvetra.lttkit.listener;

/**
 * Hooks the dashboard cards call: open the top-up, the payment history and the sessions history.
 */
public interface ProgressCallback {
    void showTopup();
    void showPaymentHistory();
    void showSessionsHistory();
}
