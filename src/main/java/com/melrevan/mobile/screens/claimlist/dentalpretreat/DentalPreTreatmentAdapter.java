/*
 * Feeds a list of claim view models into a RecyclerView. It creates one claim list item view per
 * row and forwards each row's click to the single Listener given at construction. Rows show
 * nothing until bindDentalPreTreatmentClaims supplies a list.
 */
package com.melrevan.mobile.screens.claimlist.dentalpretreat;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevan.mobile.screens.claimlist.listitems.ClaimListItemViewMvc;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;

import java.util.List;

public class DentalPreTreatmentAdapter extends RecyclerView.Adapter<DentalPreTreatmentAdapter.DentalPreTreatmentViewHolder>
        implements ClaimListItemViewMvc.Listener {
    static class DentalPreTreatmentViewHolder extends RecyclerView.ViewHolder {
        /**
         * The wrapped item view, reused for different positions as the RecyclerView recycles this
         * holder.
         */
        private ClaimListItemViewMvc viewMvc;
        public DentalPreTreatmentViewHolder(ClaimListItemViewMvc viewMvc) {
            super(viewMvc.getRootView());
            this.viewMvc = viewMvc;
        }
    }

    public interface Listener {
        void onDentalPreTreatmentClaimClicked(ClaimListItemViewModel claimListItemViewModel);
    }

    /* Class Level Variables */
    private Listener listener;
    private ViewMvcFactory viewMvcFactory;

    private List<ClaimListItemViewModel> claimList;

    /* Constructor */
    public DentalPreTreatmentAdapter(Listener listener, ViewMvcFactory viewMvcFactory) {
        this.listener = listener;
        this.viewMvcFactory = viewMvcFactory;
    }

    public void bindDentalPreTreatmentClaims(List<ClaimListItemViewModel> claimList) {
        // Keeps the caller's list reference and redraws every row; later changes to that same list
        // appear only after another notify.
        this.claimList = claimList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DentalPreTreatmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        /* Return a Claim List Item ViewMvc instance wrapped in a DentalPretreatmentViewHolder */
        ClaimListItemViewMvc viewMvc = viewMvcFactory.getClaimListItemViewMvc(parent);
        // The adapter registers itself once on each item view it creates, so clicks from any row
        // arrive at onClaimClicked below.
        viewMvc.registerListener(this);
        return new DentalPreTreatmentViewHolder(viewMvc);
    }

    @Override
    public void onBindViewHolder(@NonNull DentalPreTreatmentViewHolder holder, int position) {
        holder.viewMvc.bindClaimListItem(claimList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list, before any bind, counts as zero rows, so onBindViewHolder never reads it.
        return claimList == null ? 0 : claimList.size();
    }

    @Override
    public void onClaimClicked(ClaimListItemViewModel claimListItemViewModel) {
        listener.onDentalPreTreatmentClaimClicked(claimListItemViewModel);
    }
}
