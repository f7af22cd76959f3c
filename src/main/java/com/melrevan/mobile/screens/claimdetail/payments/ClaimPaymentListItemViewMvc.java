/*
 * Contract for one payment row view: take one ClaimPayment and show its fields.
 */
package com.melrevan.mobile.screens.claimdetail.payments;

import com.melrevan.mobile.data.models.claims.ClaimPayment;
import com.melrevan.mobile.screens.common.views.ViewMvc;

public interface ClaimPaymentListItemViewMvc extends ViewMvc {
    void bindClaimPayment(ClaimPayment claimPayment);
}
