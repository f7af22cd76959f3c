/*
 * Contract for a line item row, bound with the item, its remarks text and the provider name.
 */
package com.melrevan.mobile.screens.claimdetail.lineitems;

import com.melrevan.mobile.data.models.claims.ClaimLineItem;
import com.melrevan.mobile.screens.common.views.ViewMvc;

public interface ClaimLineItemViewMvc extends ViewMvc {
    void bindClaimLineItem(ClaimLineItem claimLineItem, String remarks, String providerName);
}
