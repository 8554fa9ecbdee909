/*
 * Groups stateless helpers with two static slots, instruction and globalSetting, that the whole
 * process shares. MainActivity stores the server Setting there and other code reads it back,
 * getting null until something is stored. Each date helper builds a fresh SimpleDateFormat in US
 * locale per call, so no formatter state is shared between calls.
 */
package com.bradatia.android.bradatia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bradatia.android.bradatia.model.response.product.Setting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers: input rules, dates, the phone's IMEI, and the settings the server gave.
 */
public class Util {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * The month needs a leading zero and must be 01 to 12, with a two-digit year, so 1/25 and
     * 13/25 do not match.
     */
    private static final Pattern EXPIRE_DATE = Pattern.compile("^(0[1-9]|1[0-2])/(\\d{2})$");
    private static final String SERVER_DATE = "yyyy-MM-dd HH:mm:ss";

    private static String instruction;
    private static Setting globalSetting;

    public static boolean regexEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static void saveUser(Context context, String name, String email) {
        // Written to the private "user" preferences file under name and email; apply() writes in
        // the background.
        SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        prefs.edit().putString("name", name).putString("email", email).apply();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network this is null, which counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * Needs the READ_PHONE_STATE permission.
     */
    public static String getIMEI(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Uses getImei from API 26 on and getDeviceId before it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getImei() : manager.getDeviceId();
    }

    public static String getInstruction() {
        return instruction;
    }

    public static void setInstruction(String url) {
        instruction = url;
    }

    public static Setting getGlobalSetting() {
        return globalSetting;
    }

    public static void setGlobalSetting(Setting setting) {
        globalSetting = setting;
    }

    /**
     * The server's "yyyy-MM-dd HH:mm:ss" time as a date for people; any other text is returned as
     * it is.
     */
    public static String getDate(String created_at) {
        // Both null and an empty string give "".
        if (TextUtils.isEmpty(created_at)) {
            return "";
        }
        try {
            // parse may stop before the end of the text, so characters after the seconds are
            // ignored.
            Date date = new SimpleDateFormat(SERVER_DATE, Locale.US).parse(created_at);
            return dateToString(date, "MMM d, yyyy HH:mm");
        } catch (ParseException e) {
            return created_at;
        }
    }

    /**
     * "MM/yy" as {month, four-digit year}; null when the text is not such a date.
     */
    public static int[] extractExpireDate(String text) {
        Matcher matcher = EXPIRE_DATE.matcher(text.trim());
        if (!matcher.matches()) {
            return null;
        }
        // The year is 2000 plus the two digits matched.
        return new int[]{Integer.parseInt(matcher.group(1)), 2000 + Integer.parseInt(matcher.group(2))};
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * No payment key ships with the app: the payment service gets an empty one.
     */
    public static String getStripePublishableKey() {
        return "";
    }

    public static String getSecret_Key() {
        return "";
    }
}
