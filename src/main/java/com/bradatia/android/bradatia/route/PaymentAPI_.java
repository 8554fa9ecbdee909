/*
 * Supplies one lazily created PaymentAPI per process, bound to the application context so no
 * Activity is held. It fills in the preferences and context before running init().
 */
package com.bradatia.android.bradatia.route;

import android.content.Context;

import com.bradatia.android.bradatia.data.SharedPrefs_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentAPI_
        extends PaymentAPI {

    private Context context_;
    private static PaymentAPI_ instance_;

    private PaymentAPI_(Context context) {
        context_ = context;
    }

    public static PaymentAPI_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view notifier is cleared during construction and restored afterwards, so
            // construction runs with no notifier in place.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PaymentAPI_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        sharedPreferences = SharedPrefs_.getInstance_(context_);
        context = context_;
        init();
    }

}
