/*
 * Screen that loads one order by the id in its launch Intent and fills the detail views from the
 * server reply. init reads the id and a launch type, starts the order request when an id is
 * present, and fetches settings when Util holds no unlock instruction. The bInit flag makes any
 * later call do nothing. getOrderDetailSuccess switches between the IMEI-service and device
 * panels, hides empty PRD and MEP rows, shows a failure reason only when the global setting allows
 * it, and schedules a rating prompt for successful orders. When the screen was opened from a push
 * notification, it also shows the server message in a dialog chosen by payment state and order
 * status.
 */
package com.bradatia.android.bradatia.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.response.DataResponse;
import com.bradatia.android.bradatia.model.response.Order.Order;
import com.bradatia.android.bradatia.model.response.Order.OrderDetailResponse;
import com.bradatia.android.bradatia.model.response.product.Setting;
import com.bradatia.android.bradatia.service.RouteListener;
import com.bradatia.android.bradatia.utils.Navigator;
import com.bradatia.android.bradatia.utils.Util;

public class OrderDetailActivity extends BaseActivity {

    /**
     * These view fields are assigned by OrderDetailActivity_.onViewChanged before it calls init,
     * so they are only usable from init onward.
     */
    View panelNonImeiService;
    View panelImeiService;
    TextView lbImeiService;
    TextView lbImeiServiceType;
    LinearLayout llPrd;
    LinearLayout llMep;
    View vMep;
    View vPrd;
    View panel_failure_reason;

    TextView lbPrd;
    TextView lbMep;

    TextView lbIntrusion;
    TextView lbUnlockCode;
    TextView lbEmail;
    TextView lbImei;
    TextView lbTime;

    TextView tvUnlockCodeLabel;
    TextView lbPrice;

    TextView lbFailureReason;
    TextView lbTimeDelivery;
    TextView lbManufacturer;
    TextView lbCountry;
    TextView lbNetWork;
    TextView lbStatus;

    /**
     * Guards init so its body runs at most once per instance.
     */
    boolean bInit = false;
    /**
     * Stays -1 when the Intent has no Navigator.OrderId extra, and then no order request is made.
     */
    int orderId;
    /**
     * True only when the launch type is push_notification; it decides whether
     * getOrderDetailSuccess shows the server message in a dialog.
     */
    boolean bFromPushNotification = false;

