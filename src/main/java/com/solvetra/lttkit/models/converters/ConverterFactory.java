/*
 * Picks the response converter by the exact declared return type of an API method, so each model
 * class is parsed by one HTML converter.
 */
package com.solvetra.lttkit.models.converters;

import com.solvetra.lttkit.models.response.DetailRecord;
import com.solvetra.lttkit.models.response.PriceModel;
import com.solvetra.lttkit.models.response.RecordList;
import com.solvetra.lttkit.models.response.SessionList;
import com.solvetra.lttkit.models.response.StatefulModel;
import com.solvetra.lttkit.models.response.StatusModel;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Converter<ResponseBody, ?> converter;

        // Types are compared by identity, so a subclass or a parameterized type never matches any
        // branch below.
        if (type == StatefulModel.class) {
            converter = new EmptyConverter();
        } else if (type == DetailRecord.class) {
            converter = new StatusConverter();
        } else if (type == StatusModel.class) {
            converter = new SpeedConverter();
        } else if (type == RecordList.class) {
            converter = new CallRecordConverter();
        } else if (type == SessionList.class) {
            converter = new CdrHistoryConverter();
        } else if (type == PriceModel.class) {
            converter = new VoucherConverter();
        } else {
            // The base Converter.Factory returns null here, which tells Retrofit to try its other
            // converters, such as its built-in ones for ResponseBody and Void.
            converter = super.responseBodyConverter(type, annotations, retrofit);
        }
        return converter;
    }
}
