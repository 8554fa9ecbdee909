/*
 * FAQ call result: the ServiceResponse fields plus the FAQ text.
 */
package com.bradatia.android.bradatia.model.response;

public class FaqResponse extends ServiceResponse {
    public String faq;
}
