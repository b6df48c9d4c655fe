package com.solvetra.lttkit.listener;

/**
 * Hooks for moving forward, going back or finishing a stepped flow.
 */
public interface NavigationCallback {
    void onNext();
    void onPrevious();
    void onFinish();
}
