/*
 * Shared base for the app's screens. Its companion subclass fills in the REST, payment and
 * preferences handles during onCreate, and it offers toasts, a reusable progress dialog, error
 * toasts, keyboard hiding and the device's Android ID. It also runs a rating prompt whose state
 * lives in the activity's private preferences: the last time shown, the last action and the prompt
 * count. showPromptReminderRatingDialog enforces a one-day gap, and onHandleDialogClick records
 * which rating-dialog button was pressed. A READ_PHONE_STATE flow reports to one
 * PermissionListener, either at once when the permission is held or later from
 * onRequestPermissionsResult.
 */
package com.bradatia.android.bradatia.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.RatingDialog;
import com.bradatia.android.bradatia.data.SharedPrefs;
import com.bradatia.android.bradatia.route.PaymentAPI;
import com.bradatia.android.bradatia.route.RestAPI;
import com.bradatia.android.bradatia.utils.Navigator;
import com.bradatia.android.bradatia.utils.Util;

import java.io.IOException;

public class BaseActivity extends Activity {

    /**
     * Request code used by both request sites and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PHONE_STATE = 1;

    private ProgressDialog progressDialog;
    /**
     * Only one listener is kept, so a later setPermission replaces it. It is only ever called with
     * true; a denial calls nothing.
     */
    private PermissionListener listener;

    /**
     * These three handles are never set in this class; the subclass's onCreate assigns them before
     * super.onCreate, so they are ready by the time init runs.
     */
    public RestAPI api;
    public SharedPrefs sharedPreferences;
    public PaymentAPI paymentAPI;
    public interface PermissionListener {
        void onResultPermission(boolean isResult);
    }

    /**
     * The listener is stored before the check because the already-granted path inside
     * checkForPhoneStatePermission calls it straight away.
     */
    public void setPermission(PermissionListener listener) {
        this.listener = listener;
        checkForPhoneStatePermission();
    }

    /**
     * Hook that subclasses override to look up views and wire clicks; the subclasses shown call it
     * after setContentView has bound their views.
     */
    void init() {

    }

    public void back() {
        finish();
    }
    /**
     * In-memory copy of the stored prompt count, so showPopupRating sees the value the latest
     * prompt just wrote.
     */
    int totalShowRatePopup = 0;
    public static final String LAST_RATE_ACTION = "LAST_RATE_ACTION";
    public static final String TOTAL_SHOW_RATE_POPUP = "TOTAL_SHOW_RATE_POPUP";
    public static final String LAST_RATE_TIME = "LAST_RATE_TIME";
    /**
     * One day in milliseconds: 1000*60*60*24 = 86,400,000, which still fits in int arithmetic
     * before widening to long.
     */
    public static final long TIME_SHOW_RATING_AGAIN = 1000 * 60 * 60 * 24;

