/*
 * Inflates the dental pre-treatment bottom sheet layout, shows its claims as a vertical list
 * through DentalPreTreatmentAdapter, and turns close icon taps into onClose calls. A row click
 * travels from the item view to the adapter, then to this view, then to every registered
 * DentalPreTreatmentViewMvc.Listener.
 */
package com.melrevan.mobile.screens.claimlist.dentalpretreat;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import java.util.List;

public class DentalPreTreatmentViewMvcImpl extends BaseObservableViewMvc<DentalPreTreatmentViewMvc.Listener>
        implements DentalPreTreatmentViewMvc, DentalPreTreatmentAdapter.Listener {
    /* View Level Variables */
    private ImageView closeIcon;
    private RecyclerView dentalPreTreatmentRecyclerView;

    /* Class Level Variables */
    private DentalPreTreatmentAdapter dentalPreTreatmentAdapter;

    /* Constructor */
    public DentalPreTreatmentViewMvcImpl(LayoutInflater layoutInflater, ViewGroup parent, ViewMvcFactory viewMvcFactory) {
        setRootView(layoutInflater.inflate(R.layout.bottom_sheet_dental_pre_treatments, parent, false));

        /* Initialize Class Level Fields */
        closeIcon = findViewById(R.id.dental_pretreat_close_icon);
        dentalPreTreatmentRecyclerView = findViewById(R.id.dental_pretreat_claim_list);

        // The LinearLayoutManager gives a vertical list; a RecyclerView lays out no rows without a
        // layout manager.
        dentalPreTreatmentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // This view is the adapter's only listener, which is how row clicks reach
        // onDentalPreTreatmentClaimClicked below.
        dentalPreTreatmentAdapter = new DentalPreTreatmentAdapter(this, viewMvcFactory);
        dentalPreTreatmentRecyclerView.setAdapter(dentalPreTreatmentAdapter);

        /* Close Icon Click Handler */
        closeIcon.setOnClickListener(view -> notifyClose());
    }

    @Override
    public void bindDentalPreTreatmentClaims(List<ClaimListItemViewModel> claimList) {
        // Delegates to the adapter, which redraws all rows for the new list.
        dentalPreTreatmentAdapter.bindDentalPreTreatmentClaims(claimList);
    }

    @Override
    public void onDentalPreTreatmentClaimClicked(ClaimListItemViewModel claimListItemViewModel) {
        for (DentalPreTreatmentViewMvc.Listener listener : getListeners()) {
            listener.onDentalPreTreatmentClaimClicked(claimListItemViewModel);
        }
    }

    /* Package Only Methods */
    void notifyClose() {
        // Each observer gets onClose; the bottom sheet fragment responds by dismissing itself.
        for (DentalPreTreatmentViewMvc.Listener listener : getListeners()) {
            listener.onClose();
        }
    }
}
