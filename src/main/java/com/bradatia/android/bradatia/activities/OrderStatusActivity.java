/*
 * Lets the user look up orders by email. btTrackNowClicked checks the address and calls
 * api.checkOrder behind a progress dialog. On a successful status, checkOrderSuccess sorts the
 * orders newest id first and shows them in lvOrder. The view fields are filled by
 * OrderStatusActivity_ before init() runs, and a tap on a row opens the detail screen for the
 * order at that position.
 */
package com.bradatia.android.bradatia.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.adapter.OrderAdapter;
import com.bradatia.android.bradatia.model.response.Order.CheckOrderResponse;
import com.bradatia.android.bradatia.model.response.Order.Order;
import com.bradatia.android.bradatia.service.RouteListener;
import com.bradatia.android.bradatia.utils.Navigator;
import com.bradatia.android.bradatia.utils.Util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderStatusActivity extends BaseActivity {
    /**
     * Set by the first init() so later calls, one per content-view change, do not attach the back
     * handler again.
     */
    boolean bInit = false;
    /**
     * Same list object the adapter displays, so a row position indexes the order shown in that
     * row.
     */
    List<Order> orders;

    @Override
    void init() {
        if (bInit)
            return;

        bInit = true;
        View btn_back = findViewById(R.id.btn_back);
        if (btn_back != null)
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
    }

    void btTrackNowClicked() {
        String email = edtEmail.getText().toString();
        // An address failing Util.regexEmail stops here with a toast, before any dialog or
        // request.
        if (!Util.regexEmail(email)) {
            showToast(getString(R.string.txt_email_invaild));
            return;
        }
        hideKeyboard();
        showProgressDialog();

        api.checkOrder(email, new RouteListener<CheckOrderResponse>() {
            @Override
            public void onSuccess(CheckOrderResponse response) {
                hideProgressDialog();
                // Any non-success, either a null response or status false, shows the server
                // message when there is one, else a generic error.
                if (response != null && response.status) {
                    checkOrderSuccess(response);
                } else {
                    if (response != null && !TextUtils.isEmpty(response.message)) {
                        showToast(response.message);
                    } else {
                        showToast(R.string.oops_something_went_wrong);
                    }
                }
            }
        });

    }

    void checkOrderSuccess(CheckOrderResponse response){
        // Sorts in place by descending id: for ids 3 and 7, compare(3, 7) returns 4, so 7 is
        // placed first.
        Collections.sort(response.orders, new Comparator<Order>() {
            @Override
            public int compare(Order lhs, Order rhs) {
                return rhs.id - lhs.id;
            }
        });

        // The divider and table header are hidden for an empty result, while the list still gets a
        // new adapter so earlier rows are replaced.
        line.setVisibility(response.orders.size() > 0 ? View.VISIBLE : View.GONE);
        llTable.setVisibility(response.orders.size() > 0 ? View.VISIBLE : View.GONE);

        orders = response.orders;
        orderAdapter = new OrderAdapter(this, response.orders);
        lvOrder.setAdapter(orderAdapter);
    }

    View line;

    LinearLayout llTable;
    EditText edtEmail;

    ListView lvOrder;
    OrderAdapter orderAdapter;

    void lvOrderItemClicked(int position) {
        // position maps straight into orders because the adapter was built over that same sorted
        // list.
        Navigator.openOrderDetailScreen(this, orders.get(position).id);
    }
}
