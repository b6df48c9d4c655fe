/*
 * Mutable view model with a fixed ViewType, plus a loading flag, amount, balance and start and end
 * times that callers set one at a time. The numbers start at zero and the flag at false until set.
 */
package com.solvetra.lttkit.models;

import com.solvetra.lttkit.format.ViewType;

import kotlin.jvm.internal.Intrinsics;

public final class ViewState {

    private boolean loading;
    private double amount;
    private double balance;

    private long startTime;
    private long endTime;

    /**
     * Set only in the constructor; there is no setter, so changing the type means creating a new
     * ViewState.
     */
    private ViewType viewType;

    public ViewState(ViewType viewType) {
        Intrinsics.checkParameterIsNotNull(viewType, "viewType");
        this.viewType = viewType;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setAmount(double amount) {
        this.amount = amount;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setBalance(double balance) {
        this.balance = balance;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final double getAmount() {
        return amount;
    }

    public final double getBalance() {
        return balance;
    }

    public final ViewType getViewType() {
        return this.viewType;
    }

}
