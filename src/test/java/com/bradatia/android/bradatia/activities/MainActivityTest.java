/*
 * One test shows the IMEI label being filled after READ_PHONE_STATE is granted. The other test
 * taps each entry point and checks the screen it opens. It also checks that both chat buttons show
 * the ChatUserInformationDialog, and that the global setting fetched from the server ends up in
 * Util.
 */
package com.bradatia.android.bradatia.activities;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bradatia.android.bradatia.ChatUserInformationDialog;
import com.bradatia.android.bradatia.JobTest;
import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.utils.Util;

import org.junit.Test;

public class MainActivityTest extends JobTest {

    @Test
    public void showsTheImeiOnceThePermissionIsGranted() {
        // The IMEI is set on the shadow TelephonyManager before launch, so the activity reads this
        // value.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
        MainActivity_ activity = launch(MainActivity_.class, new Intent(app, MainActivity_.class));
        // Launch alone must request READ_PHONE_STATE, and it must be the first permission asked
        // for.
        assertEquals(READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The permission is granted in the shadow application as well, so any check the activity
        // makes agrees with the granted result passed in.
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        activity.onRequestPermissionsResult(1, new String[]{READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("356938035643809", text(activity, R.id.lbImei));
    }

    @Test
    public void buttonsOpenTheirScreensAndTheSettingsAreKept() {
        MainActivity_ a = launch(MainActivity_.class, new Intent(app, MainActivity_.class));
        assertOpens(a, R.id.btnImeiUnlockService, UnlockOtherActivity_.class);
        assertOpens(a, R.id.btnFaq, FaqActivity_.class);
        assertOpens(a, R.id.llContact, ContactActivity_.class);
        assertOpens(a, R.id.llOrderStatus, OrderStatusActivity_.class);
        // Both chat buttons must show the same dialog, found by the tag "chat_user_information".
        for (int id : new int[]{R.id.btnLiveChat, R.id.btnFabLiveChat}) {
            click(a, id);
            DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag("chat_user_information");
            assertTrue(d instanceof ChatUserInformationDialog && d.getDialog().isShowing());
            // Dismissing and idling removes the dialog, so the next button's lookup cannot find
            // the old one.
            d.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // JobTest nulls the global setting, so a non-null value here was fetched during this test.
        await(() -> Util.getGlobalSetting() != null);
        assertEquals("yes", Util.getGlobalSetting().show_failure_reason);
    }

    private static void assertOpens(Activity a, int id, Class<?> next) {
        click(a, id);
        // nextStarted removes the intent it returns, so each check sees only the activity its own
        // click started.
        assertEquals(next.getName(), nextStarted(a).getComponent().getClassName());
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
