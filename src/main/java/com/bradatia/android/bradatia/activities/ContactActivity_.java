/*
 * Concrete ContactActivity: onCreate fills the shared handles, then sets activity_contact. The
 * view-changed notice from that call binds the form fields, hooks btSubmit to btSubmitClicked and
 * runs init. IntentBuilder_ launches the screen from a Context or either kind of Fragment.
 */
package com.bradatia.android.bradatia.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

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

public final class ContactActivity_
    extends ContactActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current so the registration in init_ lands on it; the
        // prior notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier swap. The notice still arrives because the
        // overrides fire onViewChangedNotifier_ directly, and this activity registered with it in
        // init_.
        setContentView(R.layout.activity_contact);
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

    public static ContactActivity_.IntentBuilder_ intent(Context context) {
        return new ContactActivity_.IntentBuilder_(context);
    }

    public static ContactActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ContactActivity_.IntentBuilder_(fragment);
    }

    public static ContactActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ContactActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through this activity's findViewById; an id absent from the layout
        // leaves its field null, and only btSubmit is null-checked.
        svContent = ((ScrollView) hasViews.internalFindViewById(R.id.svContent));
        vKeyboard = hasViews.internalFindViewById(R.id.vKeyboard);
        edtDescription = ((EditText) hasViews.internalFindViewById(R.id.edtDescription));
        edtSubject = ((EditText) hasViews.internalFindViewById(R.id.edtSubject));
        edtPhoneNumber = ((EditText) hasViews.internalFindViewById(R.id.edtPhoneNumber));
        edtEmail = ((EditText) hasViews.internalFindViewById(R.id.edtEmail));
        edtName = ((EditText) hasViews.internalFindViewById(R.id.edtName));
        View view_btSubmit = hasViews.internalFindViewById(R.id.btSubmit);
        if (view_btSubmit != null) {
            view_btSubmit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Clicks go to ContactActivity's btSubmitClicked, which validates before
                    // sending.
                    ContactActivity_.this.btSubmitClicked();
                }

            })
            ;
        }
        // init comes after the bindings so the fields it touches, such as vKeyboard, are already
        // set.
        init();
        init();
    }



    public static class IntentBuilder_
        extends ActivityIntentBuilder<ContactActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ContactActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ContactActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ContactActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Same order as the base builder: the AndroidX fragment starts without lastOptions, the
         * framework fragment with them, and a non-Activity context starts plainly, with no result.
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
