/*
 * Contract for one address row view: the adapter binds a MailingAddress into it and registers a
 * Listener that hears which address was tapped.
 */
package com.melrevan.mobile.screens.contact.address;

import com.melrevan.mobile.data.models.contact.MailingAddress;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

@SuppressWarnings({"rawtypes"})
public interface ContactAddressViewMvc extends ObservableViewMvc<ContactAddressViewMvc.Listener> {

    interface Listener {
        void onAddressClicked(MailingAddress address);
    }

    void bindAddress(MailingAddress address);

}
