/*
 * Holds the business-hour lines, phone numbers and mailing addresses for a contact bundle, and
 * picks the toll-free entry out of the phone list by its description. The lists are kept by
 * reference, so later changes made by the caller show through the getters.
 */
package com.melrevan.mobile.data.models.contact;

import java.util.List;

public class ContactInformation {

    public static final String TOLL_FREE = "tollfree";

    private List<String> businessHours;

    private List<PhoneNumber> phoneNumbers;

    private List<MailingAddress> addresses;

    public ContactInformation(List<String> businessHours, List<PhoneNumber> phoneNumbers, List<MailingAddress> addresses) {
        this.businessHours = businessHours;
        this.phoneNumbers = phoneNumbers;
        this.addresses = addresses;
    }

    public List<String> getBusinessHours() {
        return businessHours;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    public List<MailingAddress> getAddresses() {
        return addresses;
    }

    /**
     * Scans phoneNumbers in list order and returns the first entry whose description equals
     * "tollfree" ignoring case, so "TollFree" matches. It returns null when no entry matches or
     * the list is empty. The list and each description must be non-null, since both are
     * dereferenced.
     */
    public PhoneNumber getTollFreeNumber() {

        for(PhoneNumber tphn : phoneNumbers) {
            if (tphn.getDescription().equalsIgnoreCase(TOLL_FREE)) {
                return tphn;
            }
        }
        return null;
    }
}
