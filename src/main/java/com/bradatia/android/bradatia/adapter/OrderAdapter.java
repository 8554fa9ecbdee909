/*
 * Fills item_order rows from a list of Order objects. It reuses convertView when the list recycles
 * a row and inflates a new one otherwise.
 */
package com.bradatia.android.bradatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.response.Order.Order;

import java.util.List;

/**
 * A row an order: its id, IMEI and status.
 */
public class OrderAdapter extends ArrayAdapter<Order> {

    public OrderAdapter(Context context, List<Order> orders) {
        super(context, R.layout.item_order, orders);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_order, parent, false);
        Order order = getItem(position);
        ((TextView) view.findViewById(R.id.tvOrderId)).setText("#" + order.id);
        ((TextView) view.findViewById(R.id.tvOrderImei)).setText(order.imei);
        ((TextView) view.findViewById(R.id.tvOrderStatus)).setText(order.order_status);
        return view;
    }
}
