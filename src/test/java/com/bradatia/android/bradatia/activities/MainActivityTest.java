package com.bradatia.android.bradatia.activities;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.bradatia.android.bradatia.JobTest;
import com.bradatia.android.bradatia.R;

import org.junit.Test;

public class MainActivityTest extends JobTest {

    @Test
    public void showsTheImeiOnceThePermissionIsGranted() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
        MainActivity_ activity = launch(MainActivity_.class, new Intent(app, MainActivity_.class));
        assertEquals(READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        activity.onRequestPermissionsResult(1, new String[]{READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("356938035643809", text(activity, R.id.lbImei));
    }
}
