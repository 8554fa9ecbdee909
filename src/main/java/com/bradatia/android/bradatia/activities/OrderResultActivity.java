/*
 * Confirmation screen shown after an order, with a back button, a link home and a fixed notice
 * about email updates. init runs once, guarded by bInit, and reads the Navigator.Message extra.
 * The value FREE schedules a rating prompt after 2000 ms.
 */
package com.bradatia.android.bradatia.activities;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.utils.Navigator;

public class OrderResultActivity extends BaseActivity {

    TextView lbGoToHome;
    TextView tvMessage;
    TextView tv_text_success;
    String message;
    boolean bInit = false;

    @Override
    void init() {
        if(bInit) return;
        // Set before any of the work, so a second call returns at once.
        bInit = true;
        View back = findViewById(R.id.btn_back);
        if(back != null){
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }

        message = getIntent().getStringExtra(Navigator.Message);
        // The equals check runs only on a non-empty message, so a missing extra schedules no
        // prompt.
        if(!TextUtils.isEmpty(message) && message.equals("FREE")){
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPromptReminderRatingDialog();
                }
            },2000);
        }
        // The notice is HTML so that fromHtml can turn the br and span into a line break and
        // colored text.
        tv_text_success.setText(Html.fromHtml("You will receive order confirmation status updates and unlock code from out email address:<br> <span style=\"color:#45a843\">support@app.example</span> please make sure that this email is in your email safe list. Check your spam, junk, social and other email filters to make sure that your don’t miss important updates from us."));
    }

    /**
     * Returns to the home screen through Navigator.
     */
    void lbGoToHomeClicked(){
        Navigator.openMainScreen(this);
    }

}
