/*
 * Fetches the verification-code image through the shared LttClient API and shows it in the given
 * ImageView. The request runs asynchronously, and on failure load is called again for the same
 * view.
 */
package com.solvetra.lttkit.format.view;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.solvetra.lttkit.models.session.LttApi;
import com.solvetra.lttkit.models.session.LttClient;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ImageLoader {

    private ImageLoader() {
    }

    public static final ImageLoader instance = new ImageLoader();

    public final static void load(final ImageView imageView, String url) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Intrinsics.checkParameterIsNotNull(url, "url");
        LttApi api = LttClient.companion.getClient().getApi();
        // Nothing is requested if the client has no API or the API returns no call.
        if (api != null) {
            Call<ResponseBody> call = api.fetchVerifyCode();
            if (call != null) {
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        InputStream stream = null;
                        ResponseBody body = response != null ? response.body() : null;
                        if (body != null) stream = body.byteStream();
                        // A missing body leaves stream null, so BitmapFactory.decodeStream returns
                        // null and the view is cleared rather than left unchanged.
                        imageView.setImageBitmap(BitmapFactory.decodeStream(stream));
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // request the image again
                        ImageLoader.load(imageView, "_");
                    }
                });
            }
        }
    }

}
