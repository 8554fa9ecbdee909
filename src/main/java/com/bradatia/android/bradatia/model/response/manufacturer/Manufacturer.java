/*
 * A manufacturer with id and title; Serializable so an Order can carry it.
 */
package com.bradatia.android.bradatia.model.response.manufacturer;

import java.io.Serializable;

public class Manufacturer implements Serializable {
    public int id;
    public String title;
}
