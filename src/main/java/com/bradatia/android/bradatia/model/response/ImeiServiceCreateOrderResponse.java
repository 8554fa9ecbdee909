/*
 * Adds no fields; the reply is read through ServiceResponse alone.
 */
package com.bradatia.android.bradatia.model.response;

public class ImeiServiceCreateOrderResponse extends ServiceResponse {
}
