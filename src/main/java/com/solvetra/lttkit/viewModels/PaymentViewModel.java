/*
 * Fetches payment records from the API once, for a window of the last 180 days, and then filters
 * them locally by a selectable range. getPaymentRecords runs on the observed owner's ON_CREATE
 * event and sets the loading flag. onResponse replaces the stored records and applies the current
 * range, and onRangeSelected changes the range and refilters without a new request. Each filter
 * pass publishes the filtered list, its summed total and the empty flag together.
 */
package com.solvetra.lttkit.viewModels;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.AdapterView;

import com.solvetra.lttkit.format.DateUtils;
import com.solvetra.lttkit.models.UsageRecord;
import com.solvetra.lttkit.models.session.LttApi;
import com.solvetra.lttkit.models.session.LttClient;
import com.solvetra.lttkit.models.response.RecordList;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PaymentViewModel extends ViewModel implements LifecycleObserver, Callback<RecordList> {

    /**
     * recordsData is the filtered list published to observers, while records keeps every record
     * from the last successful response.
     */
    private MutableLiveData<List<UsageRecord>> recordsData = new MutableLiveData<>();
    private ArrayList<UsageRecord> records = new ArrayList<>();
    private String startDate;
    private String endDate;
    private ObservableBoolean loading, empty;
    private ObservableField<String> total = new ObservableField<>();
    /**
     * The last millisecond of the current day, so records later today still fall inside every
     * range.
     */
    private final DateTime today = new DateTime().millisOfDay().withMaximumValue();

    public PaymentViewModel() {
        // The request window reaches back 180 days, the widest range onRangeSelected offers, so
        // each range can be filtered from the loaded data.
        startDate = DateUtils.FORMATTER.formatDate(today.minusDays(180).getMillis());
        endDate = DateUtils.FORMATTER.formatDate(today.getMillis());
        loading = new ObservableBoolean(false);
        empty = new ObservableBoolean(true);
    }

    /**
     * Helper functions
     */

    private double sumAmount(List<UsageRecord> records) {
        // Sums getCount as a double; an empty list gives 0.0, which String.valueOf shows as "0.0".
        double total = 0;
        for (UsageRecord value : records) {
            total += value.getCount();
        }
        return total;
    }

    private void applyFilter(long from, long to) {
        // The total and the published list come from the same range.
        total.set(String.valueOf(sumAmount(filterRecords(from, to))));
        List<UsageRecord> filtered = filterRecords(from, to);
        recordsData.setValue(filtered);
        empty.set(filtered.isEmpty());
    }

    private List<UsageRecord> filterRecords(long from, long to) {
        return records.stream().filter(i -> {
            long i2 = i.getTimestamp();
            // Both bounds are inclusive.
            return from <= i2 && to >= i2;
        }).collect(Collectors.toList());
    }

    private Map<String, String> buildParams() {
        Map<String, String> p = new HashMap<>();
        p.put("startEmpty", "Please input the start date.");
        p.put("endEmpty",   "Please enter the end date.");
        p.put("afterenddate", "The start date cannot be later than the end date.");
        p.put("startDate", startDate);
        p.put("endDate", endDate);
        p.put("date-1", startDate);
        p.put("date-2", endDate);
        return p;
    }

    /**
     * Defaults to 30 days, matching position 0, so onResponse can filter before any range is
     * chosen.
     */
    private int rangeDays = 30;

    /**
     * Getter /  Setter
     */

    public MutableLiveData<List<UsageRecord>> getRecords() {
        return recordsData;
    }

    public void onRangeSelected(AdapterView<?> parent, View view, int pos, long id) {

        // Example: position 1 sets 90 days, and records are kept from 23:59:59.999 ninety days ago
        // through the end of today. Positions outside 0 to 2 fall back to 30 days.
        switch (pos) {
            case 0 : rangeDays = 30; break;
            case 1 : rangeDays = 90; break;
            case 2 : rangeDays = 180; break;
            default : rangeDays = 30;
        }

        applyFilter(today.minusDays(rangeDays).getMillis(), today.getMillis());
    }

    @Override
    public void onResponse(Call<RecordList> call, Response<RecordList> response) {
        // Loading is cleared before the body check, so the indicator also stops on an error
        // status.
        loading.set(false);
        loading.notifyChange();
        // An error status has no body and keeps the loaded list.
        if (response.body() == null) return;
        records.clear();
        records.addAll(response.body().getRecords());
        applyFilter(today.minusDays(rangeDays).getMillis(), today.getMillis());
    }

    @Override
    public void onFailure(Call<RecordList> call, Throwable t) {
        loading.set(false);
        loading.notifyChange();
    }

    public ObservableField<String> getTotal() {
        return total;
    }

    public ObservableBoolean getLoading() {
        return loading;
    }

    public ObservableBoolean getEmpty() {
        return empty;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void getPaymentRecords() {
        LttApi api = LttClient.companion.getClient().getApi();
        if (api != null) {
            Call<RecordList> call = api.queryPayments(buildParams());
            if (call != null) call.enqueue(this);
        }
        loading.set(true);
        loading.notifyChange();
    }
}
