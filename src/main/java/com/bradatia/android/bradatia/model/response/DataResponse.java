/*
 * Data call result: the ServiceResponse fields plus the server settings.
 */
package com.bradatia.android.bradatia.model.response;

import com.bradatia.android.bradatia.model.response.product.Setting;

public class DataResponse extends ServiceResponse {
    public Setting settings;
}
