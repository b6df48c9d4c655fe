/*
 * Interprets the voucher page into a PriceModel. The acceptance message marks it valid at once.
 * Otherwise the error state is set, and unless the state is blacklisted or an incorrect voucher,
 * the amount, balance and note come from the second row of the commontable_list table.
 */
package com.solvetra.lttkit.models.converters;

import com.solvetra.lttkit.models.response.PriceModel;
import com.solvetra.lttkit.format.ErrorParser;
import com.solvetra.lttkit.format.LoginError;
import com.solvetra.lttkit.format.NumberFormats;

import java.io.IOException;

import okhttp3.ResponseBody;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import retrofit2.Converter;

public final class VoucherConverter implements Converter<ResponseBody, PriceModel> {
    @Override
    public PriceModel convert(ResponseBody body) throws IOException {
        PriceModel response = new PriceModel();
        Document html = Jsoup.parse(body != null ? body.string() : null);

        String htmlString = html.toString();
        // The acceptance text is searched for in the whole HTML, so the success check runs before
        // any error parsing.
        if (htmlString.contains("Your request to recharge by voucher card is accepted")) {
            response.setValid(true);
            return response;
        }

        Elements errorElement = html.getElementsByClass("errormessage");
        if (errorElement != null) {
            response.setState(ErrorParser.instance.parse(errorElement));
        }
        // Only these two states end early. Any other state still reads the table, so it can be
        // returned with amounts filled; without a table the formatted amount stays unset.
        if (response.getState() == LoginError.BLACK_LISTED) {
            return response;
        }else if (response.getState() == LoginError.INCORRECT_VOUCHER_NUMBER) {
            return response;
        }

        Elements queryInfo = html.getElementsByClass("commontable_list");
        // tr:eq(1) picks the second sibling row, which skips the header row.
        queryInfo = queryInfo.select("tr:eq(1)");
        response.setAmount(queryInfo.select("td:eq(2)").text());

        String balance = queryInfo.select("td:eq(4)").text();
        // The balance is divided by 1000 before formatting, so "7000" gives 7.0. Non-numeric text
        // throws NumberFormatException.
        if (!balance.isEmpty()) response.setFormattedAmount(NumberFormats.Companion
                .format(Double.parseDouble(balance) / 1000));
        response.setNote(queryInfo.select("td:eq(5)").text());
        return response;
    }
}
