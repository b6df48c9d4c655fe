/*
 * Holds the key "accountResponse". companion.getKey() and the static getAccountResponseKey() both
 * return that same string.
 */
package com.solvetra.lttkit.format;

public final class ResponseKeys {

    private static final String ACCOUNT_RESPONSE = "accountResponse";

    public static final Accessor companion = new Accessor();

    public final static class Accessor {

        private Accessor() {
        }

        public final String getKey() {
            return getAccountResponseKey();
        }

    }

    public static final String getAccountResponseKey() {
        return ACCOUNT_RESPONSE;
    }

}
