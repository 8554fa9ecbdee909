/*
 * Binds UnlockOtherActivity to its layout and services through the AndroidAnnotations notifier,
 * and offers builders that start it. onCreate installs this activity's notifier, injects the
 * preferences and API objects, and restores the previous notifier before the layout is set. Each
 * setContentView variant then fires notifyViewChanged, which calls onViewChanged. That method
 * looks up the views, attaches click handlers to the three labels and the button, and runs init.
 * IntentBuilder_ starts the activity from a context, a platform fragment or a support fragment.
 */
package com.bradatia.android.bradatia.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class UnlockOtherActivity_
    extends UnlockOtherActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap comes before init_ because registerOnViewChangedListener registers with
        // whichever notifier is current. Restoring the old one afterwards leaves the static
        // notifier as it was before this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate. As a result, the view lookups and init in
        // onViewChanged run after init_ has already assigned api, which the fetches need.
        setContentView(R.layout.activity_unlock_other);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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
        // Every setContentView overload notifies only after the base call, so the views exist when
        // onViewChanged looks them up.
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

    public static UnlockOtherActivity_.IntentBuilder_ intent(Context context) {
        return new UnlockOtherActivity_.IntentBuilder_(context);
    }

    public static UnlockOtherActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UnlockOtherActivity_.IntentBuilder_(fragment);
    }

    public static UnlockOtherActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new UnlockOtherActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id that is missing from the inflated layout. Such a
        // field stays null, and the null checks below skip its listener.
        edtImei = ((EditText) hasViews.internalFindViewById(R.id.edtImei));
        edtEmail = ((EditText) hasViews.internalFindViewById(R.id.edtEmail));
        lbManufacturer = ((TextView) hasViews.internalFindViewById(R.id.lbManufacturer));
        lbNetWork = ((TextView) hasViews.internalFindViewById(R.id.lbNetWork));
        lbCountry = ((TextView) hasViews.internalFindViewById(R.id.lbCountry));
        View view_btTrackNow = hasViews.internalFindViewById(R.id.btTrackNow);
        if (lbManufacturer!= null) {
            lbManufacturer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockOtherActivity_.this.lbManufacturerClicked();
                }

            });
        }
        if (lbNetWork!= null) {
            lbNetWork.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockOtherActivity_.this.lbNetWorkClicked();
                }

            });
        }
        if (lbCountry!= null) {
            lbCountry.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockOtherActivity_.this.lbCountryClicked();
                }

            });
        }
        if (view_btTrackNow!= null) {
            view_btTrackNow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockOtherActivity_.this.btTrackNowClicked();
                }

            });
        }
        init();
        init();
    }

    /**
     * Builds the Intent for UnlockOtherActivity_ and remembers which kind of caller made it, so a
     * result can go back to that caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<UnlockOtherActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UnlockOtherActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, and the fragment itself is kept so that
            // startForResult starts from it.
            super(fragment.getActivity(), UnlockOtherActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), UnlockOtherActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks a starter in this order: support fragment, then platform fragment, then an
         * Activity context. If none of those applies, it falls back to a plain startActivity, in
         * which case no result comes back. The support fragment path passes no options bundle.
         */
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
