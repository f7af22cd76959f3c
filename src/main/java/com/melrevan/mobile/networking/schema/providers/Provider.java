/*
 * Read-only provider directory entry as Gson reads it: id, name, url and a disabled flag.
 */
package com.melrevan.mobile.networking.schema.providers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Provider implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("url")
    private String url;

    /**
     * The API sends disabled while the ProviderDirectory data model holds enabled, so mapping one
     * to the other needs a negation; a missing key reads as false.
     */
    @Expose
    @SerializedName("disabled")
    private boolean disabled;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
