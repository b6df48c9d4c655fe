package com.solvetra.lttkit.listener;

import com.solvetra.lttkit.format.LoginError;
import com.solvetra.lttkit.models.response.DetailRecord;

/**
 * Hooks for status messages, a DetailRecord or LoginError to show, and attach and detach events.
 */
public interface ViewCallback {
    void showError();
    void showWarning();
    void showInfo();
    void refresh();
    void showAccount(DetailRecord record);
    void showErrorType(LoginError errorType);

    void dismiss();
    void onAttach();
    void onDetach();
    void onDestroy2();
}
