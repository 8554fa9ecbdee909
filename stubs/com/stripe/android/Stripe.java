// Stand-in for the Stripe Android SDK, written for this project; not the real SDK.
package com.stripe.android;

import android.content.Context;

import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.model.Card;

public class Stripe {

    /**
     * Key unchecked, unlike Stripe's constructor.
     */
    public Stripe(Context context, String publishableKey) throws AuthenticationException {
    }

    /** Never charges: always reports on the calling thread that the payment did not go through. */
    public void createToken(Card card, TokenCallback callback) {
        callback.onError(new Exception("The payment service is not available in this build. Your card was not charged."));
    }
}
