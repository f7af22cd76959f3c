/*
 * Read-only postal address Gson reads from contact JSON: a type and a description label the
 * address, an addressee names the recipient, and street, city, state and ZIP code follow as plain
 * strings.
 */
package com.melrevan.mobile.networking.schema.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Address implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("addressType")
    private String addressType;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("addressee")
    private String addressee;

    /**
     * The street is split into two strings; code joining them into one line must handle either
     * being null or empty, since Gson leaves absent keys null.
     */
    @Expose
    @SerializedName("streetAddress1")
    private String streetAddress1;

    @Expose
    @SerializedName("streetAddress2")
    private String streetAddress2;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("state")
    private String state;

    /**
     * Kept as a string, so a ZIP+4 form or leading zeros arrive as sent.
     */
    @Expose
    @SerializedName("zipCode")
    private String zipCode;

    public String getAddressType() {
        return addressType;
    }

    public String getDescription() {
        return description;
    }

    public String getAddressee() {
        return addressee;
    }

    public String getStreetAddress1() {
        return streetAddress1;
    }

    public String getStreetAddress2() {
        return streetAddress2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zipCode;
    }
}
