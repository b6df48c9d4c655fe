package com.solvetra.lttkit.models.converters;

import com.solvetra.lttkit.models.response.StatefulModel;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/*************************************************************
 * This controller ignores the response body and returns
 * an empty model.
 *
 */
public final class EmptyConverter implements Converter<ResponseBody, StatefulModel> {
    /**
     * Closes the body without reading it and returns a fresh StatefulModel, so the content never
     * affects the result.
     */
    @Override
    public StatefulModel convert(ResponseBody body) {
        body.close();
        return new StatefulModel();
    }
}
