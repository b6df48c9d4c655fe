package com.solvetra.lttkit.listener;

/**
 * Hooks for starting, stopping and resetting some ongoing progress.
 */
public interface ProgressCallback {
    void showTopup();
    void showPaymentHistory();
    void onReset();
}
