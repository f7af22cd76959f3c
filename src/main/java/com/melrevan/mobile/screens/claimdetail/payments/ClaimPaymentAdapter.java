/*
 * Shows a list of claim payments, one row per payment. For each row, getView either reuses a
 * recycled row view or builds a new one through ViewMvcFactory. It then binds that position's
 * ClaimPayment to the row's view object. The row view carries its view object in its tag, so a
 * recycled row can be bound again without being inflated again.
 */
package com.melrevan.mobile.screens.claimdetail.payments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrevan.mobile.data.models.claims.ClaimPayment;
import com.melrevan.mobile.screens.common.ViewMvcFactory;

public class ClaimPaymentAdapter extends ArrayAdapter<ClaimPayment> {

    /**
     * Builds a new row view object each time the list has no recycled view to hand over.
     */
    private final ViewMvcFactory viewMvcFactory;

    public ClaimPaymentAdapter(Context context, ViewMvcFactory viewMvcFactory) {
        // The layout resource is passed as 0 because getView is overridden, so ArrayAdapter never
        // inflates a layout of its own; the items come from ArrayAdapter's own list.
        super(context, 0);

        this.viewMvcFactory = viewMvcFactory;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View rowView = convertView;
        // A null convertView means no row can be recycled. A new view object is created and stored
        // as the root view's tag, so the cast below works for both new and recycled rows.
        if (convertView == null) {
            ClaimPaymentListItemViewMvc viewMvc =
                    viewMvcFactory.getClaimPaymentListItemViewMvc(parent);
            rowView = viewMvc.getRootView();
            rowView.setTag(viewMvc);
        }


        ClaimPayment claimPayment = getItem(position);

        @SuppressWarnings("UnnecessaryLocalVariable")
        ClaimPaymentListItemViewMvc viewMvc = (ClaimPaymentListItemViewMvc) rowView.getTag();

        viewMvc.bindClaimPayment(claimPayment);

        return rowView;
    }
}
