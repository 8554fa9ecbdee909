/*
 * Order lookup result: ServiceResponse fields plus the list of orders found.
 */
package com.bradatia.android.bradatia.model.response.Order;

import com.bradatia.android.bradatia.model.response.ServiceResponse;

import java.util.List;

public class CheckOrderResponse extends ServiceResponse {
    public List<Order> orders;
}
