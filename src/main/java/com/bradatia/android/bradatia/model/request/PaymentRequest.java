package com.bradatia.android.bradatia.model.request;

/**
 * A charge: amount in cents, currency, card token as source, description.
 */
public class PaymentRequest {
    /**
     * Cents as text, e.g. "1999" for 19.99.
     */
    public String amount;
    public String currency;
    public String source;
    public String description;
}
