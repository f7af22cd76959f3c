/*
 * Shows a list of phone numbers in a RecyclerView and passes row taps up to one Listener.
 * bindPhoneNumbers swaps in the list and rebinds every row. onCreateViewHolder gets a row from the
 * ViewMvcFactory and subscribes this adapter to it, and onBindViewHolder pushes the number at each
 * position into that row. A tap goes from the row to onPhoneNumberClicked here, then on to the
 * listener given at construction.
 */
package com.melrevan.mobile.screens.contact.phone;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrevan.mobile.data.models.contact.PhoneNumber;
import com.melrevan.mobile.screens.common.ViewMvcFactory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ContactPhoneRecyclerViewAdapter extends RecyclerView.Adapter<ContactPhoneRecyclerViewAdapter.ContactPhoneViewHolder> implements ContactPhoneViewMvc.Listener {
    private Listener listener;
    private final ViewMvcFactory viewMvcFactory;
    private List<PhoneNumber> phoneNumbers = new ArrayList<>();

    public static interface Listener {
        void onPhoneNumberClicked(PhoneNumber phoneNumber);
    }

    public ContactPhoneRecyclerViewAdapter(Listener listener, ViewMvcFactory viewMvcFactory) {
        this.listener = listener;
        this.viewMvcFactory = viewMvcFactory;
    }

    public void bindPhoneNumbers(List<PhoneNumber> phoneNumbers) {
        // Stores the caller's list itself, not a copy.
        this.phoneNumbers = phoneNumbers;
        notifyDataSetChanged();
    }

    @Override
    public ContactPhoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContactPhoneViewMvc viewMvc = viewMvcFactory.getContactPhoneViewMvc(parent);
        // Registered once per created row, not per bind, so a recycled row does not gather
        // duplicate subscriptions.
        viewMvc.registerListener(this);
        return new ContactPhoneViewHolder(
                viewMvc
        );
    }

    @Override
    public void onBindViewHolder(ContactPhoneViewHolder holder, int position) {
        holder.viewMvc.bindPhoneNumber(phoneNumbers.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list from bindPhoneNumbers yields zero rows.
        return phoneNumbers == null ? 0 : phoneNumbers.size();
    }

    @Override
    public void onPhoneNumberClicked(PhoneNumber phoneNumber) {
        listener.onPhoneNumberClicked(phoneNumber);
    }

    static class ContactPhoneViewHolder extends RecyclerView.ViewHolder {
        private final ContactPhoneViewMvc viewMvc;

        ContactPhoneViewHolder(ContactPhoneViewMvc itemView) {
            super(itemView.getRootView());
            viewMvc = itemView;
        }
    }
}
