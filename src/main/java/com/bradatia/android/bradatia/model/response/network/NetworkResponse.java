/*
 * Network list result: ServiceResponse fields plus the list of networks.
 */
package com.bradatia.android.bradatia.model.response.network;

import com.bradatia.android.bradatia.model.response.ServiceResponse;

import java.util.List;

public class NetworkResponse extends ServiceResponse {
    public List<Network> networks;
}