    @Override
    void init() {
        if(bInit) return;
        // Looks up btn_back directly by id; if the layout has none, no listener is set.
        View back = findViewById(R.id.btn_back);
        if(back != null){
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        orderId = getIntent().getIntExtra(Navigator.OrderId,-1);
        String openType = getIntent().getStringExtra("type");
        // isEmpty is checked first, so a missing type extra leaves the flag false instead of
        // calling equals on null.
        if(!TextUtils.isEmpty(openType) && openType.equals("push_notification")) {
            bFromPushNotification = true;
        }
        if(orderId != -1){
            getOrderDetail();
        }
        // The instruction URL is kept in Util; it is fetched only while it is empty, and once it
        // is set later opens skip this request.
        if(TextUtils.isEmpty(Util.getInstruction())){
            getSetting();
        }
        // Set only after all setup, so a second call returns at the first line.
        bInit = true;
    }

    void getSetting(){
        // Only onSuccess is handled here; a null result is ignored and the instruction stays
        // empty.
        api.getData(new RouteListener<DataResponse>() {
            @Override
            public void onSuccess(DataResponse result) {
                if(result != null){
                    getDataSuccess(result);
                }
            }
        });
    }

    void getDataSuccess(DataResponse result){
        if(result.settings != null){
            // Stores the URL in Util first, then shows the stored value underlined in lbIntrusion
            // through HTML.
            Util.setInstruction(result.settings.unlock_instruction_url);
            lbIntrusion.setText(Html.fromHtml("<u>" + Util.getInstruction() + "</u>"));
        }
    }

    void getOrderDetail(){
        // The progress dialog is hidden at the start of onSuccess, whatever the result is.
        showProgressDialog();
        api.getOrderId(orderId , new RouteListener<OrderDetailResponse>() {
            @Override
            public void onSuccess(OrderDetailResponse result) {
                hideProgressDialog();
                // A reply with status false shows its own message; a null reply shows the generic
                // error string instead.
                if(result != null && result.status) {
                    getOrderDetailSuccess(result);
                }else{
                    if(result != null){
                        showToast(result.message);
                    }else{
                        showToast(R.string.oops_something_went_wrong);
                    }
                }
            }
        });
    }

    void btBackClicked(){
        onBackPressed();
    }
    void lbIntrusionClicked(){
        // Opens the stored instruction URL with ACTION_VIEW; the value comes from getSetting or
        // from an earlier fetch kept in Util.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Util.getInstruction()));
        startActivity(i);
    }

    void getOrderDetailSuccess(OrderDetailResponse result){
        Order order = result.order;
        if(order == null) return;
        // is_imei_service equal to 1 shows the IMEI-service panel and labels the code field IMEI
        // Status; any other value shows the manufacturer, country and network panel with the
        // Unlock Code label.
        if(order.is_imei_service == 1){
            panelNonImeiService.setVisibility(View.GONE);

            panelImeiService.setVisibility(View.VISIBLE);
            // The service title and type are set only when imei_service is present, otherwise
            // those labels keep their previous text.
            if(order.imei_service != null){
                lbImeiService.setText(order.imei_service.title);
                lbImeiServiceType.setText(order.service_type);
            }

            tvUnlockCodeLabel.setText("IMEI Status");

        }else{
            panelNonImeiService.setVisibility(View.VISIBLE);
            panelImeiService.setVisibility(View.GONE);

            lbManufacturer.setText(order.manufacturer.title);
            lbCountry.setText(order.country.title);
            lbNetWork.setText(order.network.title);

            tvUnlockCodeLabel.setText("Unlock Code");
        }

        lbEmail.setText(order.email);
        lbImei.setText(order.imei);
        lbStatus.setText(order.order_status);
        lbTime.setText(Util.getDate(order.created_at));
        lbPrice.setText(order.cost);
        lbTimeDelivery.setText(order.delivery_time);

        lbPrd.setText(order.prd);
        lbMep.setText(order.mep);
        lbUnlockCode.setText(order.unlock_code);
        // Each row and its view are hidden when the value is null or empty. For example, an empty
        // prd with a non-empty mep hides llPrd and vPrd but shows llMep and vMep.
        llPrd.setVisibility(TextUtils.isEmpty(order.prd) ? View.GONE : View.VISIBLE);
        vPrd.setVisibility(TextUtils.isEmpty(order.prd) ? View.GONE : View.VISIBLE);
        llMep.setVisibility(TextUtils.isEmpty(order.mep) ? View.GONE : View.VISIBLE);
        vMep.setVisibility(TextUtils.isEmpty(order.mep) ? View.GONE : View.VISIBLE);

        // Shows whatever Util holds at this moment; if getSetting finishes later, getDataSuccess
        // overwrites this text.
        lbIntrusion.setText(Html.fromHtml("<u>" + Util.getInstruction() + "</u>"));

        final Setting globalSetting = Util.getGlobalSetting();
        // The failure panel is touched only for failed orders; for any other status it keeps the
        // visibility it already had.
        if(order.order_status.equals("failed")){
            // Shown only when the global setting exists, show_failure_reason is exactly yes and
            // the order has a non-empty failure reason; every other case hides the panel.
            if(globalSetting != null && !TextUtils.isEmpty(globalSetting.show_failure_reason) && globalSetting.show_failure_reason.equals("yes") &&!TextUtils.isEmpty(order.failure_reason)){
                panel_failure_reason.setVisibility(View.VISIBLE);
                lbFailureReason.setText(order.failure_reason);
            }else{
                panel_failure_reason.setVisibility(View.GONE);
            }
        }
        if(order.order_status.equals("success")){
            // The rating prompt appears 2000 ms after a successful order is shown.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPromptReminderRatingDialog();
                }
            },2000);
        }
        // Dialogs appear only for push-notification launches, and only when the reply carries a
        // non-empty message.
        if(bFromPushNotification){
            final String displayData = result.getMessage();
            if(!TextUtils.isEmpty(displayData)){
                AlertDialog.Builder builder;
                // Unpaid orders: a failed one asks a yes/no question, a successful one shows an OK
                // dialog, and any other status shows nothing.
                if(order.is_paid == 0) {
                    if (order.order_status.equals("failed")) {
                        builder = new AlertDialog.Builder(this);
                        // No is the positive button and only dismisses the dialog; Yes is the
                        // negative button and opens the unlock screen.
                        builder.setMessage(displayData)
                                .setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                })
                                .setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        openUnlockScreen();
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();

                    }else if(order.order_status.equals("success")){
                        builder = new AlertDialog.Builder(this);
                        builder.setMessage(displayData)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }

                }else{
                    // Paid and failed: the message is shown after 8000 ms through
                    // handleOrderPaidFailedMessage, which first checks isDestroy.
                    if (order.order_status.equals("failed")) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handleOrderPaidFailedMessage(displayData);
                            }
                        }, 8000);
                    }else if(order.order_status.equals("success")){
                        builder = new AlertDialog.Builder(this);
                        builder.setMessage(displayData)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }else if(order.order_status.equals("refunded")){
                        // Paid and refunded offers the same choice as the unpaid failed case, with
                        // Yes opening the unlock screen.
                        builder = new AlertDialog.Builder(this);
                        builder.setMessage(displayData)
                                .setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                    }
                                })
                                .setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        openUnlockScreen();

                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }

                }


            }
        }
    }

    /**
     * Set in onDestroy so delayed callbacks can tell that the activity has gone.
     */
    boolean isDestroy = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    private void handleOrderPaidFailedMessage(final String displayData){
        // Returns when the activity was destroyed during the 8000 ms delay, so no dialog is built
        // on a finished window.
        if(isDestroy) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(displayData)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    private void openUnlockScreen(){
        // Finishes this screen after starting the unlock screen, so pressing back does not return
        // to this order.
        Navigator.openUnlockOtherScreen(OrderDetailActivity.this, null, false);
        finish();
    }
}
