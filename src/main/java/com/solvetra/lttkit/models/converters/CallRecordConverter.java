/*
 * Turns an HTML payment history page into a RecordList. It adds one UsageRecord for each data row
 * of the commontable_list table, taking the date, credit and type from fixed columns.
 */
package com.solvetra.lttkit.models.converters;

import com.solvetra.lttkit.models.UsageRecord;
import com.solvetra.lttkit.models.response.RecordList;
import com.solvetra.lttkit.format.DateUtils;

import java.io.IOException;

import okhttp3.ResponseBody;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import retrofit2.Converter;

/*************************************************************
 * This controller is to parse the payment history list
 * into usage records.
 *
 */
public final class CallRecordConverter implements Converter<ResponseBody, RecordList> {
    @Override
    public RecordList convert(ResponseBody body) throws IOException {
        RecordList response = new RecordList();
        Document html = Jsoup.parse(body != null ? body.string() : null);

        // Find the result rows and fill the array with them
        Elements cdrs = html.getElementsByClass("commontable_list").select("tr:gt(0)");
        response.getRecords().clear();

        for (Element record : cdrs) {
            String date = record.select("td:eq(0)").text();
            // Integer division by 1000 drops the remainder, so a cell of "2500" gives 2. Text that
            // is not a plain integer throws NumberFormatException and fails the whole conversion.
            int credit = Integer.parseInt(record.select("td:eq(2)").text()) / 1000;
            String type = record.select("td:eq(3)").text();
            response.getRecords().add(new UsageRecord(credit, DateUtils.FORMATTER.parseDate(date), type));
        }
        return response;
    }
}
