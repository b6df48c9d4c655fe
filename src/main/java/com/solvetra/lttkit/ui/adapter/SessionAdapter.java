/*
 * Shows session view states, choosing a normal or a loading row layout per item from its view
 * type. addRecords appends to the current list rather than replacing it, and clearRecords empties
 * it. Both redraw every row.
 */
package com.solvetra.lttkit.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.solvetra.lttkit.models.ViewState;

import java.util.ArrayList;
import java.util.List;

import ltttoolkit.mk.ly.R;

public final class SessionAdapter extends BaseAdapter {
    private ArrayList<ViewState> records = new ArrayList();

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
        // viewType is really the position here, because BaseAdapter passes the position through
        // getItemViewType; a view type other than DEFAULT or LOADING throws.
        switch (((ViewState) this.records.get(viewType)).getViewType()) {
            case DEFAULT:
                return R.layout.session_record;
            case LOADING:
                return R.layout.session_record_loading;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    public final void addRecords(List<ViewState> list) {
        Intrinsics.checkParameterIsNotNull(list, "newRecords");
        this.records.addAll(list);
        notifyDataSetChanged();
    }

    public final void clearRecords() {
        this.records.clear();
        notifyDataSetChanged();
    }
}
