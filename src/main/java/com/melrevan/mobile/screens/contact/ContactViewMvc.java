/*
 * Contract for the contact screen view. It hosts a toolbar, shows progress, renders a
 * ContactInformation and reports clicks to its listeners. The listeners receive toolbar, back,
 * phone-number and address events.
 */
package com.melrevan.mobile.screens.contact;

import com.melrevan.mobile.data.models.contact.ContactInformation;
import com.melrevan.mobile.data.models.contact.MailingAddress;
import com.melrevan.mobile.data.models.contact.PhoneNumber;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.toolbar.ToolbarListener;
import com.melrevan.mobile.screens.common.views.NavigationToolbarContainerViewMvc;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

public interface ContactViewMvc
    extends
        NavigationToolbarContainerViewMvc,
        ProgressViewMvc,
        ObservableViewMvc<ContactViewMvc.Listener>
{
    /**
     * Fills the screen's lists from the given contact data.
     */
    void bindContactInformation(ContactInformation contactInformation);

    interface Listener
        extends
            ToolbarListener,
            BackNavigationListener
    {
        /**
         * Called with the specific item tapped in the phone-number or address list.
         */
        void onPhoneNumberClicked(PhoneNumber phoneNumber);
        void onAddressClicked(MailingAddress address);
    }
}
