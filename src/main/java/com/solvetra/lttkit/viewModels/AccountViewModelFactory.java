/*
 * Builds an AccountViewModel from the DetailRecord and Resources held since construction. create
 * ignores the requested class and casts the new model to T, so asking for any other class fails
 * with a ClassCastException where the result is used.
 */
package com.solvetra.lttkit.viewModels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.res.Resources;

import com.solvetra.lttkit.models.response.DetailRecord;

public final class AccountViewModelFactory implements ViewModelProvider.Factory {

    private DetailRecord accountResponse;
    private Resources resources;

    public AccountViewModelFactory(DetailRecord accountResponse, Resources resource) {
        this.accountResponse = accountResponse;
        this.resources = resource;

    }

    @Override
    public <T extends ViewModel>  T create(Class<T> modelClass) {
        return (T) (ViewModel) (new AccountViewModel(accountResponse, resources));
    }
}
