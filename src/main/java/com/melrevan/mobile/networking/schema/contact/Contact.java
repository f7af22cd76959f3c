/*
 * Read-only contact block Gson reads from JSON, grouping lines of business hours, phone numbers
 * and addresses, each list holding this package's schema types.
 */
package com.melrevan.mobile.networking.schema.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Contact implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A missing key leaves a list null rather than empty, so check before iterating.
     */
    @Expose
    @SerializedName("businessHours")
    private List<String> businessHours;

    @Expose
    @SerializedName("phoneNumbers")
    private List<PhoneNumber> phoneNumbers;

    @Expose
    @SerializedName("addresses")
    private List<Address> addresses;

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public List<String> getBusinessHours() {
        return businessHours;
    }
}
