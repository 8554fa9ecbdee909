/*
 * Adds no fields; the reply is read as a plain ServiceResponse.
 */
package com.bradatia.android.bradatia.model.response.product;

import com.bradatia.android.bradatia.model.response.ServiceResponse;

public class ProductResponse extends ServiceResponse {
}
