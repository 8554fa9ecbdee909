package com.bradatia.android.bradatia.model.response.network;

import java.io.Serializable;

/**
 * A network an unlock can be ordered for; price is the unlock price in dollars.
 */
public class Network implements Serializable {
    public int id;
    public String title;
    /**
     * Kept as text, e.g. "25.00", so it must be parsed before any arithmetic.
     */
    public String price;
}
