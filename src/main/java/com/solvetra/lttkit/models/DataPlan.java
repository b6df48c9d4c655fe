/*
 * Fixed set of plan constants across three network families, plus UNKNOWN.
 */
package com.solvetra.lttkit.models;

public enum DataPlan {
    WIMAX_1MP,
    WIMAX_2MP,
    WIMAX_LANA2MP,
    ADSL_1MP,
    ADSL_2MP,
    ADSL_4MP,
    ADSL_8MP,
    LTT4G_10GB,
    LTT4G_20GB,
    LTT4G_30GB,
    UNKNOWN
}
