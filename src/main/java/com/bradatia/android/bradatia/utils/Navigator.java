/*
 * Opens each app screen through its intent builder and attaches the extras that screen reads.
 * OrderId, Message and Payment are those extra keys, so the sender and the receiving screen must
 * use the same constant.
 */
package com.bradatia.android.bradatia.utils;

import android.app.Activity;
import android.content.Intent;

import com.bradatia.android.bradatia.activities.ContactActivity_;
import com.bradatia.android.bradatia.activities.FaqActivity_;
import com.bradatia.android.bradatia.activities.MainActivity_;
import com.bradatia.android.bradatia.activities.OrderDetailActivity_;
import com.bradatia.android.bradatia.activities.OrderResultActivity_;
import com.bradatia.android.bradatia.activities.OrderStatusActivity_;
import com.bradatia.android.bradatia.activities.PaymentActivity_;
import com.bradatia.android.bradatia.activities.UnlockOtherActivity_;
import com.bradatia.android.bradatia.model.request.OrderRequest;
import com.google.gson.Gson;

/**
 * Opens the app's screens, with the intent extras they read.
 */
public class Navigator {
    public static final String OrderId = "OrderId";
    public static final String Message = "Message";
    public static final String Payment = "Payment";

    public static void openMainScreen(Activity activity) {
        // With CLEAR_TOP, if the home screen is already in the task, the screens above it are
        // closed and it is brought forward instead of stacked again.
        MainActivity_.intent(activity).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
    }

    public static void openContactScreen(Activity activity) {
        ContactActivity_.intent(activity).start();
    }

    public static void openFaqScreen(Activity activity) {
        FaqActivity_.intent(activity).start();
    }

    public static void openOrderStatusScreen(Activity activity) {
        OrderStatusActivity_.intent(activity).start();
    }

    /**
     * The unlock order form reads no extras, so data and flag are not passed on.
     */
    public static void openUnlockOtherScreen(Activity activity, Object data, boolean flag) {
        UnlockOtherActivity_.intent(activity).start();
    }

    public static void openOrderDetailScreen(Activity activity, int orderId) {
        OrderDetailActivity_.intent(activity).extra(OrderId, orderId).start();
    }

    public static void openOrderDetailScreenFromPush(Activity activity, int orderId) {
        // The extra "type" set to "push_notification" lets the detail screen tell a push launch
        // from an in-app one.
        OrderDetailActivity_.intent(activity).extra(OrderId, orderId).extra("type", "push_notification").start();
    }

    public static void openOrderResultScreen(Activity activity, String message) {
        OrderResultActivity_.intent(activity).extra(Message, message).start();
    }

    public static void openPaymentScreen(Activity activity, OrderRequest order) {
        // The request travels as a Gson JSON string, so the payment screen must parse it back with
        // Gson. Gson leaves null fields out of the text by default.
        PaymentActivity_.intent(activity).extra(Payment, new Gson().toJson(order)).start();
    }
}
