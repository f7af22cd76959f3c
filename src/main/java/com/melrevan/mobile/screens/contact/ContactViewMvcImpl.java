/*
 * Inflates the contact layout, finds its overlay, toolbar, back button and three lists, and passes
 * user actions on to its registered listeners. bindContactInformation fills each list with a new
 * adapter built from the matching part of the data. The phone and address adapters call back into
 * this class, which sends each click on to every listener. The toolbar widget also serves as the
 * container that a separate toolbar view is placed in.
 */
package com.melrevan.mobile.screens.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.contact.ContactInformation;
import com.melrevan.mobile.data.models.contact.MailingAddress;
import com.melrevan.mobile.data.models.contact.PhoneNumber;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;
import com.melrevan.mobile.screens.contact.address.ContactAddressRecyclerViewAdapter;
import com.melrevan.mobile.screens.contact.businesshours.BusinessHoursRecyclerViewAdapter;
import com.melrevan.mobile.screens.contact.phone.ContactPhoneRecyclerViewAdapter;

public class ContactViewMvcImpl
    extends BaseObservableViewMvc<ContactViewMvc.Listener>
    implements
        ContactViewMvc,
        ContactPhoneRecyclerViewAdapter.Listener,
        ContactAddressRecyclerViewAdapter.Listener
{
    private final ViewMvcFactory viewMvcFactory;
    private Toolbar toolbar;
    private RecyclerView businessHoursRecyclerView;
    private RecyclerView phoneNumbersRecyclerView;
    private RecyclerView addressesRecyclerView;

    public ContactViewMvcImpl(
        LayoutInflater layoutInflater,
        ViewGroup parent,
        ViewMvcFactory viewMvcFactory
    ) {
        // With a non-null parent, inflate attaches the layout and returns the parent itself as the
        // root. The activity passes null, so the inflated layout becomes the root.
        setRootView(layoutInflater.inflate(R.layout.layout_contact, parent));
        this.viewMvcFactory = viewMvcFactory;

        // Binding the overlay here makes the inherited progress show and hide methods act on this
        // layout's overlay.
        bindLoadingProgressOverlayView(findViewById(R.id.loading_progress_overlay));

        toolbar= findViewById(R.id.app_toolbar);
        businessHoursRecyclerView = findViewById(R.id.contact_hours_recycler_view);
        phoneNumbersRecyclerView = findViewById(R.id.phone_numbers_recycler_view);
        addressesRecyclerView = findViewById(R.id.addresses_recycler_view);

        TextView backButton = findViewById(R.id.back_button);
        // The listener set is read at click time, so listeners registered after construction are
        // still reached.
        backButton.setOnClickListener(view -> notifyBackNavigationClick());
    }

    private void notifyBackNavigationClick() {
        for (ContactViewMvc.Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }

    @Override
    public void bindContactInformation(ContactInformation contactInformation) {
        // Business hours

        businessHoursRecyclerView.setItemViewCacheSize(contactInformation.getPhoneNumbers().size());
        // Fixed size keeps adapter changes from re-measuring the list. Turning off nested
        // scrolling stops the list from taking part in nested scrolling with a scrolling parent.
        businessHoursRecyclerView.setHasFixedSize(true);
        businessHoursRecyclerView.setNestedScrollingEnabled(false);
        businessHoursRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // A new adapter is built on every bind, so calling this again replaces each list's data
        // instead of adding to it.
        final BusinessHoursRecyclerViewAdapter businessHoursRecyclerViewAdapter = new BusinessHoursRecyclerViewAdapter(viewMvcFactory);
        businessHoursRecyclerViewAdapter.bindBusinessHoursList(contactInformation.getBusinessHours());
        businessHoursRecyclerView.setAdapter(businessHoursRecyclerViewAdapter);


        // Phone numbers

        phoneNumbersRecyclerView.setItemViewCacheSize(contactInformation.getPhoneNumbers().size());
        // The cache above is sized to the item count, so for example 3 phone numbers keep up to 3
        // off-screen rows cached before they go to the recycled pool.
        phoneNumbersRecyclerView.setHasFixedSize(true);
        phoneNumbersRecyclerView.setNestedScrollingEnabled(false);
        phoneNumbersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The phone and address adapters get this view as their listener, which is how their row
        // clicks reach onPhoneNumberClicked and onAddressClicked.
        final ContactPhoneRecyclerViewAdapter phoneRecyclerViewAdapter = new ContactPhoneRecyclerViewAdapter(this, viewMvcFactory);
        phoneRecyclerViewAdapter.bindPhoneNumbers(contactInformation.getPhoneNumbers());
        phoneNumbersRecyclerView.setAdapter(phoneRecyclerViewAdapter);


        // Addresses

        addressesRecyclerView.setItemViewCacheSize(contactInformation.getAddresses().size());
        addressesRecyclerView.setHasFixedSize(true);
        addressesRecyclerView.setNestedScrollingEnabled(false);
        addressesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        final ContactAddressRecyclerViewAdapter addressRecyclerViewAdapter = new ContactAddressRecyclerViewAdapter(this, viewMvcFactory);
        addressRecyclerViewAdapter.bindAddresses(contactInformation.getAddresses());
        addressesRecyclerView.setAdapter(addressRecyclerViewAdapter);
    }

    @Override
    public void onPhoneNumberClicked(PhoneNumber phoneNumber) {
        // Every registered listener is told about the click, in the set's unspecified order.
        for (ContactViewMvc.Listener listener : getListeners()) {
            listener.onPhoneNumberClicked(phoneNumber);
        }
    }

    @Override
    public void onAddressClicked(MailingAddress address) {
        for (ContactViewMvc.Listener listener : getListeners()) {
            listener.onAddressClicked(address);
        }
    }

    // Toolbar

    @Override
    public ViewGroup getToolbarContainerViewGroup() {
        // The Toolbar widget itself is the container; the activity passes it as the parent when it
        // builds the toolbar view.
        return toolbar;
    }

    @Override
    public void bindToolbarViewMvc(ToolbarViewMvc toolbarViewMvc) {
        // The activity calls this on every onStart, so clearing first swaps in the toolbar content
        // instead of stacking another copy.
        toolbar.removeAllViews();
        toolbar.addView(toolbarViewMvc.getRootView());
    }
}
