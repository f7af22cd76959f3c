/*
 * Inflates one phone row, shows the number and its description, and on a tap reports the bound
 * number to every registered listener.
 */
package com.melrevan.mobile.screens.contact.phone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.contact.PhoneNumber;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import org.apache.commons.lang3.text.WordUtils;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ContactPhoneViewMvcImpl extends BaseObservableViewMvc<ContactPhoneViewMvc.Listener> implements ContactPhoneViewMvc {

    private TextView phoneNumberText;
    private TextView phoneNumberDescription;
    private View container;

    public ContactPhoneViewMvcImpl(LayoutInflater layoutInflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        setRootView(layoutInflater.inflate(R.layout.item_template_contact_phone, parent, false));
        container = findViewById(R.id.phone_number_item_container);
        phoneNumberText = findViewById(R.id.phone_number_item_value);
        phoneNumberDescription = findViewById(R.id.phone_number_item_description);
    }

    @Override
    public void bindPhoneNumber(PhoneNumber phoneNumber) {
        phoneNumberText.setText(phoneNumber.getPhoneNumber());
        // capitalizeFully lowercases and then capitalizes each word, so "MAIN LINE" shows as "Main
        // Line".
        phoneNumberDescription.setText(WordUtils.capitalizeFully(phoneNumber.getDescription()));
        // Setting the click listener on each bind replaces the old one, so a recycled row reports
        // the number it shows now.
        container.setOnClickListener(v ->  {
            for (Listener listener : getListeners()) {
                listener.onPhoneNumberClicked(phoneNumber);
            }
        });
    }
}
