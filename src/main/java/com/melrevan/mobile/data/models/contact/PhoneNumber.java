/*
 * Pairs a phone number string with a description. ContactInformation compares that description,
 * ignoring case, against "tollfree" to find the toll-free entry.
 */
package com.melrevan.mobile.data.models.contact;

public class PhoneNumber {

    private String description;

    private String phoneNumber;

    public PhoneNumber(String description, String phoneNumber) {
        this.description = description;
        this.phoneNumber = phoneNumber;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
