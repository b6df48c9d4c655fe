package com.solvetra.lttkit.models.response;

import b.c.b.g;

import com.solvetra.lttkit.format.LoginError;

/**
 * Base for response models. state starts as LoginError.NONE, so it is not null before a setter
 * runs.
 */
public class StatefulModel {
    private LoginError state = LoginError.NONE;

    public final LoginError getState() {
        return this.state;
    }

    public final void setState(LoginError loginError) {
        g.b(loginError, "<set-?>");
        this.state = loginError;
    }
}
