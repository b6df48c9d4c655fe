/*
 * Bottom sheet that shows the account options menu and hands each pick to the shared
 * AccManagerViewModel. onCreateView inflates the layout through data binding and keeps the
 * binding. Then onActivityCreated uses that binding to attach the menu listener, which is why the
 * lifecycle order matters. The view model is either handed in through setViewModel before the
 * sheet is shown, or taken from the host activity when none was set. Each pick calls into the view
 * model and then closes the sheet.
 */
package com.solvetra.lttkit.ui.accounts;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.solvetra.lttkit.binding.AccountOptionsNavBinding;
import com.solvetra.lttkit.viewModels.AccManagerViewModel;

import java.util.HashMap;

import ltttoolkit.mk.ly.R;

public final class AccountOptionsFragment extends BottomSheetDialogFragment {

    /**
     * Cleared in onDestroyView when it is not null.
     */
    private HashMap viewCache;

    public AccManagerViewModel viewModel;

    public AccountOptionsNavBinding binding;

    public final AccManagerViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                  final Bundle savedInstanceState) {
        final ViewDataBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_account_options
                , container, false);
        // The cast throws a ClassCastException unless fragment_account_options generates an
        // AccountOptionsNavBinding; the field must be set here because onActivityCreated reads it.
        this.binding = (AccountOptionsNavBinding) binding;
        return this.binding.getRoot();
    }

    public final void setViewModel(final AccManagerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A sheet recreated after a rotation takes the activity's view model again.
        if (viewModel == null) viewModel = ViewModelProviders.of(getActivity()).get(AccManagerViewModel.class);

        binding.accountOptNav.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public final boolean onNavigationItemSelected(final MenuItem it) {
                // An id not listed here calls nothing on the view model but still reaches dismiss
                // and returns true.
                switch (it.getItemId()) {
                    case R.id.nav_edit_account:
                        getViewModel().onPrimaryAction();
                        break;
                    case R.id.nav_set_default:
                        // Takes no argument, so it works on whatever account the view model
                        // currently holds.
                        getViewModel().updateDefaultAccount();
                        break;
                    case R.id.nav_delete_account:
                        getViewModel().onSecondaryAction();
                        break;
                }
                // Close the options sheet once an item was picked
                dismiss();
                // Returning true tells the NavigationView the pick was handled.
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

}
