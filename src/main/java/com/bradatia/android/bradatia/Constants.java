/*
 * Shared string keys and values for push handling. PUSH_NOTIFICATION is the action of the local
 * broadcast sent for each push. PushNotification.TYPE then tells receivers which kind it was:
 * NEW_PUSH_NOTIFICATION or ZOPIM_CHAT_MESSAGE.
 */
package com.bradatia.android.bradatia;

/**
 * Application-wide constants.
 */
public class Constants {
    // Intent actions
    public static final String RECEIVED_DEVICE_TOKEN = "RECEIVED_DEVICE_TOKEN";
    public static final String DEVICE_TOKEN = "DEVICE_TOKEN";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String NEW_PUSH_NOTIFICATION = "NEW_PUSH_NOTIFICATION";
    public static final String ZOPIM_CHAT_MESSAGE = "ZOPIM_CHAT_MESSAGE";


    public static final int MANUFACTURER_APP_ID = 6;//LG Unlock
    public static final String MANUFACTURER_APP_NAME = "lg_unlock_app";//LG Unlock

    /**
     * Extra keys used in push notification intents.
     */
    public static class PushNotification {

        // Extras
        public static final String TITLE = "push_title";
        public static final String BODY = "push_body";
        public static final String ORDER_TYPE = "ORDER_TYPE";
        /**
         * Carries an int extra; the push listener puts -1 here when "order_id" is missing or not
         * numeric.
         */
        public static final String ORDER_ID = "ORDER_ID";
        public static final String ORDER_STATUS = "ORDER_STATUS";
        public static final String TYPE = "push_type";
    }
}
