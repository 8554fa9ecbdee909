/*
 * Each public method maps its arguments onto one ApiInterface call and hands it to enqueue, with a
 * call name used in log and toast text. init() must run after context is set and before any call,
 * since it builds apiService from the context's api_base_url string; RestAPI_ does both in that
 * order. enqueue and onExceptionalResponse decide what reaches the listener: the parsed body, or
 * null after a toast.
 */
package com.bradatia.android.bradatia.route;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.data.SharedPrefs;
import com.bradatia.android.bradatia.model.request.ContactRequest;
import com.bradatia.android.bradatia.model.request.OrderRequest;
import com.bradatia.android.bradatia.model.response.DataResponse;
import com.bradatia.android.bradatia.model.response.FaqResponse;
import com.bradatia.android.bradatia.model.response.Order.CheckOrderResponse;
import com.bradatia.android.bradatia.model.response.Order.OrderDetailResponse;
import com.bradatia.android.bradatia.model.response.Order.OrderResponse;
import com.bradatia.android.bradatia.model.response.ServiceResponse;
import com.bradatia.android.bradatia.model.response.country.CountryResponse;
import com.bradatia.android.bradatia.model.response.manufacturer.ManufacturerResponse;
import com.bradatia.android.bradatia.model.response.network.NetworkResponse;
import com.bradatia.android.bradatia.model.response.product.SettingResponse;
import com.bradatia.android.bradatia.service.RouteListener;
import com.bradatia.android.bradatia.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's own server, at the base URL of the api_base_url setting. Every call ends in its
 * listener; a failure shows its message and hands on null.
 */
public class RestAPI {

    private static final String TAG = "RestAPI";

    Context context;

    public SharedPrefs sharedPreferences;

    ApiInterface apiService;

    public void init() {
        // Callbacks run on the main thread, where the screens update their views.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build();
        apiService = retrofit.create(ApiInterface.class);
    }

    public void contact(ContactRequest req, RouteListener<ServiceResponse> res) {
        enqueue(apiService.contact(req.name, req.email, req.phone, req.subject, req.message), res, "contact");
    }

    public void getFaq(String language, RouteListener<FaqResponse> res) {
        enqueue(apiService.getFaq(language), res, "getFaq");
    }

    public void getData(RouteListener<DataResponse> res) {
        enqueue(apiService.getData(), res, "getData");
    }

    public void getSetting(RouteListener<SettingResponse> res) {
        enqueue(apiService.getSetting(), res, "getSetting");
    }

    public void getOrderId(int orderId, RouteListener<OrderDetailResponse> res) {
        // ApiInterface takes the id as text, so 42 is sent as "42".
        enqueue(apiService.getOrderDetail(String.valueOf(orderId)), res, "getOrderDetail");
    }

    public void checkOrder(String email, RouteListener<CheckOrderResponse> res) {
        enqueue(apiService.checkOrder(email), res, "checkOrder");
    }

    public void postOrder(OrderRequest req, RouteListener<OrderResponse> res) {
        // Arguments go in ApiInterface.postOrder's parameter order. A field of OrderRequest
        // reaches the server only if it is passed here.
        enqueue(apiService.postOrder(req.email, req.imei, req.prd, req.mep, req.model_id, req.device_id,
                req.charge_id, req.payment_id, req.payment_gateway, req.pending_payment,
                req.device_token, req.mobile, req.notification,
                req.manufacturer_id, req.network_id, req.country_id), res, "postOrder");
    }

    public void getManufacturers(RouteListener<ManufacturerResponse> res) {
        enqueue(apiService.getManufacturers(), res, "getManufacturers");
    }

    public void getNetworks(RouteListener<NetworkResponse> res) {
        enqueue(apiService.getNetworks(), res, "getNetworks");
    }

    public void getCountries(RouteListener<CountryResponse> res) {
        enqueue(apiService.getCountries(), res, "getCountries");
    }

    private <T> void enqueue(Call<T> call, final RouteListener<T> res, final String functionName) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, retrofit2.Response<T> response) {
                // Retrofit gives a null body for a non-2xx status, so an error reply takes the
                // else branch.
                T server_res = response.body();
                if (server_res != null)
                    res.onSuccess(server_res);
                else {
                    // The toast shows the HTTP reason phrase and the call name; for example, a 404
                    // with reason Not Found on getFaq shows "Not Found - getFaq".
                    postMessage(response.raw().message() + " - " + functionName);
                    res.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Retrofit calls this for network errors and for failures while turning the reply
                // into T.
                onExceptionalResponse(t, res, functionName);
            }
        });
    }

    /* **************************************************************************************
     *
     * Error Handling
     */
    private void onExceptionalResponse(Throwable t, RouteListener res, String functionName) {
        // The connection is checked first, so offline users see the connection message rather than
        // the exception text.
        if (!Util.isNetworkConnected(context)) {
            postMessage(context.getString(R.string.errors_connection));
        } else {
            Log.e(TAG, "RestAPI Exception : " + functionName + " - " + t.getMessage());
            postMessage(t.getMessage());
        }
        // Reports null here too, so a listener waiting on a failed call still hears back.
        res.onSuccess(null);
    }

    void postMessage(String message) {
        Log.e(TAG, "RestAPI Exception : " + message);
        // Toast needs a Looper thread; callers here run on the main thread through the callback
        // executor set in init().
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
