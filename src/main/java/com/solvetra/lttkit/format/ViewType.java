/*
 * The two kinds a ViewState is constructed with: DEFAULT or LOADING.
 */
package com.solvetra.lttkit.format;

public enum ViewType {
    DEFAULT,
    LOADING
}
