/*
 * Parses the call-record history page into a SessionList with one ViewState per data row of the
 * commontable_list table; a null body yields an empty list.
 */
package com.solvetra.lttkit.models.converters;

import com.solvetra.lttkit.models.ViewState;
import com.solvetra.lttkit.models.response.SessionList;
import com.solvetra.lttkit.format.DateUtils;
import com.solvetra.lttkit.format.ViewType;

import java.io.IOException;

import okhttp3.ResponseBody;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import retrofit2.Converter;

public final class CdrHistoryConverter implements Converter<ResponseBody, SessionList> {
    @Override
    public SessionList convert(ResponseBody body) throws IOException {
        SessionList response = new SessionList();

        if (body != null) {
        Document html = Jsoup.parse(body.string());

        // Find the result rows and fill the array with them
        Elements cdrs = html.getElementsByClass("commontable_list").select("tr:gt(0)");
        response.getSessions().clear();

        for (Element record : cdrs) {
            ViewState session = new ViewState(ViewType.DEFAULT);
            // Columns 4 and 5 hold the start and end times, 6 the amount and 8 the balance.
            // parseDouble throws NumberFormatException on text that is not a number.
            session.setStartTime(DateUtils.FORMATTER.parseDate(record.select("td:eq(4)").text()));
            session.setEndTime(DateUtils.FORMATTER.parseDate(record.select("td:eq(5)").text()));
            session.setAmount(Double.parseDouble(record.select("td:eq(6)").text()));
            session.setBalance(Double.parseDouble(record.select("td:eq(8)").text()));
            // Loading is true when start and end fall on the same day of the year, so 23:50 to
            // 00:10 the next day gives false. Only the day of the year is compared, not the year.
            session.setLoading(new org.joda.time.DateTime(session.getStartTime()).getDayOfYear() == new org.joda.time.DateTime(session.getEndTime()).getDayOfYear());
            response.getSessions().add(session);

        }
    }
        return response;
    }
}
