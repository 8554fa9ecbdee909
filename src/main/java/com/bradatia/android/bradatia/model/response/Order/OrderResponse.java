package com.bradatia.android.bradatia.model.response.Order;

import com.bradatia.android.bradatia.model.response.ServiceResponse;

/**
 * The message of a successful order is the new order's id.
 */
public class OrderResponse extends ServiceResponse {
}
