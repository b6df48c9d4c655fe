/*
 * One-method listener whose onRefresh the caller triggers.
 */
package com.solvetra.lttkit.listener;

public interface ResultCallback {
    void onRefresh();
}
