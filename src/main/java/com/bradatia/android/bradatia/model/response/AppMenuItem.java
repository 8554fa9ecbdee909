/*
 * Public fields for one menu entry: a title, a Model with its id, and an error string.
 */
package com.bradatia.android.bradatia.model.response;

import com.bradatia.android.bradatia.model.response.product.Model;

public class AppMenuItem {
    public String title;
    public Model model;
    public int model_id;
    public String error;
}
