/*
 * Country list result: ServiceResponse fields plus the list of countries.
 */
package com.bradatia.android.bradatia.model.response.country;

import com.bradatia.android.bradatia.model.response.ServiceResponse;

import java.util.List;

public class CountryResponse extends ServiceResponse {
    public List<Country> countries;
}
