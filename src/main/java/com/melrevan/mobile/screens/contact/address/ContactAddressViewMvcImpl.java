/*
 * Inflates one address row, shows its description and formatted address, and on a tap reports the
 * bound address to every registered listener.
 */
package com.melrevan.mobile.screens.contact.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.contact.MailingAddress;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import org.apache.commons.lang3.text.WordUtils;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ContactAddressViewMvcImpl extends BaseObservableViewMvc<ContactAddressViewMvc.Listener> implements ContactAddressViewMvc {
    private TextView addressDescription;
    private TextView addressValue;
    private View container;

    public ContactAddressViewMvcImpl(LayoutInflater layoutInflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent is passed only
        // so the layout params resolve.
        setRootView(layoutInflater.inflate(R.layout.item_template_contact_address, parent, false));
        container = findViewById(R.id.contact_address_item_container);
        addressDescription = findViewById(R.id.contact_address_description);
        addressValue = findViewById(R.id.contact_address_value);
    }

    @Override
    public void bindAddress(MailingAddress address) {
        // capitalizeFully lowercases and then capitalizes each word, so "MAIN OFFICE" shows as
        // "Main Office".
        addressDescription.setText(WordUtils.capitalizeFully(address.getDescription()));
        addressValue.setText(address.getDisplayAddress());
        // The click listener is replaced on every bind, so a recycled row reports the address
        // bound last, not the one it first showed.
        container.setOnClickListener(v ->  {
            for (Listener listener : getListeners()) {
                listener.onAddressClicked(address);
            }
        });
    }
}
