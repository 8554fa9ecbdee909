/*
 * Contact form screen. init watches layout changes to show a spacer while the soft keyboard is
 * open, and wires the back button. btSubmitClicked checks the five fields with regexInput, builds
 * a ContactRequest and sends it through api.contact while the progress dialog shows. The fields
 * are bound by the companion subclass before init runs.
 */
package com.bradatia.android.bradatia.activities;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.request.ContactRequest;
import com.bradatia.android.bradatia.model.response.ServiceResponse;
import com.bradatia.android.bradatia.service.RouteListener;
import com.bradatia.android.bradatia.utils.Util;

public class ContactActivity extends BaseActivity {
    String TAG = "ContactActivity";
    ScrollView svContent;
    View vKeyboard;
    EditText edtDescription;
    EditText edtSubject;
    EditText edtPhoneNumber;
    EditText edtEmail;
    EditText edtName;

    @Override
    void init() {
        final LinearLayout contentView = findViewById(R.id.addresses_confirm_root_view);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        final Rect rect = new Rect();
                        contentView.getWindowVisibleDisplayFrame(rect);
                        int screenHeight = contentView.getRootView().getHeight();
                        // rect.bottom is the bottom of the visible window area; the keyboard
                        // covers what lies below it. Example: root height 2000 and visible bottom
                        // 1200 give 800 > 300, so the spacer shows; a bottom of 1900 gives 100, so
                        // it hides.
                        int keypadHeight = screenHeight - rect.bottom;
                        Log.d(TAG, "keypadHeight = " + keypadHeight);
                        if (keypadHeight > screenHeight*0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                            Log.d(TAG, "keyboard is opened");
                            vKeyboard.setVisibility(View.VISIBLE);
                        }
                        else {
                            vKeyboard.setVisibility(View.GONE);
                        }
                    }
                });
        View btBack = findViewById(R.id.btn_back);
        if (btBack != null ) {
            btBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
    }

    /**
     * Nothing is sent unless regexInput passes. The screen closes only for a non-null reply; on a
     * null reply the progress dialog is hidden and the screen stays open.
     */
    void btSubmitClicked() {
        if (!regexInput()) {
            return;
        }
        ContactRequest request = new ContactRequest();
        request.name = edtName.getText().toString();
        request.email = edtEmail.getText().toString();
        request.phone = edtPhoneNumber.getText().toString();
        request.subject = edtSubject.getText().toString();
        request.message = edtDescription.getText().toString();
        // The keyboard is closed before the progress dialog appears over the form.
        hideKeyboard();
        showProgressDialog();
        api.contact(request, new RouteListener<ServiceResponse>() {
            @Override
            public void onSuccess(ServiceResponse response) {
                hideProgressDialog();
                if (response != null ) {
                    showToast(response.message);
                    onBackPressed();
                }
            }
        });
    }

    /**
     * Email format is checked first, so a failing email shows the invalid-email toast even when
     * other fields are also empty.
     */
    boolean regexInput() {
        String name = edtName.getText().toString();
        String email = edtEmail.getText().toString();
        if (!Util.regexEmail(email)) {
            showToast(getString(R.string.txt_email_invaild));
            return  false;
        }
        String phone = edtPhoneNumber.getText().toString();
        String subject = edtSubject.getText().toString();
        String description = edtDescription.getText().toString();
        // All five fields must be non-empty; nothing is trimmed, so whitespace-only text counts as
        // filled.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(subject) && !TextUtils.isEmpty(description)) {
            return true;
        }
        showToast(getString(R.string.txt_input_missing));
        return false;
    }

}
