/*
 * Holds a charge's id, the only field this type maps.
 */
package com.bradatia.android.bradatia.model.response;

public class Charge {
    public String id;
}
