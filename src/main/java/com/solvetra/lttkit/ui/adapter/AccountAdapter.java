/*
 * Lists accounts with the account_record layout and reports a tapped account to the ValueHandler
 * given at construction. BaseAdapter binds each account to its row, and this class adds a click
 * listener on the row's root view on every bind. replaceAccounts swaps the whole list and
 * refreshes every row.
 */
package com.solvetra.lttkit.ui.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.solvetra.lttkit.listener.ValueHandler;
import com.solvetra.lttkit.models.LttAccount;

import java.util.ArrayList;
import java.util.List;

import ltttoolkit.mk.ly.R;

public final class AccountAdapter extends BaseAdapter {
    private final ArrayList<LttAccount> accounts;
    private final ValueHandler callback;

    public AccountAdapter(ValueHandler valueHandler) {
        Intrinsics.checkParameterIsNotNull(valueHandler, "callBack");
        this.callback = valueHandler;
        this.accounts = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return this.accounts.size();
    }

    @Override
    public void onBindViewHolder(BindingViewHolder bindingViewHolder, final int position) {
        Intrinsics.checkParameterIsNotNull(bindingViewHolder, "holder");
        super.onBindViewHolder(bindingViewHolder, position);
        // The listener is set again on every bind and reads the account at the position captured
        // then; since the list changes only in replaceAccounts, which rebinds every row, that
        // position stays current.
        bindingViewHolder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ValueHandler handler = AccountAdapter.this.callback;
                Object obj = AccountAdapter.this.accounts.get(position);
                Intrinsics.checkExpressionValueIsNotNull(obj, "accounts[position]");
                handler.accept(obj);
            }
        });
    }

    @Override
    protected Object getItem(int position) {
        Object obj = this.accounts.get(position);
        Intrinsics.checkExpressionValueIsNotNull(obj, "accounts[position]");
        return obj;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.account_record;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list don't
     * show until the next call.
     */
    public final void replaceAccounts(List<LttAccount> list) {
        Intrinsics.checkParameterIsNotNull(list, "accountsList");
        this.accounts.clear();
        this.accounts.addAll(list);
        notifyDataSetChanged();
    }
}