    public void showPromptReminderRatingDialog() {
        // getPreferences keys the file by activity class name, so each subclass keeps its own
        // rating state; onHandleDialogClick reads the same file.
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        // A missing time reads as 0, so the first call always passes the one-day gate; a missing
        // action reads as "later".
        final long time = prefs.getLong(LAST_RATE_TIME, 0);
        String action = prefs.getString(LAST_RATE_ACTION, "later");
        totalShowRatePopup = prefs.getInt(TOTAL_SHOW_RATE_POPUP, 0);
        // Only "never" and "rated" stop prompts for good; "later", "rate_now" and the empty action
        // all keep them coming.
        if (!(action.equals("never") || action.equals("rated"))) {
            long timeCurrent = System.currentTimeMillis();
            // Example: last shown at T and called at T+23h gives 82,800,000 < 86,400,000, so
            // nothing is shown; at T+25h the prompt appears.
            if (timeCurrent - time < TIME_SHOW_RATING_AGAIN) {
                return;
            }
            // Time and count are committed before the dialog shows, so a prompt dismissed without
            // an answer still counts and still starts a new day's wait.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(LAST_RATE_TIME, timeCurrent);
            editor.putInt(TOTAL_SHOW_RATE_POPUP, ++totalShowRatePopup);
            editor.commit();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The button carrying the "no" string leads to the contact suggestion; the one
            // carrying "yes" opens the rating dialog.
            builder.setMessage(R.string.are_you_satisfied_with_our)
                    .setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            adviseUse();
                        }
                    })
                    .setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            showPopupRating();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * One-button dialog whose OK opens the contact screen through Navigator.
     */
    public void adviseUse() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.please_advise_use_on)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openContactScreen();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void showPopupRating() {
        RatingDialog dialog = new RatingDialog();
        // Every click in the rating dialog is routed to onHandleDialogClick, which records the
        // choice.
        dialog.setNoticeDialogListener(new RatingDialog.NoticeDialogListener() {
            @Override
            public void onDialogClick(View v) {
                onHandleDialogClick(v);
            }
        });
        dialog.show(getFragmentManager(), getString(R.string.rating));
        // From the third prompt on the already-rated button is shown; totalShowRatePopup is the
        // value read and bumped in showPromptReminderRatingDialog.
        dialog.setRatedButtonVisible(totalShowRatePopup >= 3);
    }

    public void openContactScreen() {
        Navigator.openContactScreen(this);
    }

    /**
     * Any click stores the current time and an action, which also restarts the one-day wait. An id
     * outside the four buttons stores "", which keeps prompts alive.
     */
    public void onHandleDialogClick(View v) {
        String action = "";
        switch (v.getId()) {
            case R.id.btn_rate_now:
                rateNow();
                action = "rate_now";
                break;
            case R.id.btn_already_rate:
                action = "rated";
                break;
            case R.id.btn_later:
                action = "later";
                break;
            case R.id.btn_never:
                action = "never";
                break;
        }
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        long time = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(LAST_RATE_TIME, time);
        editor.putString(LAST_RATE_ACTION, action);
        editor.commit();
    }

    public void rateNow() {
        // The market: scheme targets the store app; if no app handles it,
        // ActivityNotFoundException switches to the web page for the same package id.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the dialog once and reuses it. The first show happens before setContentView, because
     * a custom content view is applied after the dialog is shown. BadTokenException, raised by
     * either show when the window is gone, is swallowed.
     */
    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            try {
                progressDialog.show();
            } catch (WindowManager.BadTokenException e) {

            }
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progressdialog);
        }
        // Later calls only re-show a hidden dialog, so repeated calls never stack dialogs.
        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (WindowManager.BadTokenException e) {

            }
        }
    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    protected void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void showToast(String message) {
        // Null or empty messages are dropped; the resource-id overload below always shows.
        if (TextUtils.isEmpty(message))
            return;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int idMessage) {
        Toast.makeText(this, idMessage, Toast.LENGTH_SHORT).show();
    }

    public void showToastFailed() {
        Toast.makeText(this, R.string.something_was_wrong, Toast.LENGTH_SHORT).show();
    }

    /**
     * The spinner is hidden first, so a failed call never leaves it up. When offline, no toast is
     * shown at all. When online, an IOException shows the connection text even if it has a
     * message; for example, IOException("timeout") shows errors_connection. Any other exception
     * shows its message, or errors_unexpected if the message is empty.
     */
    protected void handleErrors(Exception e) {
        hideProgressDialog();
        if (Util.isNetworkConnected(this)) {
            String errors = getString(R.string.errors_unexpected);
            if (!TextUtils.isEmpty(e.getMessage())) {
                errors = e.getMessage();
            }
            Toast.makeText(this, e instanceof IOException ? getString(R.string.errors_connection) : errors, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Below Android M the permission comes with install, so IMEI is read and the listener is told
     * at once. On M and above, if the permission is already held, the listener is told without an
     * IMEI read here. Otherwise the rationale dialog or a direct request follows, and the answer
     * arrives in onRequestPermissionsResult.
     */
    public void checkForPhoneStatePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_PHONE_STATE)) {
                    showPermissionMessage();
                } else {
                    ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE},
                            REQUEST_PHONE_STATE);
                }
            } else {
                if (listener != null) {
                   listener.onResultPermission(true);
                }
            }
        } else {
            Util.getIMEI(this);
            if (listener != null) {
                listener.onResultPermission(true);
            }
        }
    }

    public void showPermissionMessage() {
        // Title and button text are literal strings; only the message comes from resources. The
        // request is made only when Okay is tapped; dismissing the dialog requests nothing.
        new AlertDialog.Builder(this).setTitle("Read phone state")
                .setMessage(getString(R.string.txt_permission_message))
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ActivityCompat.requestPermissions(BaseActivity.this, new String[] { Manifest.permission.READ_PHONE_STATE},
                                REQUEST_PHONE_STATE);
                    }
                }).create().show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_PHONE_STATE: {
                // Empty grantResults, as from an interrupted request, counts as not granted; on
                // denial nothing further happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Util.getIMEI(this);
                    if (listener != null) {
                        listener.onResultPermission(true);
                    }
                }
                break;
            }
        }
    }

    public void hideKeyboard() {
        // Uses the focused view's window token; with no focus, nothing is hidden.
        View viewFocus = getCurrentFocus();
        if (viewFocus != null) {
            InputMethodManager methodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            methodManager.hideSoftInputFromWindow(viewFocus.getWindowToken(), 0);
        }
    }

    public String getAndroidId() {
        String eventDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls back to fixed text, so callers always get a non-empty
        // string.
        if (!TextUtils.isEmpty(eventDeviceId)) {
            return eventDeviceId;
        }
        return "Not found DeviceId";
    }
}
