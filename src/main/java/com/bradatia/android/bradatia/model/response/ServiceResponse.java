/*
 * Common base for responses: isSuccessful returns the status flag, and getMessage returns an empty
 * string in place of a null message.
 */
package com.bradatia.android.bradatia.model.response;

import java.io.Serializable;

public class ServiceResponse implements Serializable {
    public boolean status;
    public String message;

    public  boolean isSuccessful(){
        return status;
    }
    public String getMessage() {
        if (message == null){
            return "";
        }
        return message;
    }
}
