/*
 * Adds a plan status to the inherited load state; the status starts as DataPlan.UNKNOWN and the
 * setter rejects null, so getStatus never returns null.
 */
package com.solvetra.lttkit.models.response;

import kotlin.jvm.internal.Intrinsics;

import com.solvetra.lttkit.models.DataPlan;

public class StatusModel extends StatefulModel {
    private DataPlan status = DataPlan.UNKNOWN;

    public final DataPlan getStatus() {
        return this.status;
    }

    public final void setStatus(DataPlan dataPlan) {
        Intrinsics.checkParameterIsNotNull(dataPlan, "<set-?>");
        this.status = dataPlan;
    }
}
