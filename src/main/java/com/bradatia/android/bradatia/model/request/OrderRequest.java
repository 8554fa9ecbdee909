package com.bradatia.android.bradatia.model.request;

/**
 * Field names match the fields of the order request that ApiInterface.postOrder sends.
 */
public class OrderRequest {
    public String email;
    public String imei;
    public String prd;
    public String mep;
    public String model_id;
    public String device_id;
    public String charge_id;
    public String payment_id;
    public String payment_gateway;
    public String pending_payment;
    public String device_token;
    public String mobile;
    public String notification;
    /**
     * The numeric ids are 0 when never set.
     */
    public int manufacturer_id;
    public int network_id;
    public int country_id;
    /**
     * cost is not among the fields RestAPI.postOrder sends.
     */
    public String cost;
}
