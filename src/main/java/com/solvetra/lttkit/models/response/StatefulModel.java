/*
 * Base for the response models: gives each one a load state that starts as LoginError.NONE and can
 * never be set to null.
 */
package com.solvetra.lttkit.models.response;

import kotlin.jvm.internal.Intrinsics;

import com.solvetra.lttkit.format.LoginError;

public class StatefulModel {
    private LoginError state = LoginError.NONE;

    public final LoginError getState() {
        return this.state;
    }

    public final void setState(LoginError loginError) {
        Intrinsics.checkParameterIsNotNull(loginError, "<set-?>");
        this.state = loginError;
    }
}
