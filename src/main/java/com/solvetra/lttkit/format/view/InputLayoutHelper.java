package com.solvetra.lttkit.format.view;

import android.support.design.widget.TextInputLayout;

import b.f.e_2;

import kotlin.jvm.internal.Intrinsics;

public final class InputLayoutHelper {

    private InputLayoutHelper() {
    }

    public static final InputLayoutHelper instance = new InputLayoutHelper();

    public final static void showError(TextInputLayout inputLayout, String error) {
        Intrinsics.checkParameterIsNotNull(inputLayout, "inputLayout");
        Intrinsics.checkParameterIsNotNull(error, "error");
        inputLayout.setError(error);
        // The message is set first. The enabled flag then follows the negated e_2.a result on the
        // same text.
        inputLayout.setErrorEnabled(!e_2.a((CharSequence) error));
    }

}
