/*
 * Holds one order as the server sends it, including the related manufacturer, country, network and
 * IMEI service title. It and every nested type are Serializable, so a whole order can go into an
 * Intent or Bundle extra. A field of a non-serializable type would make that fail.
 */
package com.bradatia.android.bradatia.model.response.Order;

import com.bradatia.android.bradatia.model.response.country.Country;
import com.bradatia.android.bradatia.model.response.manufacturer.Manufacturer;
import com.bradatia.android.bradatia.model.response.network.Network;

import java.io.Serializable;

/**
 * Field names map directly to the order JSON keys.
 */
public class Order implements Serializable {
    public int id;
    public String email;
    public String imei;
    public String order_status;
    public String created_at;
    public String cost;
    public String delivery_time;
    public String prd;
    public String mep;
    public String unlock_code;
    public String failure_reason;
    public int is_paid;
    public int is_imei_service;
    public String service_type;
    public ImeiService imei_service;
    public Manufacturer manufacturer;
    public Country country;
    public Network network;

    public static class ImeiService implements Serializable {
        public String title;
    }
}
