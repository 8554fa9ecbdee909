/*
 * Title, id and alias of a manufacturer app, with a getter for the title.
 */
package com.bradatia.android.bradatia.model.response;

public class ManufacturerApp {
    public String title;
    public int id;
    public String alias;

    public String getTitle(){
        return title;
    }
}
