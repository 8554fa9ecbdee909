/*
 * Takes an order passed in as JSON, collects card details, and pays for it before posting the
 * order. btPaymentClicked checks card number, expiry and CVC, validates the card with Stripe and
 * requests a token. createCharge turns the token into a charge through paymentAPI, and
 * createChargeSuccess attaches the charge id to the order and posts it with api, opening the
 * result screen on success. A progress dialog spans the token, charge and order calls. The expiry
 * field is filled from a date-picker dialog whose chosen date is held in day, month and year.
 */
package com.bradatia.android.bradatia.activities;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.request.OrderRequest;
import com.bradatia.android.bradatia.model.request.PaymentRequest;
import com.bradatia.android.bradatia.model.response.Charge;
import com.bradatia.android.bradatia.model.response.Order.OrderResponse;
import com.bradatia.android.bradatia.service.RouteListener;
import com.bradatia.android.bradatia.utils.Navigator;
import com.bradatia.android.bradatia.utils.Util;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.Calendar;
import java.util.Date;

public class PaymentActivity extends BaseActivity implements DatePicker.OnDateChangedListener {

    @Override
    void init() {
        // Reads the order the launching screen put in the intent under Navigator.Payment; its cost
        // fills both labels below.
        reqOrder  = new Gson().fromJson(getIntent().getStringExtra(Navigator.Payment), OrderRequest.class);
        // Starting value for the date picker until the user confirms a date.
        dateCurrent = Calendar.getInstance().getTime();

        btPayment.setText(getString(R.string.checkout)+reqOrder.cost);

        View btn_back = findViewById(R.id.btn_back);
        if (btn_back != null)
            btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { back(); }
        });

        tvPriceText.setText(getString(R.string.a_charge_of)+reqOrder.cost + getString(R.string.will_be_put_on_your));
    }

    EditText edtCardNumber;
    EditText edtDate;
    TextView tvDate;
    EditText edtCVC;
    TextView tvPriceText;
    Button btPayment;

    void btPaymentClicked() {
        hideKeyboard();
        String cardNumber = edtCardNumber.getText().toString();
        if (TextUtils.isEmpty(cardNumber)) {
            Toast.makeText(PaymentActivity.this, R.string.card_number_is_required, Toast.LENGTH_SHORT).show();
            return;
        }

        // Util.extractExpireDate gives month at index 0 and year at index 1, or null when the text
        // cannot be parsed.
        final int result[] = Util.extractExpireDate(edtDate.getText().toString());

        if (result == null) {
            Toast.makeText(PaymentActivity.this, R.string.expire_data_is_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        final int expireMonth = result[0];
        final int expireYear = result[1];

        Log.i("expireDate", "expireMonth: "+expireMonth+", expireYear: "+ expireYear);
        String cvc = edtCVC.getText().toString();
        if (TextUtils.isEmpty(cvc)) {
            Toast.makeText(PaymentActivity.this, R.string.cvc_is_required, Toast.LENGTH_SHORT).show();
            return;
        }

        // The checks above only catch empty input; Card.validateCard applies Stripe's own checks
        // to number, expiry and CVC together.
        Card card = new Card(cardNumber, expireMonth, expireYear, cvc);
        if(!card.validateCard()) {
            showMessage(getString(R.string.card_invalid));
            return;
        }

        Stripe stripe;
        try {
            stripe = new Stripe(this, Util.getStripePublishableKey());
        } catch (AuthenticationException e) {
            e.printStackTrace();
            stripe = null;
        }
        // Shown before the token request and hidden again on a token error, on a null charge, or
        // once postOrder answers.
        showProgressDialog();
        // Runs asynchronously; the chain continues in createCharge when a token arrives.
        stripe.createToken(card, new TokenCallback() {
            @Override
            public void onSuccess(Token token) {
                createCharge(token);
            }

            @Override
            public void onError(Exception error) {
                showMessage(error.getLocalizedMessage());
                hideProgressDialog();
            }
        });
    }

    void createCharge(Token token){
        if (token == null)
            return;
        PaymentRequest req = new PaymentRequest();
        // amount in cents
        req.amount = String.valueOf((int) Math.round(Double.parseDouble(reqOrder.cost) * 100));
        req.currency = "usd";
        // The token id, not the card data, is what goes into the charge request.
        req.source = token.getId();

        req.description = getString(R.string.charge_for_unlock);

        paymentAPI.createCharge(req, new RouteListener<Charge>() {
            @Override
            public void onSuccess(Charge charge) {
                // A null charge ends the flow with just the dialog dismissed.
                if (charge != null) {
                    createChargeSuccess(charge.id);
                } else {
                    hideProgressDialog();
                }
            }
        });
    }

    void createChargeSuccess(String charge_id){
        if (reqOrder == null)
            return;
        // Stamped onto the same request object read in init() before it is posted.
        reqOrder.charge_id = charge_id;
        reqOrder.payment_gateway = "stripe";

        api.postOrder(reqOrder, new RouteListener<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse orderResponse) {
                hideProgressDialog();
                if (orderResponse != null && orderResponse.status) {
                    // The response message is what gets passed on as the order id for the result
                    // screen.
                    openOrderResult(orderResponse.message);
                } else if (orderResponse != null) {
                    showToast(orderResponse.message);
                } else {
                    showToast(R.string.oops_something_went_wrong);
                }
            }
        });
    }

    OrderRequest reqOrder;
    void openOrderResult(String order_id){
        Navigator.openOrderResultScreen(this, order_id);
    }

    Date dateCurrent;
    void tvDateClicked(){
        final Dialog dialog = new Dialog(this);
        // The title feature has to be requested before setContentView on the dialog, or the window
        // throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.calendar_dialog);
        TextView txt_ok = dialog.findViewById(R.id.txt_ok);
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime();
                // Closes the dialog after setTime; Cancel leaves edtDate and dateCurrent
                // untouched.
                dialog.cancel();
            }
        });
        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        DatePicker datePicker = dialog.findViewById(R.id.datePicker);
        // init datePicker
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateCurrent);
        // Passing this as listener routes every picker change to onDateChanged, so day, month and
        // year track the picker live.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);
        // year is 0 until a date is seeded or picked; seeding from dateCurrent lets OK without
        // touching the picker still set a date.
        if (year == 0) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        dialog.show();
    }

    /**
     * month is 1-based here: the picker's 0-based month 2 is stored as 3 and turned back into 2 in
     * setTime.
     */
    int day, month, year;

    @Override
    public void onDateChanged(DatePicker picker, int y, int m, int d) {
        this.year = y;
        this.month = m + 1;
        this.day = d;
    }

    void setTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month - 1);
        this.dateCurrent = calendar.getTime();
        // Only month and two-digit year reach edtDate; the day is kept in dateCurrent alone.
        String dateStr = Util.dateToString(dateCurrent, "MM/yy");
        edtDate.setText(dateStr);
    }
}
