/*
 * Lazily builds a single shared SharedPrefs holding the application context. The first call
 * creates it, and every later call returns the same instance whatever context is passed.
 */
package com.bradatia.android.bradatia.data;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SharedPrefs_
    extends SharedPrefs
{

    private Context appContext;
    private static SharedPrefs_ instance_;

    private SharedPrefs_(Context context) {
        appContext = context;
    }

    public static SharedPrefs_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is cleared while the bean is built and restored afterwards, so
            // nothing attaches to an activity's notifier.
            OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new SharedPrefs_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = appContext;
    }

}
