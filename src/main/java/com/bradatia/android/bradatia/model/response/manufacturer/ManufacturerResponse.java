/*
 * Manufacturer list result: ServiceResponse fields plus the list of manufacturers.
 */
package com.bradatia.android.bradatia.model.response.manufacturer;

import com.bradatia.android.bradatia.model.response.ServiceResponse;

import java.util.List;

public class ManufacturerResponse extends ServiceResponse {
    public List<Manufacturer> manufacturers;
}
