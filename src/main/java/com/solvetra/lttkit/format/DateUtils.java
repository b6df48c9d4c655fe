package com.solvetra.lttkit.format;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Static shortcuts that delegate to the shared FORMATTER. Joda prints and parses these millisecond
 * values in the default time zone and locale.
 */
public final class DateUtils {

    public static final Formatter FORMATTER = new Formatter();

    public static final String formatDateTime(long date) {
        return FORMATTER.formatDateTime(date);
    }

    public static final String formatTime(long date) {
        return FORMATTER.formatTime(date);
    }

    public static final String formatDayMonth(long date) {
        return FORMATTER.formatDayMonth(date);
    }

    public static final class Formatter {

        /**
         * Private constructor, so FORMATTER is the only instance.
         */
        private Formatter() {
        }

        /**
         * Parse date in format "dd-MM-yyyy HH:mm:ss"
         *
         * @param date String
         * @return Date in milliseconds
         */
        public final long parseDate(String date) {
            Intrinsics.checkParameterIsNotNull(date, "date");
            // Throws IllegalArgumentException unless the text matches the pattern exactly. HH
            // reads the hour on a 24-hour clock, and seconds are required.
            DateTime dateTime = DateTime.parse(date, DateTimeFormat.forPattern("dd-MM-yyyy HH:mm:ss"));
            Intrinsics.checkExpressionValueIsNotNull(dateTime, "DateTime.parse(date, Dat\u2026n(\"dd-MM-yyyy HH:mm:ss\"))");
            return dateTime.getMillis();
        }

        /**
         * Format date in format "dd-MM-yyyy"
         *
         * @param date in milliseconds
         * @return String
         */
        public final String formatDate(long date) {
            // Day and month are padded to two digits here, unlike in formatDateTime.
            String formatted = DateTimeFormat.forPattern("dd-MM-yyyy").print(date);
            Intrinsics.checkExpressionValueIsNotNull(formatted, "DateTimeFormat.forPatter\u2026\"dd-MM-yyyy\").print(date)");
            return formatted;
        }

        /**
         * Format date time in format "d-M-yyyy h:mm a"
         *
         * @param date in milliseconds
         * @return String
         */
        public final String formatDateTime(long date) {
            // d, M and h are not zero-padded, the clock is 12-hour, and the AM/PM marker follows
            // the default locale.
            String formatted = DateTimeFormat.forPattern("d-M-yyyy h:mm a").print(date);
            Intrinsics.checkExpressionValueIsNotNull(formatted, "DateTimeFormat.forPatter\u2026yyyy h:mm a\").print(date)");
            return formatted;
        }

        /**
         * Format time in format "hh:mm a"
         *
         * @param date in milliseconds
         * @return String
         */
        public final String formatTime(long date) {
            // hh pads the hour to two digits on a 12-hour clock, so 9 in the evening prints as
            // "09:00 PM".
            String formatted = DateTimeFormat.forPattern("hh:mm a").print(date);
            Intrinsics.checkExpressionValueIsNotNull(formatted, "DateTimeFormat.forPattern(\"hh:mm a\").print(date)");
            return formatted;
        }

        /**
         * Format date month using format "d-MMM"
         *
         * @param date in milliseconds
         * @return String
         */
        public final String formatDayMonth(long date) {
            // MMM prints the short month name in the default locale.
            String formatted = DateTimeFormat.forPattern("d-MMM").print(date);
            Intrinsics.checkExpressionValueIsNotNull(formatted, "DateTimeFormat.forPattern(\"d-MMM\").print(date)");
            return formatted;
        }

    }

}
