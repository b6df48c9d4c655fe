/*
 * Wraps a list of usage records with the inherited load state; the list starts empty and is handed
 * out directly, so callers fill it in place.
 */
package com.solvetra.lttkit.models.response;

import com.solvetra.lttkit.models.UsageRecord;

import java.util.ArrayList;

public final class RecordList extends StatefulModel {
    private ArrayList<UsageRecord> records = new ArrayList();

    public final ArrayList<UsageRecord> getRecords() {
        return this.records;
    }
}
