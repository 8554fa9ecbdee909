/*
 * Each push builds an Intent from key/value extras, starts MyGcmListenerService with it, and idles
 * the main looper. The test then reads the notifications posted and the local broadcasts that a
 * receiver registered before each test has collected. Order pushes are notified, and tapping one
 * leads through MainActivity_ to the order. A push without order_id still notifies and broadcasts
 * order id -1. Chat pushes carry JSON in "data", and every chat push is broadcast, but only the
 * "message" type is notified.
 */
package com.bradatia.android.bradatia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradatia.android.bradatia.Constants.PushNotification;
import com.bradatia.android.bradatia.activities.MainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

public class MyGcmListenerServiceTest extends JobTest {
    /**
     * Filled in arrival order. JUnit makes a new instance per test, so each test starts with an
     * empty list.
     */
    final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void listen() {
        // Only broadcasts with the PUSH_NOTIFICATION action reach this receiver.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) {
                broadcasts.add(i);
            }
        }, new IntentFilter(Constants.PUSH_NOTIFICATION));
    }

    /**
     * The extras alternate key and value, so push("title", "News", "message", "Open the app") adds
     * two extras besides "from". An odd count throws ArrayIndexOutOfBoundsException.
     */
    private ShadowNotificationManager push(String... extras) {
        Intent intent = new Intent().putExtra("from", "1234");
        for (int k = 0; k < extras.length; k += 2) intent.putExtra(extras[k], extras[k + 1]);
        Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every push must leave the "CHANNEL_ID" channel in place, even one that posts no
        // notification.
        assertNotNull(nm.getNotificationChannel("CHANNEL_ID"));
        return shadowOf(nm);
    }

    /**
     * Returns the intent saved in the notification's content PendingIntent, which is what a tap
     * would start.
     */
    private static Intent tap(Notification n) {
        assertEquals("CHANNEL_ID", n.getChannelId());
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void anOrderPushIsNotifiedAndItsTapOpensTheOrder() {
        Notification n = push("order_id", "1042", "title", "Order 1042", "message", "Unlocked",
                "status", "success", "order_type", "unlock").getNotification(0);
        assertEquals("Order 1042", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Unlocked", n.extras.getString(Notification.EXTRA_TEXT));
        // MainActivity_ is launched with the tapped intent, and the intent it starts next carries
        // the order id as an int, parsed from the string "1042".
        Intent i = nextStarted(launch(MainActivity_.class, tap(n)));
        assertEquals(1042, i.getIntExtra("OrderId", 0));
        assertEquals("push_notification", i.getStringExtra("type"));

        Intent b = broadcasts.get(0);
        assertEquals(Constants.NEW_PUSH_NOTIFICATION, b.getStringExtra(PushNotification.TYPE));
        assertEquals(1042, b.getIntExtra(PushNotification.ORDER_ID, 0));
        assertEquals("success", b.getStringExtra(PushNotification.ORDER_STATUS));
        assertEquals("Unlocked", b.getStringExtra(PushNotification.BODY));
    }

    @Test
    public void anOrderPushWithoutAnOrderIdIsStillNotifiedAndBroadcast() {
        Notification n = push("title", "News", "message", "Open the app").getNotification(0);
        assertEquals("News", n.extras.getString(Notification.EXTRA_TITLE));
        // A default of 0 keeps a missing extra apart from the -1 that the service sends when
        // order_id is absent.
        assertEquals(-1, broadcasts.get(0).getIntExtra(PushNotification.ORDER_ID, 0));
    }

    @Test
    public void chatPushesAreBroadcastAndOnlyMessagesNotified() {
        // An "end" chat push posts nothing, so the manager holds 0 notifications, but it is still
        // broadcast.
        ShadowNotificationManager nm = push("data", "{\"type\":\"end\"}");
        assertEquals(0, nm.size());
        String msg = "{\"type\":\"message\",\"author\":\"Ann\",\"message\":\"Hi there\"}";
        Notification n = push("data", msg).getNotification(0);
        assertEquals("Ann", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hi there", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Constants.ZOPIM_CHAT_MESSAGE, tap(n).getStringExtra(PushNotification.TYPE));
        // There are two broadcasts, one per push, and the first comes from the "end" push that was
        // not notified.
        assertEquals(2, broadcasts.size());
        // The raw JSON string is passed on unchanged in the broadcast's "data" extra.
        assertEquals(msg, broadcasts.get(1).getStringExtra("data"));
        assertEquals(Constants.ZOPIM_CHAT_MESSAGE, broadcasts.get(0).getStringExtra(PushNotification.TYPE));
    }
}
