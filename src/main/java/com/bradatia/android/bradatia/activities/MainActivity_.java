/*
 * Subclass of MainActivity that fills in its data sources and binds its views around the parent's
 * onCreate. onCreate installs this instance's OnViewChangedNotifier and calls init_, which
 * registers the activity as a listener and sets sharedPreferences, api and paymentAPI. It then
 * runs the parent onCreate, puts the previous notifier back and sets the activity_main layout.
 * Setting the layout fires onViewChanged, which looks up views, attaches click handlers and calls
 * init. The static intent methods return an IntentBuilder_ that launches this class from a
 * Context, a platform Fragment or an AndroidX Fragment.
 */
package com.bradatia.android.bradatia.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; every setContentView overload fires it, so onViewChanged runs again
     * each time the content view is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration in init_ goes to whichever notifier is current, so this one
        // must be installed first; restoring the previous one afterwards leaves the global current
        // notifier as it was before this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after init_ and super.onCreate, so the injected fields are ready
        // before onViewChanged and init run.
        setContentView(R.layout.activity_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type expected at the call site decides T, so a wrong view type fails
        // with ClassCastException at that call site, not here.
        return ((T) findViewById(id));
    }

    /**
     * Runs before super.onCreate, so the parent's onCreate can already use these three fields.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sharedPreferences = SharedPrefs_.getInstance_(this);
        api = RestAPI_.getInstance_(this);
        paymentAPI = PaymentAPI_.getInstance_(this);
    }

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

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the layout lacks the id; the listeners below are attached
        // only to views that were found.
        lbImei = ((TextView) hasViews.internalFindViewById(R.id.lbImei));
        btnFabLiveChat = hasViews.internalFindViewById(R.id.btnFabLiveChat);
        View view_btnImeiUnlockService = hasViews.internalFindViewById(R.id.btnImeiUnlockService);
        View view_btnFaq = hasViews.internalFindViewById(R.id.btnFaq);
        View view_llContact = hasViews.internalFindViewById(R.id.llContact);
        View view_llOrderStatus = hasViews.internalFindViewById(R.id.llOrderStatus);
        View view_btnLiveChat = hasViews.internalFindViewById(R.id.btnLiveChat);

        if (view_btnImeiUnlockService != null) {
            view_btnImeiUnlockService.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnImeiUnlockServiceClicked();
                }

            });
        }
        if (view_btnFaq != null) {
            view_btnFaq.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnFaqClicked();
                }

            });
        }
        if (view_llContact != null) {
            view_llContact.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    llContactClicked();
                }

            });
        }
        if (view_llOrderStatus != null) {
            view_llOrderStatus.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    llOrderStatusClicked();
                }

            });
        }
        if (view_btnLiveChat != null) {
            view_btnLiveChat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnLiveChat();
                }

            });
        }
        // btnFabLiveChat is stored in a field, unlike the local lookups above, so the rest of the
        // activity can still reach it after binding.
        if (btnFabLiveChat != null) {
            btnFabLiveChat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnFabLiveChat();
                }

            });
        }
        init();
        init();
    }

    /**
     * Builds the Intent for MainActivity_ and remembers which fragment, if any, asked for it, so
     * that a result is delivered back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() becomes the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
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
