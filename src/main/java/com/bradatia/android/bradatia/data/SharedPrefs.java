/*
 * Holds a Context that the generated subclass fills with the application context.
 */
package com.bradatia.android.bradatia.data;

import android.content.Context;

import org.androidannotations.annotations.RootContext;

public class SharedPrefs {
    @RootContext
    Context context;
}
