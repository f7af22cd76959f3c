/*
 * Holds one postal address and formats it as multi-line display text. The constructor turns a null
 * second street line into an empty string, so getDisplayAddress can trim that line without a null
 * check.
 */
package com.melrevan.mobile.data.models.contact;

public class MailingAddress {

    private String addressType;

    private String description;

    private String addressee;

    private String streetAddress1;

    private String streetAddress2;

    private String city;

    private String state;

    private String zipCode;

    public MailingAddress(String addressType, String description, String addressee, String streetAddress1, String streetAddress2, String city, String state, String zipCode) {
        this.addressType = addressType;
        this.description = description;
        this.addressee = addressee;
        this.streetAddress1 = streetAddress1;
        // getDisplayAddress calls trim() on this value, so leaving it null would throw a
        // NullPointerException there.
        this.streetAddress2 = (streetAddress2 == null) ? "" : streetAddress2;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;
    }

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

    /**
     * Builds the street lines, then "city, state zip", with the platform line separator between
     * lines. For example, "1 Main St", "", "Springfield", "IL", "62701" gives "1 Main St", a
     * newline, then "Springfield, IL 62701". addressType, description and addressee are not
     * included.
     */
    public String getDisplayAddress() {

        StringBuilder sb = new StringBuilder();

        sb.append(getStreetAddress1());
        sb.append(System.lineSeparator());
        // The second street line is tested after trimming, so a line of only spaces is skipped
        // rather than printed as a blank line.
        if (getStreetAddress2().trim().length() != 0) {
            sb.append(getStreetAddress2());
            sb.append(System.lineSeparator());
        }
        sb.append(getCity()).append(", ").append(getState()).append(" ").append(getZipCode());
        return sb.toString();
    }
}
