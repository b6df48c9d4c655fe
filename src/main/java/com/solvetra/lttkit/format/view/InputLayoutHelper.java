package com.solvetra.lttkit.format.view;

import android.support.design.widget.TextInputLayout;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class InputLayoutHelper {

    private InputLayoutHelper() {
    }

    public static final InputLayoutHelper instance = new InputLayoutHelper();

    public final static void showError(TextInputLayout inputLayout, String error) {
        Intrinsics.checkParameterIsNotNull(inputLayout, "inputLayout");
        Intrinsics.checkParameterIsNotNull(error, "error");
        inputLayout.setError(error);
        // The message is set first. The enabled flag then follows the negated StringsKt.isBlank result on the
        // same text.
        inputLayout.setErrorEnabled(!StringsKt.isBlank((CharSequence) error));
    }

}
