/*
 * Contract for one business-hours row, which the adapter fills with a single display string.
 */
package com.melrevan.mobile.screens.contact.businesshours;

import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

@SuppressWarnings({"rawtypes", "unchecked"})
public interface BusinessHoursViewMvc extends ObservableViewMvc<BusinessHoursViewMvc.Listener> {

    interface Listener {

    }

    void bindBusinessHoursValue(String businessHoursValue);

}
