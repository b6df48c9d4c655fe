/*
 * Parses the account status page into a DetailRecord. It first sets the error state and stops on
 * any error or when the login form is shown. Only then does it read the commontable_list rows by
 * fixed index, plus two input values by id.
 */
package com.solvetra.lttkit.models.converters;

import com.solvetra.lttkit.models.response.DetailRecord;
import com.solvetra.lttkit.format.DateUtils;
import com.solvetra.lttkit.format.ErrorParser;
import com.solvetra.lttkit.format.LoginError;
import com.solvetra.lttkit.format.NumberFormats;

import java.io.IOException;

import okhttp3.ResponseBody;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import retrofit2.Converter;

/*************************************************************
 * This controller is to parse the account status page namely
 * the error state, balance, activity and account details.
 *
 */
public final class StatusConverter implements Converter<ResponseBody, DetailRecord> {
    @Override
    public DetailRecord convert(ResponseBody body) throws IOException {
        DetailRecord response = new DetailRecord();

        Document html = Jsoup.parse(body != null ? body.string() : null);
        Elements errorElement = html.getElementsByClass("errormessage");
        if (errorElement != null) {
            // ErrorParser turns the error elements, possibly none, into the LoginError state that
            // the checks below rely on.
            response.setState(ErrorParser.instance.parse(errorElement));
        }

        // Check if no error occurred to add additional data
        if (response.getState() != LoginError.NONE) {
            return response;
        }

        // Check if we're logged in.
        String htmlString = html.toString();
        if (htmlString.contains("loginToECForm")) {
            // A login form in the page means the session is no longer logged in.
            response.setState(LoginError.TIME_OUT);
            return response;
        }

        Elements commonTable = html.getElementsByClass("commontable_list");
        if (commonTable == null) commonTable =  new Elements();

        String finalBalance = commonTable.select("tr:eq(11)").text();
        if (finalBalance == null) finalBalance = "";
        // Every non-digit is removed before parsing, so "12,500" becomes "12500" and gives 12.5
        // after the division by 1000. A row with no digits counts as 0.
        finalBalance = finalBalance.replaceAll("\\D+", "");
        if (finalBalance.isEmpty()) finalBalance = "0";
        response.setName(NumberFormats.Companion.format(Double.parseDouble(finalBalance) / 1000));
        // The account is marked active only when the second cell of row 10 reads exactly "Active".
        response.setActive("Active".equals(commonTable.select("tr:eq(10)").select(
                "td:eq(1)").text()));


        DateUtils.Formatter dateUtils = DateUtils.FORMATTER;
        String text = commonTable.select("tr:eq(9) > td:eq(1)").text();
        response.setDuration(dateUtils.parseDate(text));
        text = commonTable.select("tr:eq(12) > td:eq(1)").text();
        response.setMemo(text);
        // first() returns null when the table has no such row, so rows 0 and 2 must exist or this
        // throws NullPointerException.
        text = commonTable.select("tr:eq(0)").first().select("td:eq(1)").text();
        response.setDate(text);
        text = commonTable.select("tr:eq(2)").first().select("td:eq(1)").text();
        response.setCode(text);
        // getElementById returns null for a missing id, so the page must hold elements with ids
        // catalogid0 and showextra0; val() reads their value attribute.
        text = html.getElementById("catalogid0").val();
        response.setTime(text);
        text = html.getElementById("showextra0").val();
        response.setCurrency(text);
        return response;
    }
}
