/*
 * Presents one account's details for data binding. The constructor copies the given DetailRecord
 * into observable fields and shows "----" as the plan name. It then enqueues a plan query whose
 * answer replaces that placeholder with a localized plan label. loadAccount refetches the details
 * and rebinds the fields, and deleteAccount fires a logout whose result is ignored, then asks the
 * listener to refresh. Network failures are ignored everywhere, so fields keep their previous
 * values.
 */
package com.solvetra.lttkit.viewModels;

import android.arch.lifecycle.ViewModel;
import android.content.res.Resources;
import android.databinding.ObservableField;

import com.solvetra.lttkit.listener.ResultCallback;
import com.solvetra.lttkit.models.DataPlan;
import com.solvetra.lttkit.models.session.LttApi;
import com.solvetra.lttkit.models.session.LttClient;
import com.solvetra.lttkit.models.response.DetailRecord;
import com.solvetra.lttkit.models.response.StatusModel;

import ltttoolkit.mk.ly.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class is its own callback for the plan query started in registerCallback.
 */
public final class AccountViewModel extends ViewModel implements Callback<StatusModel> {

    private ResultCallback listener;
    private ObservableField<String> name = new ObservableField<>("");
    /**
     * These defaults (active true, usage 0, type "uri") stay visible when the constructor gets a
     * null record.
     */
    private ObservableField<Boolean> active = new ObservableField<>(true);
    private ObservableField<String> planName = new ObservableField<>("");
    private ObservableField<String> expiryDate = new ObservableField<>("");
    private ObservableField<Long> usageBytes = new ObservableField<>(0L);
    private ObservableField<String> password = new ObservableField<>("");
    private ObservableField<String> type = new ObservableField<>("uri");
    /**
     * Set only by the constructor; loadAccount rebinds the fields from the fetched record without
     * replacing this reference.
     */
    private DetailRecord account;
    private final Resources resources;

    public AccountViewModel(DetailRecord account, Resources resources) {
        this.account = account;
        this.resources = resources;
        bind(this.account);
        planName.set("----");
        // ObservableField.set notifies only when the value changes, so the explicit notifyChange
        // forces observers to refresh even when the value is equal. The same pattern repeats in
        // bind.
        planName.notifyChange();
        registerCallback();
    }

    private void bind(DetailRecord account) {
        if (account != null) {
            name.set(account.getName());
            name.notifyChange();
            active.set(account.isActive());
            active.notifyChange();
            usageBytes.set(account.getDuration());
            usageBytes.notifyChange();
            expiryDate.set(account.getMemo());
            expiryDate.notifyChange();
            password.set(account.getCode());
            password.notifyChange();
            type.set(account.getDate());
            type.notifyChange();
        }
    }

    private void registerCallback() {
        // No request is made when the client has no api or the call is null; the plan name then
        // stays "----".
        LttApi api = LttClient.companion.getClient().getApi();
        if (api != null) {
            Call<StatusModel> checkStatus = api.queryOrderProducts();
            if (checkStatus != null) checkStatus.enqueue(this);
        }
    }

    public ObservableField<String> getName() {
        return name;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<StatusModel> call, Response<StatusModel> response) {
        DataPlan plan = null;
        // A null response or body leaves plan null, which maps to the unknown label below.
        if (response != null && response.body() != null) {
            plan = response.body().getStatus();
        }
        int planId;
        if ((plan != null)) {
            // Example: ADSL_4MP selects R.string.adsl_4MP, and any constant without a case here
            // falls to the unknown label.
            switch (plan) {
                case ADSL_8MP: planId = R.string.adsl_8MP; break;
                case ADSL_4MP: planId = R.string.adsl_4MP; break;
                case ADSL_2MP: planId = R.string.adsl_2MP; break;
                case ADSL_1MP: planId = R.string.adsl_1MP; break;
                case LTT4G_30GB: planId = R.string.mazagi_30GB; break;
                case LTT4G_20GB: planId = R.string.mazagi_20GB; break;
                case LTT4G_10GB: planId = R.string.mazagi_10GB; break;
                case WIMAX_LANA2MP: planId = R.string.Lana2MP; break;
                case WIMAX_2MP: planId = R.string.Bkeyfek2MB; break;
                case WIMAX_1MP: planId = R.string.Bkayfek1MB; break;
                default: planId = R.string.unknown;
            }
        }
        else {
            planId = R.string.unknown;
        }
        planName.set(resources.getString(planId));
        planName.notifyChange();
    }

    /**
     * A failed plan query is ignored, so the "----" placeholder stays.
     */
    @Override
    public void onFailure(Call<StatusModel> call, Throwable t) {
    }

    public ObservableField<Boolean> getActive() {
        return active;
    }

    public ObservableField<String> getPlanName() {
        return planName;
    }

    public ObservableField<String> getExpiryDate() {
        return expiryDate;
    }

    public ObservableField<Long> getUsageBytes() {
        return usageBytes;
    }

    public ObservableField<String> getPassword() {
        return password;
    }

    public ObservableField<String> getType() {
        return type;
    }

    /**
     * Logout is sent with a callback that ignores its result. onRefresh is called right away,
     * without waiting for the logout to complete.
     */
    public void deleteAccount() {
        LttApi api = LttClient.companion.getClient().getApi();
        if (api != null) {
            Call<Void> logout = api.logout();
            if (logout != null) logout.enqueue(new NoOpCallback());
        }
        if (listener != null) listener.onRefresh();
    }

    public void loadAccount() {
        LttApi api = LttClient.companion.getClient().getApi();
        if (api != null) {
            Call<DetailRecord> getInfo = api.fetchInfo();
            // A null body or a failed request is ignored, so the bound fields keep their current
            // values.
            if (getInfo != null) getInfo.enqueue(new Callback<DetailRecord>(){
                @Override
                public void onResponse(Call<DetailRecord> call, Response<DetailRecord> response) {
                    if (response != null) {
                        DetailRecord account = response.body();
                        if (account != null) bind(account);
                    }
                }

                @Override
                public void onFailure(Call<DetailRecord> call, Throwable t) {
                }
            });
        }
    }
}
