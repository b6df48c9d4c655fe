/*
 * Results ErrorParser assigns to server error text; NONE means unrecognised.
 */
package com.solvetra.lttkit.format;

public enum LoginError {
    NONE,
    TIME_OUT,
    INCORRECT_CREDENTIALS,
    INCORRECT_CAPTCHA,
    NO_RECORDS_FOUND,
    BLACK_LISTED,
    INCORRECT_VOUCHER_NUMBER,
    STATUS_INACTIVE
}
