package com.solvetra.lttkit.listener;

/**
 * Hooks of the accounts screen: open the add or edit dialog, close it, confirm a deletion, and
 * report a saved account or a new default account.
 */
public interface LoginCallback {
    void closeAccountDialog();
    void showAddAccount();
    void onDefaultAccountSet(String accountName);
    void showEditAccount();
    void confirmDeleteAccount();
    void onAccountSaved();
}
