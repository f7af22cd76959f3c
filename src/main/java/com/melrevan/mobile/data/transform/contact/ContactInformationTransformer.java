/*
 * Maps a contact response into a ContactInformation model holding business hours, phone numbers
 * and mailing addresses. Phone numbers and addresses are each copied field by field into new model
 * lists in input order, so an empty source list yields an empty model list.
 */
package com.melrevan.mobile.data.transform.contact;

import com.melrevan.mobile.data.models.contact.ContactInformation;
import com.melrevan.mobile.data.models.contact.MailingAddress;
import com.melrevan.mobile.data.models.contact.PhoneNumber;
import com.melrevan.mobile.networking.schema.contact.Address;
import com.melrevan.mobile.networking.schema.contact.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactInformationTransformer {
  public static ContactInformation generateFrom(Contact contact) {
    List<PhoneNumber> phoneNumbers = new ArrayList<>(contact.getPhoneNumbers().size());
    // The schema PhoneNumber is written with its full name because the simple name PhoneNumber
    // here refers to the imported model class.
    for (com.melrevan.mobile.networking.schema.contact.PhoneNumber pn : contact.getPhoneNumbers()) {
      PhoneNumber phoneNumber = new PhoneNumber(pn.getDescription(), pn.getNumber());
      phoneNumbers.add(phoneNumber);
    }

    List<MailingAddress> addresses = new ArrayList<>(contact.getAddresses().size());
    for (Address address : contact.getAddresses()) {
      MailingAddress mailingAddress = new MailingAddress(
          address.getAddressType(),
          address.getDescription(),
          address.getAddressee(),
          address.getStreetAddress1(),
          address.getStreetAddress2(),
          address.getCity(),
          address.getState(),
          address.getZipCode()
      );

      addresses.add(mailingAddress);
    }
    
    return new ContactInformation(contact.getBusinessHours(), phoneNumbers, addresses);
  }
}
