// Stand-in for ObjectBox's ObjectBoxLiveData: the result of a query, found again after every
// change to its box while the live data is observed.

package io.objectbox.android;

import android.arch.lifecycle.LiveData;
import android.os.Looper;

import java.util.List;

import io.objectbox.query.Query;

public class ObjectBoxLiveData<T> extends LiveData<List<T>> {

    private final Query<T> query;
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            List<T> result = query.find();
            if (Looper.myLooper() == Looper.getMainLooper()) setValue(result);
            else postValue(result);
        }
    };

    public ObjectBoxLiveData(Query<T> query) {
        this.query = query;
    }

    @Override
    protected void onActive() {
        query.subscribe(update);
        update.run();
    }

    @Override
    protected void onInactive() {
        query.unsubscribe(update);
    }
}
