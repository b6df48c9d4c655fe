/*
 * Holds session view states plus the inherited load state; getSessions returns the live list,
 * which starts empty, for callers to fill in place.
 */
package com.solvetra.lttkit.models.response;

import com.solvetra.lttkit.models.ViewState;

import java.util.ArrayList;

public final class SessionList extends StatefulModel {
    private ArrayList<ViewState> sessions = new ArrayList();

    public final ArrayList<ViewState> getSessions() {
        return this.sessions;
    }
}
