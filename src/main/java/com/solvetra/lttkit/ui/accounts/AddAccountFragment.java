/*
 * Inflates the account form from its data binding layout and points it at the activity-scoped
 * AccManagerViewModel, so what the form writes lands in the instance the hosting activity reads.
 * The lte switch is wired by hand: it is first set from the model, then given a listener that
 * writes each change back.
 */
package com.solvetra.lttkit.ui.accounts;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.solvetra.lttkit.binding.AccManagerBinding;
import com.solvetra.lttkit.viewModels.AccManagerViewModel;

import ltttoolkit.mk.ly.R;

/**
 * Add/edit account dialog. It shares the activity's AccManagerViewModel, so the form edits the
 * account set there, and the switch turns lte mode on or off.
 */
public final class AddAccountFragment extends DialogFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final AccManagerBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_add_account, container, false);
        final AccManagerViewModel viewModel = ViewModelProviders.of(getActivity())
                .get(AccManagerViewModel.class);
        binding.setViewModel(viewModel);
        // The switch is set before the listener is attached, so the initial state is not echoed
        // back through setLte.
        binding.switchButton.setChecked(viewModel.isLte());
        binding.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                viewModel.setLte(checked);
            }
        });
        return binding.getRoot();
    }

}
