/*
 * FAQ screen: init wires the back button and asks the server for the FAQ in the device's language,
 * and updateView renders the returned HTML into tvFaqContent. A reply that is not successful shows
 * the server's message as a toast, and a null reply shows a generic one.
 */
package com.bradatia.android.bradatia.activities;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.response.FaqResponse;
import com.bradatia.android.bradatia.service.RouteListener;

import java.util.Locale;

public class FaqActivity extends BaseActivity {
    String faqContent = "";
    TextView tvFaqContent;

    @Override
    void init() {
        View btBack = findViewById(R.id.btn_back);
        if (btBack != null ) {
            btBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        getFaqContent();
    }

    void getFaqContent() {
        // getLanguage gives only the language part of the default locale, for example "fr" for
        // French in France.
        String code = Locale.getDefault().getLanguage();
        api.getFaq(code, new RouteListener<FaqResponse>() {
            @Override
            public void onSuccess(FaqResponse response) {
               if (response != null) {
                   if (response.isSuccessful()) {
                       // The text is kept in faqContent so updateView can render it.
                       faqContent = response.faq;
                       updateView();
                   } else {
                       showToast(response.getMessage());
                   }
               } else {
                   showToast(R.string.oops_something_went_wrong);
               }
            }
        });
    }

    /**
     * Returns early on empty text or an unbound view, so an empty FAQ leaves whatever text was
     * shown before.
     */
    void updateView() {
        if(TextUtils.isEmpty(faqContent)) {
            return;
        }
        if (tvFaqContent == null) {
            return;
        }
        tvFaqContent.setText(Html.fromHtml(faqContent));
    }
}
