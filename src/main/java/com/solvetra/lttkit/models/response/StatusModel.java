package com.solvetra.lttkit.models.response;

import b.c.b.g;

import com.solvetra.lttkit.models.DataPlan;

public class StatusModel extends StatefulModel {
    /**
     * Starts as DataPlan.UNKNOWN, so the status is not null before a setter runs.
     */
    private DataPlan status = DataPlan.UNKNOWN;

    public final DataPlan getStatus() {
        return this.status;
    }

    public final void setStatus(DataPlan dataPlan) {
        g.b(dataPlan, "<set-?>");
        this.status = dataPlan;
    }
}
