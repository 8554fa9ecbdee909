/*
 * Home-screen logic, run from init(). It asks for the phone-state permission and fills the IMEI
 * label when asked, fetches the server settings into Util's shared static slot, and routes a
 * notification intent to its screen. Each click method hands off to Navigator or opens the
 * live-chat dialog.
 */
package com.bradatia.android.bradatia.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bradatia.android.bradatia.ChatUserInformationDialog;
import com.bradatia.android.bradatia.Constants;
import com.bradatia.android.bradatia.Constants.PushNotification;
import com.bradatia.android.bradatia.model.response.product.SettingResponse;
import com.bradatia.android.bradatia.service.RouteListener;
import com.bradatia.android.bradatia.utils.Navigator;
import com.bradatia.android.bradatia.utils.Util;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

/**
 * Home screen: shows the phone's IMEI once the phone-state permission is granted, keeps the
 * server's settings, opens the other screens, and opens what a tapped notification points at.
 */
public class MainActivity extends BaseActivity {
    TextView lbImei;
    View btnFabLiveChat;
    /**
     * Keeps the permission request, settings fetch and notification handling to the first init()
     * call of this instance.
     */
    boolean bInit = false;

    @Override
    void init() {
        if (bInit) return;
        bInit = true;
        setPermission(new PermissionListener() {
            @Override
            public void onResultPermission(boolean isResult) {
                // Filled when the permission request reports back through the listener.
                lbImei.setText(Util.getIMEI(MainActivity.this));
            }
        });
        getSetting();
        openFromNotification(getIntent());
    }

    void getSetting() {
        api.getSetting(new RouteListener<SettingResponse>() {
            @Override
            public void onSuccess(SettingResponse result) {
                // A failed call passes null, so any stored setting is kept; readers of
                // Util.getGlobalSetting() see null until the first success.
                if (result != null && result.settings != null) {
                    Util.setGlobalSetting(result.settings);
                }
            }
        });
    }

    /**
     * The extras are those MyGcmListenerService puts on the notification's intent.
     */
    void openFromNotification(Intent intent) {
        // With no extra this is null. The constant is the receiver of equals, so a plain launch
        // falls through both branches.
        String type = intent.getStringExtra(PushNotification.TYPE);
        if (Constants.NEW_PUSH_NOTIFICATION.equals(type)) {
            // The order id is -1 when the push carried none.
            Navigator.openOrderDetailScreenFromPush(this, intent.getIntExtra(PushNotification.ORDER_ID, -1));
        } else if (Constants.ZOPIM_CHAT_MESSAGE.equals(type)) {
            startActivity(new Intent(this, ZopimChatActivity.class));
        }
    }

    void btnImeiUnlockServiceClicked() {
        Navigator.openUnlockOtherScreen(this, null, false);
    }

    void btnFaqClicked() {
        Navigator.openFaqScreen(this);
    }

    void llContactClicked() {
        Navigator.openContactScreen(this);
    }

    void llOrderStatusClicked() {
        Navigator.openOrderStatusScreen(this);
    }

    void btnLiveChat() {
        ChatUserInformationDialog dialog = new ChatUserInformationDialog();
        dialog.setMainActivity(this);
        // The tag is how the dialog is found again, for example by findFragmentByTag.
        dialog.show(getFragmentManager(), "chat_user_information");
    }

    void btnFabLiveChat() {
        btnLiveChat();
    }
}
