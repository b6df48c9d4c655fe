/*
 * Loads session records for a fixed 80-day window into LiveData and exposes loading, empty and
 * has-more flags for data binding. The model is its own Retrofit callback. On ON_CREATE,
 * getSessions opens the history with initCdrHistory; that first response sets initialLoadDone and
 * calls getSessions again, which sends the date query and sets the page to 2. Later responses
 * store their list and end loading. loadNextPage sends the same parameters with a page number, and
 * its list replaces the previous one rather than being appended.
 */
package com.solvetra.lttkit.viewModels;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableBoolean;
import android.util.Log;

import com.solvetra.lttkit.format.DateUtils;
import com.solvetra.lttkit.models.ViewState;
import com.solvetra.lttkit.models.session.LttApi;
import com.solvetra.lttkit.models.session.LttClient;
import com.solvetra.lttkit.models.response.SessionList;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SessionsViewModel extends ViewModel
        implements LifecycleObserver, Callback<SessionList> {

    /**
     * Holds only the latest response's list, and stays null until the first date or page response
     * with a body arrives.
     */
    private MutableLiveData<List<ViewState>> sessions = new MutableLiveData<>();
    /**
     * Captured once at construction, so the date window does not move while this model lives.
     */
    private final DateTime today = new DateTime();
    private String startDate;
    private String endDate;
    /**
     * Next page number to send. getSessions sets it to 2, and each loadNextPage call that has an
     * api sends it and then adds one.
     */
    private int pageIndex = 1;
    /**
     * False until the first response arrives; while it is false, onResponse treats any response as
     * the history opening and ignores its body.
     */
    private boolean initialLoadDone = false;
    private ObservableBoolean loading = new ObservableBoolean(false);
    private ObservableBoolean empty;
    private ObservableBoolean hasMore;

    public SessionsViewModel() {
        // The window runs from 80 days before construction up to that day, and both ends are
        // formatted once, so every query sends the same two dates.
        DateTime startDay = today.minusDays(80);
        this.startDate = DateUtils.FORMATTER.formatDate(startDay.getMillis());
        this.endDate = DateUtils.FORMATTER.formatDate(today.getMillis());
        this.empty = new ObservableBoolean(false);
        this.hasMore = new ObservableBoolean(true);
    }


    /**
     * Each flag is set and then notifyChange() is called on it; the empty flag is derived only after loading
     * finishes.
     */
    private void updateLoadingState(boolean loading) {
        this.loading.set(loading);
        this.loading.notifyChange();

        if (!loading) {
            if (this.sessions.getValue() == null) {
                this.empty.set(false);
            } else {
                List<ViewState> list = this.sessions.getValue();
                if (list != null) {
                    this.empty.set(list.size() > 0);
                }
            }
        } else {
            this.empty.set(true);
        }
        this.empty.notifyChange();
    }

    /**
     * Builds a new map on every call. The dates are sent twice, as startTime/endTime and as
     * date-1/date-2, and the other entries are fixed strings.
     */
    private Map<String, String> buildQueryParams() {
        Map<String, String> map = (Map<String, String>)new HashMap();
        map.put("startEmpty", "Please input the start date.");
        map.put("endEmpty", "Please enter the end date.");
        map.put("afterenddate", "The start date cannot be later than the end date.");
        map.put("serverType", "often1");
        map.put("period", "0");
        map.put("month", "4");
        map.put("startTime", this.startDate);
        map.put("endTime", this.endDate);
        map.put("date-1", this.startDate);
        map.put("date-2", this.endDate);
        return map;
    }

    public final MutableLiveData<List<ViewState>> getSessionsLiveData() {
        return this.sessions;
    }

    @Override
    public void onResponse(Call<SessionList> call, Response<SessionList> response) {
        // The first response only opens the history; the date query follows.
        if (!this.initialLoadDone) {
            this.initialLoadDone = true;
            getSessions();
            return;
        }
        SessionList deviceList;
        // A response with no body, such as an error status, only ends the load.
        if (response != null && (deviceList = response.body()) != null) {
            List detailRecords = deviceList.getSessions();
            this.sessions.setValue(detailRecords);
            updateLoadingState(false);
            // Twenty records or more means another page may follow: a list of 20 sets hasMore to
            // true, and one of 19 sets it to false.
            this.hasMore.set(detailRecords.size() >= 20);
        } else {
            updateLoadingState(false);
        }

    }


    @Override
    public void onFailure(Call<SessionList> call, Throwable t) {
        // A failure ends loading but leaves the list, initialLoadDone and pageIndex unchanged, so
        // a later getSessions call repeats the same step.
        updateLoadingState(false);
        Log.e("eeeee", "errr " + (t != null ? t.getMessage() : null));
    }


    public final ObservableBoolean getLoading() {
        return this.loading;
    }

    public final ObservableBoolean getEmpty() {
        return this.empty;
    }

    public final void loadNextPage() {
        updateLoadingState(true);
        LttApi api = LttClient.companion.getClient().getApi();
        Call<SessionList> call;

        // The page number is sent and then incremented, so the first call after getSessions sends "2". It only
        // advances when an api exists. If this runs before the history is opened, its response
        // counts as the opening one and starts getSessions.
        if (api != null && (call = api.queryCallRecords(String.valueOf(this.pageIndex++), this.buildQueryParams())) != null) {
            call.enqueue(this);
        }

    }

    public final ObservableBoolean getHasMore() {
        return this.hasMore;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void getSessions() {
        this.updateLoadingState(true);
        LttApi api = LttClient.companion.getClient().getApi();
        Call<SessionList> call;
        if (this.initialLoadDone) {
            // The date query answers with page 1, so the next page to ask for is 2.
            this.pageIndex = 2;
            if (api != null && (call = api.queryCdrByType(this.buildQueryParams())) != null) {
                call.enqueue(this);
            }
        } else if (api != null && (call = api.initCdrHistory()) != null) {
            call.enqueue(this);
        }

    }
}
