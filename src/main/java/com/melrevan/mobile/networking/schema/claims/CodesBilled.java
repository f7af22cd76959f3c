/*
 * Read-only pair Gson fills from claim JSON: a billed procedure code and the text that describes
 * it, both kept as strings.
 */
package com.melrevan.mobile.networking.schema.claims;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A billed procedure code and its description.
 */
public class CodesBilled implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null when the JSON lacks this key.
     */
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("description")
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
