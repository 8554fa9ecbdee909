/*
 * A Serializable type that declares no fields of its own.
 */
package com.bradatia.android.bradatia.model.response.product;

import java.io.Serializable;

public class Model implements Serializable {
}
