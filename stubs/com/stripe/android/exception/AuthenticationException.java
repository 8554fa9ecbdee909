// Stand-in for the Stripe Android SDK, written for this project; not the real SDK.
package com.stripe.android.exception;

/**
 * Extends Exception directly, not StripeException as in Stripe.
 */
public class AuthenticationException extends Exception {
}
