/*
 * Shows a bottom sheet listing dental pre-treatment claims that arrive through the fragment
 * arguments. newInstance stores the list, onCreate reads it back, and onCreateView converts it to
 * view models for the view. The fragment observes its view only between onStart and onStop. A
 * clicked claim is relayed to the fragment's own listeners before the sheet dismisses itself,
 * while closing dismisses without notifying anyone.
 */
package com.melrevan.mobile.screens.claimlist.dentalpretreat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.melrevan.mobile.data.models.claims.ClaimListItem;
import com.melrevan.mobile.screens.common.controllers.BaseBottomSheetDialogFragment;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DentalPreTreatmentBottomSheetDialogFragment extends BaseBottomSheetDialogFragment<DentalPreTreatmentBottomSheetDialogFragment.Listener>
        implements DentalPreTreatmentViewMvc.Listener {
    public interface Listener {
        void onDentalPreTreatmentClaimClicked(ClaimListItemViewModel claimListItemViewModel);
    }

    /* Class Level Constants */
    private static final String KEY_DENTAL_PRETREAT_CLAIM_LIST = "KEY_DENTAL_PRETREAT_CLAIM_LIST";

    /* Class Level Variables */
    private DentalPreTreatmentViewMvc viewMvc;
    private List<ClaimListItem> dentalPreTreatmentClaimList;

    /* Factory Methods */
    public static DentalPreTreatmentBottomSheetDialogFragment newInstance(List<ClaimListItem> dentalPreTreatmentClaimList) {
        DentalPreTreatmentBottomSheetDialogFragment dentalPreTreatmentBottomSheetDialogFragment =
                new DentalPreTreatmentBottomSheetDialogFragment();

        Bundle args = new Bundle(1);
        // The cast requires the passed list to implement Serializable, e.g. an ArrayList;
        // otherwise newInstance throws ClassCastException.
        args.putSerializable(KEY_DENTAL_PRETREAT_CLAIM_LIST, (Serializable)dentalPreTreatmentClaimList);
        dentalPreTreatmentBottomSheetDialogFragment.setArguments(args);

        return dentalPreTreatmentBottomSheetDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the list cannot be restored, so creation fails here instead of later
        // in onCreateView.
        if (getArguments() == null) {
            throw new RuntimeException("DentalPreTreatmentBottomSheetDialogFragment arguments must include the Dental Pre-Treatment Claim List.");
        }

        dentalPreTreatmentClaimList = (List<ClaimListItem>) getArguments().getSerializable(KEY_DENTAL_PRETREAT_CLAIM_LIST);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // container is nullable; a new view is built each time the fragment view is created, and
        // the stored list is bound to it again.
        viewMvc = getCompositionRoot().getViewMvcFactory().getDentalPreTreatmentViewMvc(container);
        viewMvc.bindDentalPreTreatmentClaims(getDentalPreTreatmentViewModelList(dentalPreTreatmentClaimList));
        return viewMvc.getRootView();
    }

    /* Private Methods */
    private List<ClaimListItemViewModel> getDentalPreTreatmentViewModelList(List<ClaimListItem> dentalPreTreatmentClaimList) {
        List<ClaimListItemViewModel> preTreatmentViewModelList = new ArrayList<>();

        // Maps items one to one in the same order, so an empty list gives an empty sheet.
        for (ClaimListItem claimListItem : dentalPreTreatmentClaimList) {
            preTreatmentViewModelList.add(ClaimListItemViewModel.from(claimListItem));
        }

        return preTreatmentViewModelList;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering in onStart and unregistering in onStop means claim clicks and close taps are
        // handled only while the fragment is started.
        viewMvc.registerListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        viewMvc.unregisterListener(this);
    }

    @Override
    public void onDentalPreTreatmentClaimClicked(ClaimListItemViewModel claimListItemViewModel) {
        // Listeners are notified before dismiss, so they receive the claim while the sheet is
        // still showing.
        for (Listener listener : getListeners()) {
            listener.onDentalPreTreatmentClaimClicked(claimListItemViewModel);
        }

        /* Dismiss the Bottom Sheet Dialog */
        dismiss();
    }

    @Override
    public void onClose() {
        /* Dismiss the Bottom Sheet Dialog */
        dismiss();
    }
}
