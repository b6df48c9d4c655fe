/*
 * Read-only record of a count, a timestamp and a non-null type, all set once in the constructor.
 */
package com.solvetra.lttkit.models;

import kotlin.jvm.internal.Intrinsics;

public final class UsageRecord {

    private int count;
    private long timestamp;

    private String type;

    /**
     * There are no setters, so a record can only be replaced, not changed.
     */
    public UsageRecord(int count, long timestamp, String type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.count = count;
        this.timestamp = timestamp;
        this.type = type;
    }

    public final int getCount() {
        return count;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getType() {
        return type;
    }

}
