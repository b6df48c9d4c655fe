package com.solvetra.lttkit.format;

import java.util.Locale;

/**
 * Amount text as the app shows it: three decimals, '.' as the separator and no grouping.
 */
public final class NumberFormats {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * 12.5 gives "12.500", 1234.5678 gives "1234.568".
         */
        public final String format(double amount) {
            return String.format(Locale.US, "%.3f", amount);
        }

    }

}
