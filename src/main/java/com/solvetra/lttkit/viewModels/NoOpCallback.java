package com.solvetra.lttkit.viewModels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that ignores the result of the logout call.
 */
public final class NoOpCallback implements Callback<Void> {

    /**
     * Package-private, so only classes in this package create it.
     */
    NoOpCallback() {}

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {}

    @Override
    public void onFailure(Call<Void> call, Throwable t) {}
}
