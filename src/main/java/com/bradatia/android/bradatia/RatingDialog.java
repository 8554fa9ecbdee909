package com.bradatia.android.bradatia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Rate prompt whose four buttons all dismiss it after passing the click to the listener.
 */
public class RatingDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Receivers tell the buttons apart by the clicked view's id.
     */
    public interface NoticeDialogListener {
        void onDialogClick(View view);
    }

    // Use this instance of the interface to deliver action events
    NoticeDialogListener mListener;

    // Sets the listener that receives the dialog's button clicks
    public void setNoticeDialogListener(NoticeDialogListener listener) {
        mListener = listener;
    }

    /**
     * Shows or hides the already-rated button; safe before or after the view exists.
     */
    public void setRatedButtonVisible(boolean visible) {
        this.showRatedButton = visible;

        if (ratedButton != null) {
            ratedButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    View ratedButton;
    /**
     * Remembered so a value set before onCreateDialog is applied when the view is built.
     */
    Boolean showRatedButton = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View dialogView = inflater.inflate(R.layout.rating_dialog, null);
        dialogView.findViewById(R.id.btn_rate_now).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_later).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_never).setOnClickListener(this);
        ratedButton = dialogView.findViewById(R.id.btn_already_rate);
        ratedButton.setOnClickListener(this);
        // The button is only made visible here, so the layout's own default applies when the flag
        // is false.
        if (showRatedButton) {
            ratedButton.setVisibility(View.VISIBLE);
        }
        builder.setView(dialogView);

        return builder.create();
    }

    @Override
    public void onClick(View view) {
        // Without a listener the click is ignored but the dialog still closes.
        if (mListener != null) {
            mListener.onDialogClick(view);
        }
        dismiss();
    }
}
