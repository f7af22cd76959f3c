/*
 * Inflates one business-hours row and puts the given string into its value text view.
 */
package com.melrevan.mobile.screens.contact.businesshours;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

@SuppressWarnings({"rawtypes", "unchecked"})
public class BusinessHoursViewMvcImpl extends BaseObservableViewMvc<BusinessHoursViewMvc.Listener> implements BusinessHoursViewMvc {
    private TextView businessHoursValue;
    private View container;

    public BusinessHoursViewMvcImpl(LayoutInflater layoutInflater, ViewGroup parent) {
        // Inflated with attachToRoot false because RecyclerView adds the row to its parent itself.
        setRootView(layoutInflater.inflate(R.layout.item_template_contact_hours, parent, false));
        container = findViewById(R.id.contact_business_hours_item_container);
        businessHoursValue = findViewById(R.id.contact_business_hours_item_value);
    }

    @Override
    public void bindBusinessHoursValue(String businessHoursValue) {
        // The parameter shadows the field, so this. is needed to reach the TextView.
        this.businessHoursValue.setText(businessHoursValue);
    }

}
