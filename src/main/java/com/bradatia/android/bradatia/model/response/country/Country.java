/*
 * A country with id and title; Serializable so an Order can carry it.
 */
package com.bradatia.android.bradatia.model.response.country;

import java.io.Serializable;

public class Country implements Serializable {
    public int id;
    public String title;
}
