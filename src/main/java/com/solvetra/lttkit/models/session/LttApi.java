/*
 * Declares the Retrofit endpoints under the base URL. Each method's return type picks its parser
 * in ConverterFactory: DetailRecord goes to StatusConverter and RecordList to CallRecordConverter.
 * ResponseBody and Void are left to Retrofit's built-in converters.
 */
package com.solvetra.lttkit.models.session;

import com.solvetra.lttkit.models.response.DetailRecord;
import com.solvetra.lttkit.models.response.PriceModel;
import com.solvetra.lttkit.models.response.RecordList;
import com.solvetra.lttkit.models.response.SessionList;
import com.solvetra.lttkit.models.response.StatusModel;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LttApi {

    /**
     * fetchStatus and fetchInfo request the same page and both parse it as a DetailRecord.
     */
    @GET(value = "nser/")
    Call<DetailRecord> fetchStatus();

    @GET(value = "nser/")
    Call<DetailRecord> fetchInfo();

    @GET(value = "nser/verifycode?")
    Call<ResponseBody> fetchVerifyCode();

    /**
     * SessionCookieJar saves cookies to preferences only for a response whose URL equals the base
     * URL plus this exact path and query, so both strings must change together.
     */
    @POST(value = "nser/login/loginToECAction.do?method=loginToEC")
    @FormUrlEncoded
    Call<DetailRecord> login(@FieldMap Map<String, String> body);

    @GET(value = "nser/OV/OVLogoutAction.do")
    Call<Void> logout();

    /**
     * The page number is appended as a pageno query parameter after the fixed page size of 20.
     */
    @POST(value = "nser/BusinessInfoQuery/STGetCDRhistoryAction.do?method=getCDRhis&pagesize=20")
    @FormUrlEncoded
    Call<SessionList> queryCallRecords(@Query(value = "pageno") String pageNo,
                                       @FieldMap Map<String, String> body);

    @POST(value = "nser/BusinessInfoQuery/STGetCDRhistoryAction.do?" +
            "method=getCDRhis&type_con=&type_int=&type_sms=&" +
            "type_mms=&date=date&serverType=often1")
    @FormUrlEncoded
    Call<SessionList> queryCdrByType(@FieldMap Map<String, String> body);

    @POST(value = "nser/payment/queryPaymentHistory.do?method=queryResult")
    @FormUrlEncoded
    Call<RecordList> queryPayments(@FieldMap Map<String, String> body);


    @GET(value = "nser/BusinessInfoQuery/STGetCDRhistoryAction.do?method=init")
    Call<SessionList> initCdrHistory();

    @GET(value = "nser/queryProduct/queryOrderProduct.do?method=query")
    Call<StatusModel> queryOrderProducts();

    @POST(value = "nser/VoucherCardAction.do?method=rechargeByVoucherCard")
    @FormUrlEncoded
    Call<PriceModel> rechargeVoucher(@FieldMap Map<String, String> body);

    @GET(value = "nser/VoucherCardAction.do?method=init")
    Call<PriceModel> initVoucher();

}
