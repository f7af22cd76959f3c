/*
 * Shows a list of mailing addresses in a RecyclerView and passes row taps up to one Listener.
 * bindAddresses swaps in the list and rebinds every row. onCreateViewHolder gets a row view from
 * the ViewMvcFactory and subscribes this adapter to it, and onBindViewHolder pushes the address at
 * each position into that row. A tap goes from the row to onAddressClicked here, then on to the
 * listener given at construction.
 */
package com.melrevan.mobile.screens.contact.address;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrevan.mobile.data.models.contact.MailingAddress;
import com.melrevan.mobile.screens.common.ViewMvcFactory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ContactAddressRecyclerViewAdapter extends RecyclerView.Adapter<ContactAddressRecyclerViewAdapter.ContactAddressViewHolder> implements ContactAddressViewMvc.Listener {
    private Listener listener;
    private final ViewMvcFactory viewMvcFactory;
    private List<MailingAddress> addresses = new ArrayList<>();

    public static interface Listener {
        void onAddressClicked(MailingAddress address);
    }

    public ContactAddressRecyclerViewAdapter(Listener listener, ViewMvcFactory viewMvcFactory) {
        this.listener = listener;
        this.viewMvcFactory = viewMvcFactory;
    }


    // Keeps the caller's list itself, not a copy; null is accepted and shows zero rows through
    // getItemCount.
    public void bindAddresses(List<MailingAddress> addressList) {
        addresses = addressList;
        notifyDataSetChanged();
    }

    @Override
    public ContactAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContactAddressViewMvc viewMvc = viewMvcFactory.getContactAddressViewMvc(parent);
        // Registered once per created row, not per bind, so a recycled row does not gather
        // duplicate subscriptions.
        viewMvc.registerListener(this);
        return new ContactAddressViewHolder(viewMvc);
    }

    @Override
    public void onBindViewHolder(ContactAddressViewHolder holder, int position) {
        holder.viewMvc.bindAddress(addresses.get(position));
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public void onAddressClicked(MailingAddress address) {
        listener.onAddressClicked(address);
    }

    static class ContactAddressViewHolder extends RecyclerView.ViewHolder {
        private final ContactAddressViewMvc viewMvc;

        public ContactAddressViewHolder(ContactAddressViewMvc viewMvc) {
            super(viewMvc.getRootView());
            this.viewMvc = viewMvc;
        }
    }
}
