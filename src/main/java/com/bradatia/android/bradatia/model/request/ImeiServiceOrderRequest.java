/*
 * Public fields that describe an IMEI service order: the service id, device identifiers, cost,
 * payment details and contact email.
 */
package com.bradatia.android.bradatia.model.request;

public class ImeiServiceOrderRequest {
    public int imei_service_id;
    public String imei;
    public String device_id;
    public double cost;
    public String payment_data;
    public String payment_gateway;
    public String payment_id;
    public String prd;
    public String serial_number;
    public String email;
    public String service_type;
}
