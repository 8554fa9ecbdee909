/*
 * Subclass of OrderDetailActivity that fills in its data sources and binds its views. onCreate
 * installs this instance's OnViewChangedNotifier and calls init_ to register as a listener and set
 * sharedPreferences, api and paymentAPI. It then runs the parent onCreate, restores the old
 * notifier and sets the activity_order_detail layout. Setting the layout fires onViewChanged,
 * which assigns every detail field, attaches the back and instruction-link click handlers and then
 * calls init, so init can already read the views. IntentBuilder_ launches this class from a
 * Context or from either kind of Fragment.
 */
package com.bradatia.android.bradatia.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public final class OrderDetailActivity_
    extends OrderDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; each setContentView overload fires it, so replacing the content view
     * binds the fields again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this one must be installed first;
        // the previous one is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after init_, so api is ready when onViewChanged calls init and init
        // starts its requests.
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type expected at the call site decides T, so a mismatched view type
        // fails there with ClassCastException.
        return ((T) findViewById(id));
    }

    /**
     * Runs before super.onCreate, so the parent's onCreate can already use these fields.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sharedPreferences = SharedPrefs_.getInstance_(this);
        api = RestAPI_.getInstance_(this);
        paymentAPI = PaymentAPI_.getInstance_(this);
    }

    /**
     * Every setContentView overload calls the parent first and then notifies, so the lookups in
     * onViewChanged see the new views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static OrderDetailActivity_.IntentBuilder_ intent(Context context) {
        return new OrderDetailActivity_.IntentBuilder_(context);
    }

    public static OrderDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OrderDetailActivity_.IntentBuilder_(fragment);
    }

    public static OrderDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new OrderDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout becomes null here; getOrderDetailSuccess writes to these
        // fields without null checks, so activity_order_detail must contain every one of these
        // ids.
        lbEmail = ((TextView) hasViews.internalFindViewById(R.id.lbEmail));
        lbImei = ((TextView) hasViews.internalFindViewById(R.id.lbImei));
        lbStatus = ((TextView) hasViews.internalFindViewById(R.id.lbStatus));
        lbTime = ((TextView) hasViews.internalFindViewById(R.id.lbTime));
        lbPrice = ((TextView) hasViews.internalFindViewById(R.id.lbPrice));
        lbTimeDelivery = ((TextView) hasViews.internalFindViewById(R.id.lbTimeDelivery));
        lbManufacturer = ((TextView) hasViews.internalFindViewById(R.id.lbManufacturer));
        lbCountry = ((TextView) hasViews.internalFindViewById(R.id.lbCountry));
        lbNetWork = ((TextView) hasViews.internalFindViewById(R.id.lbNetWork));
        lbPrd = ((TextView) hasViews.internalFindViewById(R.id.lbPrd));
        lbMep = ((TextView) hasViews.internalFindViewById(R.id.lbMep));
        lbUnlockCode = ((TextView) hasViews.internalFindViewById(R.id.lbUnlockCode));
        lbIntrusion = ((TextView) hasViews.internalFindViewById(R.id.lbIntrusion));
        lbFailureReason = ((TextView) hasViews.internalFindViewById(R.id.lbFailureReason));
        lbImeiService = ((TextView) hasViews.internalFindViewById(R.id.lbImeiService));
        lbImeiServiceType = ((TextView) hasViews.internalFindViewById(R.id.lbImeiServiceType));
        tvUnlockCodeLabel = ((TextView) hasViews.internalFindViewById(R.id.tvUnlockCodeLabel));
        llPrd = ((LinearLayout) hasViews.internalFindViewById(R.id.llPrd));
        llMep = ((LinearLayout) hasViews.internalFindViewById(R.id.llMep));
        vMep = hasViews.internalFindViewById(R.id.vMep);
        vPrd = hasViews.internalFindViewById(R.id.vPrd);
        panel_failure_reason = hasViews.internalFindViewById(R.id.panel_failure_reason);
        panelNonImeiService = hasViews.internalFindViewById(R.id.panelNonImeiService);
        panelImeiService = hasViews.internalFindViewById(R.id.panelImeiService);
        // btBack is bound here, while init separately binds btn_back; this one calls
        // btBackClicked, which calls onBackPressed.
        View view_btBack = hasViews.internalFindViewById(R.id.btBack);
        if (view_btBack != null) {
            view_btBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btBackClicked();
                }

            });
        }
        // A click on lbIntrusion opens the stored instruction URL through lbIntrusionClicked.
        if (lbIntrusion != null) {
            lbIntrusion.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    lbIntrusionClicked();
                }

            });
        }
        // init returns at once when bInit is already true, so only the first of these calls does
        // any work.
        init();
        init();
    }

    /**
     * Builds the Intent for OrderDetailActivity_ and keeps the calling fragment, if any, so that a
     * result goes back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrderDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrderDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OrderDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), OrderDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
