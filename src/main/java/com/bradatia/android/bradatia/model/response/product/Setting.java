package com.bradatia.android.bradatia.model.response.product;

import java.io.Serializable;

/**
 * Server settings; show_failure_reason is "yes" when a failed order may show its reason.
 */
public class Setting implements Serializable {
    /**
     * Either field stays null when the server omits it.
     */
    public String unlock_instruction_url;
    public String show_failure_reason;
}
