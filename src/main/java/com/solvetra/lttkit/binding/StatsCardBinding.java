/*
 * Fills six text views of a stats card from a ViewState. Two of them get clock times and two get
 * day-month strings, all built by DateUtils from the start and end times; the other two get the
 * amount and balance as Double.toString text. There are no observables, so updates come only from
 * setStats() (bit 0x1) or invalidateAll() (bit 0x2), each of which requests a rebind.
 * executeBindings() takes and clears the bits and, if either is set, rewrites all six views at
 * once. The dot-connect view, the guidelines and the texts in slots 11 and 12 are only exposed as
 * fields and never written here.
 */
package com.solvetra.lttkit.binding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.Guideline;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.solvetra.lttkit.models.ViewState;
import com.solvetra.lttkit.ui.costumViews.DotConnect;

import ltttoolkit.mk.ly.R;

public class StatsCardBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView captionText;
    private final CardView cardView;
    public final DotConnect dotConnect;
    public final TextView labelText;
    public final Guideline bottomGuideline;
    public final Guideline middleGuideline;
    public final TextView primaryText;
    public final TextView ratingText;
    public final TextView dateText;
    public final TextView scoreText;
    public final TextView secondaryText;
    public final TextView timeText;
    public final Guideline topGuideline;
    private ViewState stats;
    private long dirtyFlags = -1L;

    static {
        // Slots 7 to 12 come from these ids; slots 1 to 6 are the texts written by executeBindings().
        sViewsWithIds.put(R.id.dotConnect, 7);
        sViewsWithIds.put(R.id.guideline4, 8);
        sViewsWithIds.put(R.id.guideline5, 9);
        sViewsWithIds.put(R.id.guideline6, 10);
        sViewsWithIds.put(R.id.textView14, 11);
        sViewsWithIds.put(R.id.textView17, 12);
    }

    public StatsCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 local fields, matching the onFieldChange() below, which always returns false.
        super(bindingComponent, root, 0);
        // The array has thirteen slots: 0 to 6 are located by binding tags, which the setTag(null)
        // calls clear, and 7 to 12 are located by id.
        Object[] views = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        dotConnect = (DotConnect) views[7];
        primaryText = (TextView) views[1];
        primaryText.setTag(null);
        topGuideline = (Guideline) views[8];
        middleGuideline = (Guideline) views[9];
        bottomGuideline = (Guideline) views[10];
        cardView = (CardView) views[0];
        cardView.setTag(null);
        secondaryText = (TextView) views[2];
        secondaryText.setTag(null);
        ratingText = (TextView) views[3];
        ratingText.setTag(null);
        labelText = (TextView) views[11];

        scoreText = (TextView) views[4];
        scoreText.setTag(null);
        captionText = (TextView) views[12];

        dateText = (TextView) views[5];
        dateText.setTag(null);

        timeText = (TextView) views[6];
        timeText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String statsBalance = null;
        String statsAmount = null;
        String statsStartTime = null;
        String statsEndTime = null;
        String statsStartDate = null;
        String statsEndDate = null;
        ViewState stats = this.stats;
        if ((dirtyFlags & 0x3L) != 0) {
                long startTime = 0L;
                double balance = 0.0;
                long endTime = 0L;
                double amount = 0.0;

                // A null stats leaves every value at zero, so both amount texts read "0.0" and all
                // four date texts are whatever DateUtils gives for 0.
                if (stats != null) {
                    // read viewState.startTime
                    startTime = stats.getStartTime();
                    // read viewState.balance
                    balance = stats.getBalance();
                    // read viewState.endTime
                    endTime = stats.getEndTime();
                    // read viewState.amount
                    amount = stats.getAmount();
                }
                // The pairing is as written: dateText gets startTime's day-month and timeText gets
                // endTime's, while primaryText gets endTime's clock time and secondaryText gets
                // startTime's.
                statsEndDate = com.solvetra.lttkit.format.DateUtils.formatDayMonth(startTime);
                statsStartTime = com.solvetra.lttkit.format.DateUtils.formatTime(startTime);
                // Double.toString always shows a fraction digit and switches to exponent form from
                // 10^7 up. For example, 12.5 gives "12.5", 3 gives "3.0" and 12345678 gives
                // "1.2345678E7".
                statsBalance = Double.toString(balance);
                statsEndTime = com.solvetra.lttkit.format.DateUtils.formatTime(endTime);
                statsStartDate = com.solvetra.lttkit.format.DateUtils.formatDayMonth(endTime);
                statsAmount = Double.toString(amount);

        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.primaryText, statsEndTime);
            TextViewBindingAdapter.setText(this.secondaryText, statsStartTime);
            TextViewBindingAdapter.setText(this.ratingText, statsAmount);
            TextViewBindingAdapter.setText(this.scoreText, statsBalance);
            TextViewBindingAdapter.setText(this.dateText, statsEndDate);
            TextViewBindingAdapter.setText(this.timeText, statsStartDate);
        }
    }
    // setter methods

    public void setStats(ViewState stats) {
        this.stats = stats;
        synchronized(this) {
            // ORing keeps a pending full-rebind bit; either bit triggers the same full refresh,
            // since executeBindings() tests only 0x3.
            dirtyFlags |= 0x1L;
        }
        // 2 is the same variable id that setVariable() accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2 : {
                setStats((ViewState) variable);
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2, the full-rebind bit, replacing any pending 0x1; both lead to the same
            // refresh.
            dirtyFlags = 2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
