/*
 * A service response that adds the manufacturer app and its list of menu items.
 */
package com.bradatia.android.bradatia.model.response;

import java.util.List;

public class MenuResponse extends ServiceResponse {
    public ManufacturerApp app;
    public List<AppMenuItem> menus;
}
