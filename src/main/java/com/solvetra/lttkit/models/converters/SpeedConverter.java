/*
 * Reads the ordered-products page and maps the first cell of its last table row to a DataPlan by
 * substring tests, storing it in a StatusModel. Text that matches none of the known plan names
 * gives DataPlan.UNKNOWN.
 */
package com.solvetra.lttkit.models.converters;

import com.solvetra.lttkit.models.DataPlan;
import com.solvetra.lttkit.models.response.StatusModel;

import java.io.IOException;

import okhttp3.ResponseBody;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import retrofit2.Converter;

/*************************************************************
 * This controller is to parse the subscribed data plan
 * from the ordered products page.
 *
 */
public final class SpeedConverter implements Converter<ResponseBody, StatusModel> {
    @Override
    public StatusModel convert(ResponseBody body) throws IOException {
        StatusModel response = new StatusModel();

        // The plan is in the first cell of the last row
        Document html = Jsoup.parse(body != null ? body.string() : null);
        // Collects every tr in the document, not only the rows of one table, so the last row of
        // the whole page decides the plan.
        Elements elements = html.getElementsByTag("tr");

        // At least one row is needed: with none, get(-1) throws IndexOutOfBoundsException.
        String currentStatus = elements.get(elements.size() - 1).select("td:eq(0)").text();
        String wimax_1 = "1 Mbps";
        String wimax_2 = "2 Mbps";
        String lana_2 = "Lana";
        // The ADSL names have no space before Mbps, so the "1 Mbps" and "2 Mbps" tests above do
        // not catch them.
        String adsl_1 = "Libya ADSL B'kayfek speed up to 1Mbps";
        String adsl_2 = "Libya ADSL_ speed up to 2Mbps";
        String adsl_4 = "Libya ADSL_ speed up to 4Mbps";
        String adsl_8 = "Libya ADSL_ speed up to 8Mbps";
        String ltt4g_10 = "LTT4G Package Profile1";
        String ltt4g_30 = "LTT4G Package Profile3";
        String ltt4g_20 = "LTT4G Package Profile2";


        // The first contains test that passes wins, so a more specific name must come before any
        // name it includes. For example, "LTT4G Package Profile2" fails every earlier test and
        // yields LTT4G_20GB, because Profile2 is tested before Profile3.
        response.setStatus(
                (currentStatus.contains(wimax_1) ? DataPlan.WIMAX_1MP :
                        (currentStatus.contains(wimax_2) ? DataPlan.WIMAX_2MP  :
                                (currentStatus.contains(lana_2) ? DataPlan.WIMAX_LANA2MP  :
                                        (currentStatus.contains(adsl_1) ? DataPlan.ADSL_1MP  :
                                                (currentStatus.contains(adsl_2) ? DataPlan.ADSL_2MP  :
                                                        (currentStatus.contains(adsl_4) ? DataPlan.ADSL_4MP  :
                                                                (currentStatus.contains(adsl_8) ? DataPlan.ADSL_8MP  :
                                                                        (currentStatus.contains(ltt4g_10) ? DataPlan.LTT4G_10GB  :
                                                                                (currentStatus.contains(ltt4g_20) ? DataPlan.LTT4G_20GB  :
                                                                                        (currentStatus.contains(ltt4g_30) ? DataPlan.LTT4G_30GB  :
                                                                                                DataPlan.UNKNOWN)))))))))));



        return response;
    }
}
