/*
 * Contract for one phone row view: the adapter binds a PhoneNumber into it and registers a
 * Listener that hears which number was tapped.
 */
package com.melrevan.mobile.screens.contact.phone;

import com.melrevan.mobile.data.models.contact.PhoneNumber;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

@SuppressWarnings({"rawtypes", "unchecked"})
public interface ContactPhoneViewMvc extends ObservableViewMvc<ContactPhoneViewMvc.Listener> {

    interface Listener {
        void onPhoneNumberClicked(PhoneNumber phoneNumber);
    }

    void bindPhoneNumber(PhoneNumber phoneNumber);

}
