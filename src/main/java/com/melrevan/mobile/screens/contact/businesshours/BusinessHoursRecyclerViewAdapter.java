/*
 * Shows a list of plain business-hours strings in a RecyclerView. bindBusinessHoursList stores the
 * list and rebinds every row. onCreateViewHolder gets each row view from the ViewMvcFactory, and
 * onBindViewHolder sets the string at that position on its row. No listener is registered on the
 * rows, so the list only displays text.
 */
package com.melrevan.mobile.screens.contact.businesshours;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrevan.mobile.screens.common.ViewMvcFactory;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class BusinessHoursRecyclerViewAdapter extends RecyclerView.Adapter<BusinessHoursRecyclerViewAdapter.BusinessHoursViewHolder> implements BusinessHoursViewMvc.Listener {

    public static interface Listener {
    }

    private final ViewMvcFactory viewMvcFactory;
    // Null until the first bind; getItemCount treats null as zero rows, so the adapter can be
    // attached before data arrives.
    private List<String> businessHoursList;

    public BusinessHoursRecyclerViewAdapter(ViewMvcFactory viewMvcFactory) {
        this.viewMvcFactory = viewMvcFactory;
    }

    public void bindBusinessHoursList(List<String> businessHoursList) {
        this.businessHoursList = businessHoursList;
        // Rebinds all visible rows without item animations, since no range of changes is reported.
        notifyDataSetChanged();
    }

    @Override
    public BusinessHoursViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BusinessHoursViewHolder(
                viewMvcFactory.getBusinessHoursViewMvc(
                        parent
                )
        );
    }

    @Override
    public void onBindViewHolder(BusinessHoursViewHolder holder, int position) {
        holder.viewMvc.bindBusinessHoursValue(businessHoursList.get(position));
    }

    @Override
    public int getItemCount() {
        return businessHoursList == null ? 0 : businessHoursList.size();
    }

    static class BusinessHoursViewHolder extends RecyclerView.ViewHolder {
        private final BusinessHoursViewMvc viewMvc;

        public BusinessHoursViewHolder(BusinessHoursViewMvc viewMvc) {
            super(viewMvc.getRootView());
            this.viewMvc = viewMvc;
        }
    }
}
