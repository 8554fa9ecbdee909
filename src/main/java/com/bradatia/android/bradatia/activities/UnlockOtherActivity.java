/*
 * Lets the user pick a manufacturer, network and country from lists fetched at startup, enter an
 * email and IMEI, and then builds an order for the payment screen. init resets the three chosen
 * ids to -1 and starts three separate fetches. Their callbacks fill the matching lists in whatever
 * order the responses arrive. Each label click opens a dialog over its list and stores the chosen
 * item's id. btTrackNowClicked checks the text fields, requires all three ids, copies the chosen
 * network's price into the request and hands it to Navigator.
 */
package com.bradatia.android.bradatia.activities;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.request.OrderRequest;
import com.bradatia.android.bradatia.model.response.country.Country;
import com.bradatia.android.bradatia.model.response.country.CountryResponse;
import com.bradatia.android.bradatia.model.response.manufacturer.Manufacturer;
import com.bradatia.android.bradatia.model.response.manufacturer.ManufacturerResponse;
import com.bradatia.android.bradatia.model.response.network.Network;
import com.bradatia.android.bradatia.model.response.network.NetworkResponse;
import com.bradatia.android.bradatia.service.RouteListener;
import com.bradatia.android.bradatia.utils.Navigator;
import com.bradatia.android.bradatia.utils.Util;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

import java.util.List;

public class UnlockOtherActivity extends BaseActivity {
    //view
    @ViewById
    EditText edtImei, edtEmail;

    @ViewById
    TextView lbManufacturer, lbNetWork, lbCountry;

    //Variable
    List<Manufacturer> manufacturers;
    List<Network> networks;
    List<Country> countries;
    /**
     * -1 means nothing has been picked. A real id comes only from a picker choice, so networkId
     * other than -1 also means networks was loaded.
     */
    int manufacturerId, networkId, countryId;

    /**
     * The ids are reset before the fetches start, so any earlier choice is dropped each time this
     * runs.
     */
    @AfterViews
    @Override
    void init() {
        countryId = -1;
        manufacturerId = -1;
        networkId = -1;
        getManufacturers();
        getNetworks();
        getCountries();
    }

    // Service
    void getManufacturers() {
        api.getManufacturers(new RouteListener<ManufacturerResponse>() {
            @Override
            public void onSuccess(ManufacturerResponse response) {
                hideProgressDialog();
                // A null response leaves the matching list unassigned, and that picker then opens
                // nothing.
                if (response != null) {
                    getManufacturersSuccess(response);
                }
            }
        });
    }

    void getManufacturersSuccess(ManufacturerResponse res) {
        manufacturers = res.manufacturers;
    }

    void getNetworks() {
        api.getNetworks(new RouteListener<NetworkResponse>() {
            @Override
            public void onSuccess(NetworkResponse response) {
                hideProgressDialog();
                if (response != null) {
                    getNetworksSuccess(response);
                }
            }
        });
    }

    void getNetworksSuccess(NetworkResponse res) {
        networks = res.networks;
    }

    void getCountries() {
        api.getCountries(new RouteListener<CountryResponse>() {
            @Override
            public void onSuccess(CountryResponse response) {
                hideProgressDialog();
                if (response != null) {
                    getCountriesSuccess(response);
                }
            }
        });
    }

    void getCountriesSuccess(CountryResponse res) {
        countries = res.countries;
    }

    @Click
    void lbManufacturerClicked() {
        // Tapping before the response has arrived finds manufacturers still null and opens nothing.
        if (manufacturers == null) {
            return;
        }
        // The adapter is filled in list order, so the dialog's which index maps straight back to
        // the same position in manufacturers. For example, tapping the third row gives which = 2,
        // which selects the third manufacturer's title and id.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
        for (Manufacturer element : manufacturers) {
            arrayAdapter.add(element.title);
        }
        new AlertDialog.Builder(UnlockOtherActivity.this)
                .setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Manufacturer element = manufacturers.get(which);
                        lbManufacturer.setText(element.title);
                        manufacturerId = element.id;
                    }
                }).show();
    }

    @Click
    void lbNetWorkClicked() {
        if (networks == null) {
            return;
        }
        // This follows the same pattern as the manufacturer picker, and the network picked here
        // also fixes which price btTrackNowClicked copies into the order.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
        for (Network element : networks) {
            arrayAdapter.add(element.title);
        }
        new AlertDialog.Builder(UnlockOtherActivity.this)
                .setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Network element = networks.get(which);
                        lbNetWork.setText(element.title);
                        networkId = element.id;
                    }
                }).show();
    }

    @Click
    void lbCountryClicked() {
        if (countries == null) {
            return;
        }
        // This follows the same pattern again, and countryId takes the id of the chosen country.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
        for (Country element : countries) {
            arrayAdapter.add(element.title);
        }
        new AlertDialog.Builder(UnlockOtherActivity.this)
                .setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Country element = countries.get(which);
                        lbCountry.setText(element.title);
                        countryId = element.id;
                    }
                }).show();
    }

    /**
     * The field checks run before the selection check, so a bad email or IMEI is reported even
     * when nothing is picked yet.
     */
    @Click
    void btTrackNowClicked() {
        if (!regexInput()) {
            return;
        }
        // -1 is the sentinel set in init, and one toast covers any of the three choices that is
        // still missing.
        if (manufacturerId == -1 || networkId == -1 || countryId == -1) {
            showToast(getString(R.string.txt_input_missing));
            return;
        }
        OrderRequest request = new OrderRequest();
        request.email = edtEmail.getText().toString();
        request.imei = edtImei.getText().toString();
        request.device_id = getAndroidId();
        request.manufacturer_id = manufacturerId;
        request.network_id = networkId;
        request.country_id = countryId;
        // The loop does not stop at its first match, so if two networks share the id, the later
        // one's price wins. networks is non-null here because networkId can only leave -1 through
        // the network picker.
        for (Network element : networks) {
            if (element.id == networkId) {
                request.cost = element.price;
            }
        }
        Navigator.openPaymentScreen(this, request);
    }

    /**
     * Returns true only when the email passes Util.regexEmail and the IMEI length check succeeds.
     * The first failing check shows its toast and stops, so at most one toast appears. A bad email
     * shows only the email toast, whatever the IMEI holds.
     */
    boolean regexInput() {
        String email = edtEmail.getText().toString();
        if (!Util.regexEmail(email)) {
            showToast(getString(R.string.txt_email_invaild));
            return false;
        }
        // A 15-character IMEI passes; any other value shows the IMEI toast.
        String imei = edtImei.getText().toString();
        if (imei.length() == 15) {
            return true;
        }
        showToast(getString(R.string.txt_imei_invaild));
        return false;
    }
}
