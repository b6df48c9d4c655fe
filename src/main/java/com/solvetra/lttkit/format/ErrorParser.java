/*
 * Maps the error elements of a scraped page to a LoginError. It drops elements whose text is
 * blank, takes the first one left and compares its text with a fixed set of server messages. It
 * returns NONE when nothing matches. Some messages must match exactly and others only need to
 * appear within the text, so a change in the server's wording changes the result.
 */
package com.solvetra.lttkit.format;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class ErrorParser {

    public static final Parser instance = new Parser();

    public static final class Parser {

        private Parser() {
        }

        public final LoginError parse(Elements errorMessages) {
            Intrinsics.checkParameterIsNotNull(errorMessages, "errorMessages");
            // A list of exactly one element returns NONE before any text is read, even when that
            // element carries one of the messages below.
            if (errorMessages.size() == 1) return LoginError.NONE;
            // keep only the messages that carry text
            Collection<Element> nonBlankMessages = new ArrayList<>();
            for (Element element : errorMessages) {
                String text = element.text();
                Intrinsics.checkExpressionValueIsNotNull(text, "it.text()");
                if (!StringsKt.isBlank((CharSequence) text)) {
                    nonBlankMessages.add(element);
                }
            }
            // Several blank elements mean no error. With no element at all, get(0) throws
            // IndexOutOfBoundsException.
            if (nonBlankMessages.isEmpty() && !errorMessages.isEmpty()) return LoginError.NONE;
            // Only the first non-blank message is classified; any later messages are ignored.
            String errorMessage = ((List<Element>) nonBlankMessages).get(0).text();
            Intrinsics.checkExpressionValueIsNotNull(errorMessage, "errorMessage");
            if (!StringsKt.isBlank((CharSequence) errorMessage)) {
                // timeout
                if (Intrinsics.areEqual(errorMessage, "Time out, please login again.")) {
                    return LoginError.TIME_OUT;
                }
                // incorrect captcha
                if (StringsKt.contains((CharSequence) errorMessage, (CharSequence) "Verification code is error.", false)) {
                    return LoginError.INCORRECT_CAPTCHA;
                }
                // incorrect voucher
                if (Intrinsics.areEqual(errorMessage, "Recharging by voucher card is failed or your number is in blacklist")) {
                    return LoginError.INCORRECT_VOUCHER_NUMBER;
                }
                // incorrect credentials
                if (StringsKt.contains((CharSequence) errorMessage, (CharSequence) "password is error", false)) {
                    return LoginError.INCORRECT_CREDENTIALS;
                }
                // no records
                if (Intrinsics.areEqual(errorMessage, "No CDR can be obtained.")) {
                    return LoginError.NO_RECORDS_FOUND;
                }
                // inactive
                if (StringsKt.contains((CharSequence) errorMessage, (CharSequence) "Your status is inactive, you can not login.", false)) {
                    return LoginError.STATUS_INACTIVE;
                }
                // black list
                if (Intrinsics.areEqual(errorMessage, "CallingNumber is blacklist")) {
                    return LoginError.BLACK_LISTED;
                }
            }
            // Unrecognised text also ends here, so callers cannot tell an unknown error from no
            // error.
            return LoginError.NONE;
        }

    }

}
