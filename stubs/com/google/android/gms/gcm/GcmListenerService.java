// Stand-in for the Google Play services GCM library, written for this project; not the real library.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    /** Hands the intent's "from" extra and its extras to onMessageReceived, then stops. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent.getExtras();
        // Main thread here, unlike GCM's background delivery.
        onMessageReceived(intent.getStringExtra("from"), data != null ? data : new Bundle());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(String from, Bundle data) {
    }
}
