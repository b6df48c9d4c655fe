package com.solvetra.lttkit.listener;

import com.solvetra.lttkit.format.LoginError;

/**
 * Hooks for loading, empty and message states, plus the LoginError category to show.
 */
public interface AccountCallback {
    void showLoading();
    void hideLoading();
    void showEmpty();
    void showMessage(String title, String message);
    void setViewType(LoginError errorType);
    void onRetry();
    void onClose();
}
