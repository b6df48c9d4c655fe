/*
 * Holds one detail entry (name, active flag, code, date, time, duration, currency and memo) on top
 * of the load state inherited from StatefulModel, and lets Android pass it between components as a
 * Parcelable. writeToParcel and the Parcel constructor must walk the fields in one shared order.
 * The static CREATOR hands each incoming Parcel to that constructor, so the two methods form a
 * matched pair.
 */
package com.solvetra.lttkit.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DetailRecord extends StatefulModel implements Parcelable {
    /**
     * Android looks up the creator by this exact public static field name when it unparcels a
     * DetailRecord; the null argument only selects the public constructor that takes the marker.
     */
    public static final DetailRecordCreator CREATOR = new DetailRecordCreator(null);
    /**
     * String fields start as empty text rather than null, and their setters refuse null, so a
     * record written to a Parcel always carries real strings for the reader's non-null checks.
     */
    private String name = "";
    private boolean active;
    private String code = "";
    private String date = "";
    private String time = "";
    private long duration;
    private String currency = "";
    private String memo = "";

    public DetailRecord() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: name, the active flag as one
     * byte, code, date, duration, then time, currency and memo. A string that reads back as null
     * fails at its check instead of being stored.
     */
    public DetailRecord(Parcel parcel) {
        this();
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        String readName = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull((Object) readName, "parcel.readString()");
        this.name = readName;
        // Any non-zero byte counts as true; writeToParcel only ever writes 1 or 0.
        this.active = parcel.readByte() != (byte) 0;
        String readCode = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull((Object) readCode, "parcel.readString()");
        this.code = readCode;
        String readDate = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull((Object) readDate, "parcel.readString()");
        this.date = readDate;
        // Duration sits between date and time in the stream, so moving this read without moving
        // the matching write would shift every later field.
        this.duration = parcel.readLong();
        String readTime = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull((Object) readTime, "parcel.readString()");
        this.time = readTime;
        String readCurrency = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull((Object) readCurrency, "parcel.readString()");
        this.currency = readCurrency;
        String readMemo = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull((Object) readMemo, "parcel.readString()");
        this.memo = readMemo;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.name = str;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setActive(boolean z) {
        this.active = z;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.code = str;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.date = str;
    }

    public final void setTime(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.time = str;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final void setDuration(long j) {
        this.duration = j;
    }

    public final void setCurrency(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.currency = str;
    }

    public final String getMemo() {
        return this.memo;
    }

    public final void setMemo(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.memo = str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.name);
        parcel.writeByte(this.active ? (byte) 1 : (byte) 0);
        parcel.writeString(this.code);
        parcel.writeString(this.date);
        parcel.writeLong(this.duration);
        parcel.writeString(this.time);
        parcel.writeString(this.currency);
        parcel.writeString(this.memo);
    }

    public static final class DetailRecordCreator implements Parcelable.Creator {
        private DetailRecordCreator() {
        }

        public DetailRecordCreator(DefaultConstructorMarker marker) {
            this();
        }

        public DetailRecord createRecord(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new DetailRecord(parcel);
        }

        public DetailRecord[] newRecordArray(int size) {
            return new DetailRecord[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return createRecord(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return newRecordArray(size);
        }
    }
}
