/*
 * Single-order result: ServiceResponse fields plus the order itself.
 */
package com.bradatia.android.bradatia.model.response.Order;

import com.bradatia.android.bradatia.model.response.ServiceResponse;

public class OrderDetailResponse extends ServiceResponse {
    public Order order;
}
