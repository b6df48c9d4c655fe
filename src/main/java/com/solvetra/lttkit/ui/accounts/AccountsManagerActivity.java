/*
 * Screen that lists the saved accounts and drives the add, edit, default and delete steps for
 * them. onCreate binds the layout, takes the activity-scoped AccManagerViewModel, registers this
 * activity as its listener, and feeds its account list to an AccountAdapter through
 * AccountsObserver. The LoginCallback methods are how the view model asks this screen to open or
 * close the add/edit dialog, confirm a delete, or report a saved or default account. accept
 * receives an account, stores it on the view model and opens AccountOptionsFragment with the same
 * view model. That fragment's menu picks go back through the view model, so the current account
 * set in accept or showAddAccount is the state all these steps share.
 */
package com.solvetra.lttkit.ui.accounts;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.solvetra.lttkit.binding.AccountsListBinding;
import com.solvetra.lttkit.listener.LoginCallback;
import com.solvetra.lttkit.listener.ValueHandler;
import com.solvetra.lttkit.models.LttAccount;
import com.solvetra.lttkit.ui.adapter.AccountAdapter;
import com.solvetra.lttkit.viewModels.AccManagerViewModel;

import es.dmoral.toasty.Toasty;

import ltttoolkit.mk.ly.R;

public final class AccountsManagerActivity extends AppCompatActivity implements LoginCallback, ValueHandler {

    private AccountsListBinding binding;
    private AddAccountFragment accountsDialog;
    public AccManagerViewModel viewModel;

    private void showToast(String msg) {
        Toasty.info(this, msg, Toast.LENGTH_SHORT, true).show();
    }

    private void showDialog() {
        // accountsDialog exists only after showAddAccount or showEditAccount has created one. Until
        // then this does nothing.
        if (accountsDialog != null) accountsDialog.show(getSupportFragmentManager(), "TAG");
    }

    @Override
    public void closeAccountDialog() {
        // Does nothing until showAddAccount or showEditAccount has created a dialog.
        if (accountsDialog != null) accountsDialog.dismiss();
    }

    @Override
    public void showAddAccount() {
        accountsDialog = new AddAccountFragment();
        // Starts from an empty account and re-enables the duplicate check, so a skip flag left by
        // showEditAccount does not carry over.
        viewModel.setAccount(new LttAccount());
        viewModel.setSkipDuplicateCheck(false);
        showDialog();
    }

    @Override
    public void onDefaultAccountSet(String accountName) {
        // The toast text is the account name, a space, then the is_now_default string.
        showToast(accountName + " " + getString(R.string.is_now_default));
    }

    @Override
    public void showEditAccount() {
        // Unlike showAddAccount, this keeps the account already set on the view model and only
        // turns the duplicate check off.
        accountsDialog = new AddAccountFragment();
        viewModel.setSkipDuplicateCheck(true);
        showDialog();
    }

    @Override
    public void confirmDeleteAccount() {
        // Ask for confirmation before deleting the selected account
        org.jetbrains.anko.AndroidDialogsKt.alert(this, (Function1) new Function1() {
            @Override
            public Object invoke(Object o) {
                a((org.jetbrains.anko.AlertBuilder) o);
                return Unit.INSTANCE;
            }

            public final void a(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> receiver) {
                String string = AccountsManagerActivity.this.getString(R.string.delete_account_check);
                receiver.setMessage((CharSequence) string);
                receiver.positiveButton(android.R.string.yes, new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        a((DialogInterface) o);
                        return Unit.INSTANCE;
                    }

                    public final void a(DialogInterface it) {
                        // deleteAccount takes no argument, so it removes whatever account the view
                        // model currently holds, normally the one stored by accept.
                        getViewModel().deleteAccount();
                    }
                });
                receiver.negativeButton(android.R.string.no, new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        a((DialogInterface) o);
                        return Unit.INSTANCE;
                    }

                    public final void a(DialogInterface it) {
                        // Dismissing the dialog is all that is needed
                    }
                });
            }
        }).show();
    }

    @Override
    public void onAccountSaved() {
        // Guarded like closeAccountDialog, since no dialog exists before showAddAccount or
        // showEditAccount.
        if (accountsDialog != null) accountsDialog.dismiss();
        showToast(getString(R.string.account_added));
    }

    @Override
    public void accept(Object item) {
        // Throws a ClassCastException if the item is not an LttAccount.
        LttAccount account = (LttAccount) item;
        AccountOptionsFragment optionsFragment = new AccountOptionsFragment();
        // Storing the account before the sheet opens lets its edit, default and delete picks act
        // on this account.
        viewModel.setAccount(account);
        // Passing the same instance means the sheet does not have to fetch the view model from
        // this activity.
        optionsFragment.setViewModel(viewModel);
        optionsFragment.show(getSupportFragmentManager(), "TAG");
    }

    public final AccManagerViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_manager);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Returns the generated binding for activity_acc_manager, cast to AccountsListBinding.
        ViewDataBinding v = DataBindingUtil.setContentView(this, R.layout.activity_acc_manager);
        binding = (AccountsListBinding) v;

        // Scoped to this activity, so the same instance survives a rotation and can also be looked
        // up by AccountOptionsFragment.
        ViewModel model = ViewModelProviders.of(this).get(AccManagerViewModel.class);
        viewModel = (AccManagerViewModel) model;
        // Set again on every onCreate so that callbacks reach the current activity instance after
        // recreation.
        viewModel.setListener(this);

        binding.setViewModel(viewModel);

        final AccountAdapter adapter = new AccountAdapter(this);
        binding.accountsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.accountsRecyclerView.setAdapter(adapter);

        // The observer is bound to this activity's lifecycle, so list updates arrive only while it
        // is started and stop when it is destroyed.
        viewModel.getAccountList().observe(this, new AccountsObserver<>(adapter));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; super is still called for every item.
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
