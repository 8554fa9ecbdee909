// Stand-in for the Zopim live chat SDK, written for this project; not the real SDK.
package com.zopim.android.sdk.prechat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;

/** Plain screen in place of the live chat, which is not available in this build. */
public class ZopimChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = "This screen stands in for the live chat service, which is not available in this build.";
        VisitorInfo info = ZopimChat.getVisitorInfo();
        if (info != null) {
            text += "\n\nName: " + info.getName() + "\nEmail: " + info.getEmail();
        }
        TextView textView = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        setContentView(textView);
    }
}
