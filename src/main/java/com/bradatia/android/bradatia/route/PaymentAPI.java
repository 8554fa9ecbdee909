/*
 * Wraps the charge endpoint of the payment service at BASE_URL. init() builds an OkHttp client
 * that adds a bearer Authorization header, then a Retrofit instance over that client, and
 * createCharge() enqueues the request and reports the result to a RouteListener. context must be
 * set before init() runs, as PaymentAPI_ does, because error handling shows toasts with it. Every
 * outcome, failures included, reaches the listener through onSuccess, where null means no charge.
 */
package com.bradatia.android.bradatia.route;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.data.SharedPrefs;
import com.bradatia.android.bradatia.model.request.PaymentRequest;
import com.bradatia.android.bradatia.model.response.Charge;
import com.bradatia.android.bradatia.service.RouteListener;
import com.bradatia.android.bradatia.utils.Util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PaymentAPI {

    private static final String TAG = "RestAPI";

    /**
     * Shared by all instances, and init() builds it, and assigns apiService, only while it is
     * still null.
     */
    private static Retrofit retrofit = null;
    public static final String BASE_URL = "https://api.stripe.com/v1/";

    Context context;

    public SharedPrefs sharedPreferences;

    ApiInterface apiService;

    public void init() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Adds the secret key as bearer token to every request
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder builder = original.newBuilder();
                // Util.getSecret_Key() is read on each request, so a changed key takes effect
                // without rebuilding the client.
                builder.header("Authorization", "Bearer " + Util.getSecret_Key());
                // Reuses the original method and body, so a POST keeps its form data and only the
                // header differs.
                Request request = builder.method(original.method(), original.body()).build();
                return chain.proceed(request);
            }
        });
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create());
        OkHttpClient client = httpClient.build();

        if (retrofit == null) {
            retrofit = builder.client(client).build();
            apiService = retrofit.create(ApiInterface.class);
        }
    }



    public void createCharge(PaymentRequest request, final RouteListener<Charge> res) {
        Call<Charge> restData = apiService.createCharge(request.amount, request.currency, request.source, request.description, false);

        restData.enqueue(new Callback<Charge>() {
            @Override
            public void onResponse(Call<Charge> call, retrofit2.Response<Charge> response) {
                // Retrofit gives a null body for non-2xx responses, so an HTTP error is toasted
                // with its status message and passed on as null.
                Charge server_res = response.body();
                if (server_res != null)
                    res.onSuccess(server_res);
                else {
                    postMessage(response.raw().message() + " - createCharge");
                    res.onSuccess(null);
                }
            }
            @Override
            public void onFailure(Call<Charge> call, Throwable t) {
                // Log error here since request failed
                onExceptionalResponse(t, res, "createCharge");
                Log.e(TAG, t.toString());
            }
        });
    }


    /* **************************************************************************************
     *
     * Error Handling
     */
    private void onExceptionalResponse(Throwable t, RouteListener res, String functionName) {
        // With no connection the user sees the localized connection error instead of the exception
        // text. Both branches end with onSuccess(null), so the listener is always called back.
        if (!Util.isNetworkConnected(context)) {
            postMessage(context.getString(R.string.errors_connection));
            res.onSuccess(null);
        } else {
            Log.e(TAG, "RestAPI Exception : " + functionName + " - " + t.getMessage());
            postMessage(t.getMessage());
            res.onSuccess(null);
        }
    }

    void postMessage(String message) {
        Log.e(TAG, "RestAPI Exception : " + message);
        // Retrofit delivers enqueue callbacks on the Android main thread, which the Toast needs.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
