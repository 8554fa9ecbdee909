/*
 * Declares the HTTP endpoints as a Retrofit interface, where each method only describes a request.
 * The Retrofit instance that creates it supplies the base URL, the HTTP client and the Gson
 * converter that turns the JSON body into the declared response type. Nothing is sent until the
 * returned Call is executed or enqueued. GET methods carry their parameters in the URL, while the
 * form-encoded POST methods send each @Field as a name=value pair in the request body.
 */
package com.bradatia.android.bradatia.route;

import com.bradatia.android.bradatia.model.response.Charge;
import com.bradatia.android.bradatia.model.response.DataResponse;
import com.bradatia.android.bradatia.model.response.FaqResponse;
import com.bradatia.android.bradatia.model.response.ImeiServiceCreateOrderResponse;
import com.bradatia.android.bradatia.model.response.ImeiServiceResponse;
import com.bradatia.android.bradatia.model.response.MenuResponse;
import com.bradatia.android.bradatia.model.response.Order.CheckOrderResponse;
import com.bradatia.android.bradatia.model.response.Order.OrderDetailResponse;
import com.bradatia.android.bradatia.model.response.Order.OrderResponse;
import com.bradatia.android.bradatia.model.response.ServiceResponse;
import com.bradatia.android.bradatia.model.response.country.CountryResponse;
import com.bradatia.android.bradatia.model.response.manufacturer.ManufacturerResponse;
import com.bradatia.android.bradatia.model.response.network.NetworkResponse;
import com.bradatia.android.bradatia.model.response.product.ProductResponse;
import com.bradatia.android.bradatia.model.response.product.SettingResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    /*--- Country and Model Data ---*/
    @GET("countries")
    Call<CountryResponse> getCountries();

    @GET("manufacturers")
    Call<ManufacturerResponse> getManufacturers();

    @GET("products")
    Call<ProductResponse> getProducts();

    /**
     * Sends product_id as a query parameter, so "7" requests data?product_id=7. A null value is
     * left out by Retrofit, which makes the request the same as getData().
     */
    @GET("data")
    Call<DataResponse> getDataById(@Query("product_id") String product_id);

    @GET("data")
    Call<DataResponse> getData();

    @FormUrlEncoded
    @POST("validate-order")
    Call<ServiceResponse> validateOrder(@Field("email") String email,
                                        @Field("imei") String imei, @Field("model_id") String model_id);

    @FormUrlEncoded
    @POST("contact")
    Call<ServiceResponse> contact(@Field("name") String name,
                                  @Field("email") String email, @Field("phone") String phone,
                                  @Field("subject") String subject, @Field("message") String message);


    /**
     * capture is encoded as the text true or false, and PaymentAPI.createCharge always passes
     * false.
     */
    @FormUrlEncoded
    @POST("charges")
    Call<Charge> createCharge(@Field("amount") String amount,
                              @Field("currency") String currency,
                              @Field("source") String source,
                              @Field("description") String description,
                              @Field("capture") boolean capture);

    /**
     * The query string is fixed in the path, so every call sends length=10 and start=0 and callers
     * cannot change them.
     */
    @GET("videos?length=10&start=0")
    Call<ServiceResponse> getTopRatedMovies();


    @GET("get-settings")
    Call<SettingResponse> getSetting();

    /**
     * The three int ids are sent as decimal text. Any String field passed as null is left out of
     * the body rather than sent empty, so the server sees only the fields that were set.
     */
    @FormUrlEncoded
    @POST("orders")
    Call<OrderResponse> postOrder(@Field("email") String email,
                                  @Field("imei") String imei, @Field("prd") String prd,
                                  @Field("mep") String mep, @Field("model_id") String model_id,
                                  @Field("device_id") String device_id,
                                  @Field("charge_id") String charge_id,
                                  @Field("payment_id") String payment_id,
                                  @Field("payment_gateway") String payment_gateway,
                                  @Field("pending_payment") String pending_payment,
                                  @Field("device_token") String device_token,
                                  @Field("mobile") String mobile,
                                  @Field("notification") String notification,
                                  @Field("manufacturer_id") int manufacturer_id,
                                  @Field("network_id") int network_id,
                                  @Field("country_id") int country_id);

    /**
     * id replaces {id} in the path, so "42" posts to orders/42/pay. Retrofit URL-encodes the value
     * by default, and the payment fields go in the form body.
     */
    @FormUrlEncoded
    @POST("orders/{id}/pay")
    Call<OrderResponse> payOrder(@Path("id") String id,
                                 @Field("payment_id") String payment_id,
                                 @Field("payment_gateway") String payment_gateway,
                                 @Field("payment_data") String payment_data);


    /**
     * The email is the only value sent to look up orders, and the reply uses a different response
     * type from postOrder.
     */
    @FormUrlEncoded
    @POST("check-order-status")
    Call<CheckOrderResponse> checkOrder(@Field("email") String email);


    /**
     * Uses the same path substitution as payOrder, but as a GET with no body.
     */
    @GET("orders/{id}")
    Call<OrderDetailResponse> getOrderDetail(@Path("id") String order_id);



/*--- Manufacturer and Menu  ---*/

    @GET("manufacture-apps/{id}/menus")
    Call<MenuResponse> getAppMenus(@Path("id") int id);

/*--- Help  ---*/

    @GET("faq")
    Call<FaqResponse> getFaq(@Query("language") String language);


    @GET("imei-services")
    Call<ImeiServiceResponse> getImeiServices();


    /**
     * The path has no leading slash, so it is resolved under the base URL's path instead of
     * replacing it. All ten values are sent as form fields.
     */
    @FormUrlEncoded
    @POST("freeimeiapp/imei-service/orders")
    Call<ImeiServiceCreateOrderResponse> createImeiServiceOrder(@Field("email") String email, @Field("imei_service_id") String imei_service_id,
                                                                @Field("app_name") String app_name, @Field("imei") String imei, @Field("prd") String prd,
                                                                @Field("serial_number") String serial_number, @Field("service_type") String service_type, @Field("device_token") String device_token,
                                                                @Field("cost_type") String cost_type, @Field("device_id") String device_id);

    @GET("networks")
    Call<NetworkResponse> getNetworks();

}
