/*
 * Shows one UsageRecord in a card: its type goes to titleText, its count as a decimal string to
 * countText, and its timestamp, passed through DateUtils.formatDateTime, to amountText. No
 * observables are watched. The views change only when setSummary() (bit 0x1) or invalidateAll()
 * (bit 0x2) marks them dirty and executeBindings() later runs and clears the bits.
 */
package com.solvetra.lttkit.binding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.Guideline;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.solvetra.lttkit.models.UsageRecord;

import ltttoolkit.mk.ly.R;

public class BalanceCardBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView amountText;
    private final CardView cardView;
    public final TextView countText;
    public final TextView footerText;
    public final Guideline middleGuideline;
    public final TextView titleText;
    public final Guideline topGuideline;
    private UsageRecord summary;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.guideline4, 4);
        sViewsWithIds.put(R.id.guideline5, 5);
        // Slots 4 to 6 come from these ids; footerText (slot 6) is never written by executeBindings().
        sViewsWithIds.put(R.id.textView30, 6);
    }

    public BalanceCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 local fields means nothing is observed, which is why onFieldChange() always returns
        // false.
        super(bindingComponent, root, 0);
        // The array has seven slots: 0 to 3 are located by binding tags and cleared with
        // setTag(null) below, while 4 to 6 come from the ids in sViewsWithIds.
        Object[] views = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        topGuideline = (Guideline) views[4];
        middleGuideline = (Guideline) views[5];
        cardView = (CardView) views[0];
        cardView.setTag(null);
        amountText = (TextView) views[1];
        amountText.setTag(null);
        titleText = (TextView) views[2];
        titleText.setTag(null);
        countText = (TextView) views[3];
        countText.setTag(null);
        footerText = (TextView) views[6];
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
        String summaryTimestamp = null;
        String summaryCount = null;
        String summaryType = null;
        UsageRecord summary = this.summary;

        // 0x3 covers both the new-record bit and the full-rebind bit, so either one refreshes all
        // three texts together.
        if ((dirtyFlags & 0x3L) != 0) {
                long timestamp = 0L;
                int count = 0;

                // With a null summary the defaults stand: timestamp 0 still goes through
                // formatDateTime, countText shows "0" and titleText gets null.
                if (summary != null) {
                    // read summary.timestamp
                    timestamp = summary.getTimestamp();
                    // read summary.type
                    summaryType = summary.getType();
                    // read summary.count
                    count = summary.getCount();
                }
                summaryTimestamp = com.solvetra.lttkit.format.DateUtils.formatDateTime(timestamp);
                // Example: a count of 42 becomes "42", and a negative count keeps its minus sign.
                summaryCount = Integer.toString(count);

        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.amountText, summaryTimestamp);
            TextViewBindingAdapter.setText(this.titleText, summaryType);
            TextViewBindingAdapter.setText(this.countText, summaryCount);
        }
    }
    // setter methods

    public void setSummary(UsageRecord summary) {
        this.summary = summary;
        synchronized(this) {
            // ORing keeps an earlier full-rebind bit if one is still pending.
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
                setSummary((UsageRecord) variable);
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed; 2 is the full-rebind bit, which falls inside the 0x3
            // mask.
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
