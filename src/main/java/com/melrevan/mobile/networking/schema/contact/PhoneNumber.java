package com.melrevan.mobile.networking.schema.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A phone number as the API sends it. Not the data model PhoneNumber, whose getters differ.
 */
public class PhoneNumber implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("number")
    private String number;

    public String getDescription() {
        return description;
    }

    public String getNumber() {
        return number;
    }
}
