/*
 * Passes each account list emitted by the LiveData it observes to the AccountAdapter, replacing
 * what the adapter showed.
 */
package com.solvetra.lttkit.ui.accounts;

import android.arch.lifecycle.Observer;

import com.solvetra.lttkit.models.LttAccount;
import com.solvetra.lttkit.ui.adapter.AccountAdapter;

import java.util.List;

final class AccountsObserver<T> implements Observer<List<LttAccount>> {

    final AccountAdapter adapter;

    AccountsObserver(AccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(List<LttAccount> it) {
        // A null emission is ignored, so the adapter keeps its previous list.
        if (it != null) {
            adapter.replaceAccounts(it); // Update the list
        }
    }

}
