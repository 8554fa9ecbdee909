/*
 * Asks for a name and email in a dialog, checks them, saves them through Util, passes them to the
 * Zopim chat SDK as visitor info and opens the chat screen. onCreateDialog must run before a click
 * because it binds the two fields that startChat reads. The host MainActivity is optional shared
 * state: it is set from outside, used once to hide the keyboard, and then cleared.
 */
package com.bradatia.android.bradatia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradatia.android.bradatia.activities.MainActivity;
import com.bradatia.android.bradatia.utils.Util;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

public class ChatUserInformationDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Bound only in onCreateDialog, so startChat assumes the dialog has already been built.
     */
    EditText edtName, edtEmail;

    /**
     * Null unless setMainActivity was called; in that case the keyboard is simply not hidden. It
     * is cleared after the chat starts and again in onDetach, so the fragment does not keep
     * holding the activity.
     */
    MainActivity mainActivity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View dialogView = inflater.inflate(R.layout.chat_user_information_dialog, null);
        edtName = dialogView.findViewById(R.id.edtName);
        edtEmail = dialogView.findViewById(R.id.edtEmail);
        dialogView.findViewById(R.id.btnStartChat).setOnClickListener(this);
        builder.setView(dialogView);

        return builder.create();
    }
    public void setMainActivity(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btnStartChat){
            startChat(view);
        }
    }

    private void startChat(View view) {
        String name = edtName.getText().toString();
        String email = edtEmail.getText().toString();

        // The checks run in order: name, then email, then email format. The first failure shows
        // one toast and returns with the dialog still open; for example, an empty name with a bad
        // email shows only "Name is required."
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(view.getContext(), "Name is required.", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(view.getContext(), "Email is required.", Toast.LENGTH_LONG).show();
            return;
        }
        if(!Util.regexEmail(email)) {
            Toast.makeText(view.getContext(), "Email is invalid", Toast.LENGTH_LONG).show();
            return;
        }

        // Reached only after all three checks pass, and runs before the SDK receives the same
        // values.
        Util.saveUser(view.getContext(), name, email);

        // First, you must set VisitorInfo inside the SDK.
        ZopimChat.setVisitorInfo(new VisitorInfo.Builder()
                .name(name)
                .email(email)
                .build());

        // Then, launch ZopimChatActivity simply as following:
        startActivity(new Intent(view.getContext(), ZopimChatActivity.class));
        if(mainActivity != null){
            mainActivity.hideKeyboard();
            mainActivity = null;
        }
        // Reached only on success, after the chat activity has been started.
        getDialog().dismiss();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(mainActivity != null){
            mainActivity = null;
        }
    }
}
