/*
 * Settings call result: ServiceResponse fields plus the server's Setting object.
 */
package com.bradatia.android.bradatia.model.response.product;

import com.bradatia.android.bradatia.model.response.ServiceResponse;

public class SettingResponse extends ServiceResponse {
    public Setting settings;
}
