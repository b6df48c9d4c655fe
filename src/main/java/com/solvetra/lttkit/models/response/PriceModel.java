/*
 * Carries a price result with its load state: a raw amount and a note that may be null, a
 * formatted amount that starts as "0.000" and refuses null, and a validity flag that starts false.
 */
package com.solvetra.lttkit.models.response;

import kotlin.jvm.internal.Intrinsics;

public final class PriceModel extends StatefulModel {
    private String amount;
    private String formattedAmount = "0.000";
    private String note;
    private boolean valid;

    public final String getAmount() {
        return this.amount;
    }

    public final void setAmount(String str) {
        this.amount = str;
    }

    public final boolean isValid() {
        return this.valid;
    }

    public final void setValid(boolean z) {
        this.valid = z;
    }

    public final String getFormattedAmount() {
        return this.formattedAmount;
    }

    public final void setFormattedAmount(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.formattedAmount = str;
    }

    public final void setNote(String str) {
        this.note = str;
    }
}
