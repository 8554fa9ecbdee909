/*
 * Binds OrderStatusActivity to activity_order_status and its services. onCreate makes this
 * instance's OnViewChangedNotifier current while init_ registers the activity as a listener and
 * fills the inherited sharedPreferences, api and paymentAPI fields. It then runs the parent
 * onCreate, restores the prior notifier, and inflates the layout. Every setContentView overload
 * fires the notifier, so onViewChanged looks up the email field, list, table and divider, wires
 * the Track Now button and row taps to their handlers, and calls init(). IntentBuilder_ builds and
 * launches the Intent for this class.
 */
package com.bradatia.android.bradatia.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.data.SharedPrefs_;
import com.bradatia.android.bradatia.route.PaymentAPI_;
import com.bradatia.android.bradatia.route.RestAPI_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderStatusActivity_ extends OrderStatusActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds listeners added while it is the current notifier; they are notified after each content
     * view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, registerOnViewChangedListener in init_ adds the activity
        // to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after the services are set lets init() and the click handlers rely on api.
        setContentView(R.layout.activity_order_status);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // T is inferred from the assignment target; the cast itself is unchecked.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sharedPreferences = SharedPrefs_.getInstance_(this);
        api = RestAPI_.getInstance_(this);
        paymentAPI = PaymentAPI_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the content is attached, so the lookups in onViewChanged can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderStatusActivity_.IntentBuilder_ intent(Context context) {
        return new OrderStatusActivity_.IntentBuilder_(context);
    }

    public static OrderStatusActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OrderStatusActivity_.IntentBuilder_(fragment);
    }

    public static OrderStatusActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new OrderStatusActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // line needs no cast because internalFindViewById infers T from the View field it is
        // assigned to.
        line = hasViews.internalFindViewById(R.id.line);
        llTable = ((LinearLayout) hasViews.internalFindViewById(R.id.llTable));
        edtEmail = ((EditText) hasViews.internalFindViewById(R.id.edtEmail));
        lvOrder = ((ListView) hasViews.internalFindViewById(R.id.lvOrder));
        View view_btTrackNow = hasViews.internalFindViewById(R.id.btTrackNow);
        // Handlers are attached only to views the layout actually contains.
        if (view_btTrackNow!= null) {
            view_btTrackNow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btTrackNowClicked();
                }

            }
            );
        }
        if (lvOrder!= null) {
            lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes just the row position; OrderStatusActivity resolves it against its
                    // orders list.
                    lvOrderItemClicked(position);
                }

            }
            );
        }
        // The bInit flag in OrderStatusActivity makes the second call return at once, so the back
        // handler is attached a single time.
        init();
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrderStatusActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, OrderStatusActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, since its Activity supplies the Context.
            super(fragment.getActivity(), OrderStatusActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), OrderStatusActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launcher order: support fragment without lastOptions, platform fragment, Activity
            // context, then plain startActivity for any other Context, where requestCode is
            // dropped and no result returns.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the context so a follow-up step can be chained after the launch.
            return new PostActivityStarter(context);
        }

    }

}
