/*
 * Shows usage records as payment rows, all in the payment_record layout, while BaseAdapter does
 * the inflating and binding. replaceRecords drops the old items, copies in the new list and
 * redraws every row.
 */
package com.solvetra.lttkit.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.solvetra.lttkit.models.UsageRecord;

import java.util.ArrayList;
import java.util.List;

import ltttoolkit.mk.ly.R;

public final class PaymentAdapter extends BaseAdapter {
    private ArrayList<UsageRecord> records = new ArrayList();

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    @Override
    protected Object getItem(int position) {
        Object obj = this.records.get(position);
        Intrinsics.checkExpressionValueIsNotNull(obj, "records[position]");
        return obj;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.payment_record;
    }

    /**
     * An empty list clears the display.
     */
    public final void replaceRecords(List<UsageRecord> list) {
        Intrinsics.checkParameterIsNotNull(list, "newRecords");
        this.records.clear();
        this.records.addAll(list);
        notifyDataSetChanged();
    }
}
