/*
 * Adapts a list of family member authorizations to a RecyclerView, creating one row view per
 * holder through the factory and binding the model at each position. The adapter registers itself
 * as the listener of each row view and relays every checkbox click, unchanged, to the single
 * listener given at construction. Replacing the list redraws every row.
 */
package com.melrevan.mobile.screens.phi;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrevan.mobile.data.models.phi.FamilyMemberAuthorization;
import com.melrevan.mobile.screens.common.ViewMvcFactory;

import java.util.ArrayList;
import java.util.List;

public class PhiAuthFamilyMemberAdapter extends RecyclerView.Adapter<PhiAuthFamilyMemberAdapter.PhiAuthFamilyMemberViewHolder> implements FamilyMemberAuthorizationViewMvc.Listener {
    static class PhiAuthFamilyMemberViewHolder extends RecyclerView.ViewHolder {
        private final FamilyMemberAuthorizationViewMvc viewMvc;

        PhiAuthFamilyMemberViewHolder(FamilyMemberAuthorizationViewMvc viewMvc) {
            super(viewMvc.getRootView());
            this.viewMvc = viewMvc;
        }
    }

    public interface Listener {
        void onFamilyMemberAuthorizationClicked(FamilyMemberAuthorization familyMemberAuthorization, boolean isAuthorized);
    }

    private Listener listener;
    private ViewMvcFactory viewMvcFactory;
    private List<FamilyMemberAuthorization> familyMemberAuthorizations = new ArrayList<>();

    public PhiAuthFamilyMemberAdapter(Listener listener, ViewMvcFactory viewMvcFactory) {
        this.listener = listener;
        this.viewMvcFactory = viewMvcFactory;
    }

    public void bindFamilyMemberAuthorization(List<FamilyMemberAuthorization> familyMemberAuthorizations) {
        // Keeps the caller's list rather than a copy and refreshes all rows; passing null shows an
        // empty list because getItemCount treats null as zero.
        this.familyMemberAuthorizations = familyMemberAuthorizations;
        notifyDataSetChanged();
    }

    @Override
    public PhiAuthFamilyMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FamilyMemberAuthorizationViewMvc viewMvc = viewMvcFactory.getFamilyMemberAuthorizationViewMvc(parent);
        // Registration happens once per created view, so recycled holders keep a single
        // registration and listeners do not stack up.
        viewMvc.registerListener(this);
        return new PhiAuthFamilyMemberViewHolder(viewMvc);
    }

    @Override
    public void onBindViewHolder(PhiAuthFamilyMemberViewHolder holder, int position) {
        // position is always below getItemCount, so get stays in range for the list as bound.
        FamilyMemberAuthorization familyMemberAuthorization = familyMemberAuthorizations.get(position);
        holder.viewMvc.bindFamilyMemberAuthorization(familyMemberAuthorization);
    }

    @Override
    public int getItemCount() {
        return familyMemberAuthorizations == null ? 0 : familyMemberAuthorizations.size();
    }

    @Override
    public void onFamilyMemberAuthorizationClicked(FamilyMemberAuthorization familyMemberAuthorization, boolean isAuthorized) {
        this.listener.onFamilyMemberAuthorizationClicked(familyMemberAuthorization, isAuthorized);
    }
}
