package com.bradatia.android.bradatia;

import static com.bradatia.android.bradatia.Constants.NEW_PUSH_NOTIFICATION;
import static com.bradatia.android.bradatia.Constants.PUSH_NOTIFICATION;
import static com.bradatia.android.bradatia.Constants.ZOPIM_CHAT_MESSAGE;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmListenerService;
import com.bradatia.android.bradatia.Constants.PushNotification;
import com.bradatia.android.bradatia.activities.MainActivity_;
import com.zopim.android.sdk.model.PushData;

import java.util.HashMap;

/**
 * Splits incoming pushes into Zopim chat pushes and order pushes, shows a notification and
 * rebroadcasts each locally.
 */
public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    /**
     * Both notifications go to channel "CHANNEL_ID", which Android 8 and later need to exist.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("CHANNEL_ID",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }


    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {

        // A non-empty "data" field is the only sign of a Zopim push; anything else is handled as
        // an order push.
        String zopim = data.getString("data", "");

        if (!TextUtils.isEmpty(zopim)) {
            Log.i(TAG, "onMessageReceived zopim message");
            HashMap<String, String> map = new HashMap<>();
            map.put("data", zopim);
            // PushData reads the payload from a map under the same "data" key.
            PushData pushData = PushData.getChatNotification(map);

            switch (pushData.getType()) {
                case NOT_CHAT:
                    Log.i(TAG, "onMessageReceived zopim > NOT_CHAT");
                    break;
                case MESSAGE:
                    Log.i(TAG, "onMessageReceived zopim > MESSAGE");
                    // for Zopim MESSAGE
                    // display the account's name as a title
                    // or just the body of the notification
                    String title = pushData.getAuthor();
                    // and a message from an agent
                    String message = pushData.getMessage();
                    // Only MESSAGE pushes show a notification; NOT_CHAT and END are logged only,
                    // yet all three are still broadcast below.
                    sendNotification(title, message, ZOPIM_CHAT_MESSAGE);
                    break;
                case END:
                    Log.i(TAG, "onMessageReceived zopim > END");
                    break;
            }
            // Creates a new Intent with the push notification action
            Intent localIntent = new Intent(PUSH_NOTIFICATION);
            localIntent.putExtra(PushNotification.TYPE, ZOPIM_CHAT_MESSAGE);
            // The raw payload is forwarded so receivers can parse it again.
            localIntent.putExtra("data", zopim);

            // Broadcasts the Intent to receivers in this app.
            LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        } else {

            // Get message from the data object if it's available
            String message = data.getString("message");
            String title = data.getString("title");

            // Any of these fields may be null when the push omits it.
            String order_status = data.getString("status");
            String strOrderId = data.getString("order_id");
            Log.i(TAG, "strOrderId: " + strOrderId);

            // A missing or non-numeric "order_id" leaves -1, the app's "no order" id.
            int orderId = -1;
            try {
                orderId = Integer.valueOf(strOrderId);
            } catch (NumberFormatException e) {

            }
            Log.i(TAG, "orderId: " + orderId);
            String orderType = data.getString("order_type");
            Log.d(TAG, "From: " + from);
            Log.d(TAG, "Message: " + message);

            // Both branches are empty, so topic and direct messages are handled the same way.
            if (from.startsWith("/topics/")) {
                // message received from some topic.
            } else {
                // normal downstream message.
            }

			/* Calling method to generate notification */
            sendNotification(title, message, orderId, orderType);


            // Creates a new Intent with the push notification action
            Intent localIntent =
                    new Intent(Constants.PUSH_NOTIFICATION)
                            // Puts the notification details into the Intent
                            .putExtra(PushNotification.TITLE, title)
                            .putExtra(PushNotification.BODY, message)
                            .putExtra(PushNotification.ORDER_STATUS, order_status)
                            .putExtra(PushNotification.ORDER_ID, orderId)
                            .putExtra(PushNotification.ORDER_TYPE, orderType)
                            .putExtra(PushNotification.TYPE, NEW_PUSH_NOTIFICATION)
                            .putExtra("message", message);
            // Broadcasts the Intent to receivers in this app.
            LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        }
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param title   of the notification.
     * @param message GCM message received.
     */
    private void sendNotification(String title, String message, int orderId, String orderType) {
        // Tapping clears the task and starts a fresh MainActivity_ that carries the order details.
        Intent intent = new Intent(this, MainActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(PushNotification.ORDER_ID, orderId);
        intent.putExtra(PushNotification.ORDER_TYPE, orderType);
        intent.putExtra(PushNotification.TYPE, NEW_PUSH_NOTIFICATION);

        // Request code 0 is shared by both builders, so FLAG_UPDATE_CURRENT overwrites the extras
        // of any pending intent still waiting; an older notification opens with the newest data.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The content title falls back to "GCM Message" only when the title is null.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "CHANNEL_ID")
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title == null ? "GCM Message" : title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Fixed id 0 is shared with the chat notification, so every new push replaces the one
        // already shown.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Chat variant: the tap intent carries only the push type, with no order extras.
     */
    private void sendNotification(String title, String message, String pushType) {
        Intent intent = new Intent(this, MainActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(PushNotification.TYPE, pushType);

        // Shares request code 0 with the order variant, so the latest notification of either kind
        // decides the extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "CHANNEL_ID")
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title == null ? "GCM Message" : title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Same id 0 as the order notification; only one notification from this service is ever
        // visible.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
