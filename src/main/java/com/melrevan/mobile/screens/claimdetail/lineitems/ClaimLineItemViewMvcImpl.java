/*
 * Shows one claim line item as a row that switches between a collapsed summary and an expanded
 * detail view. The constructor inflates both sub-layouts into one container and looks up their
 * widgets, starting with only the summary visible. bindClaimLineItem writes text into both layouts
 * and attaches one shared click listener. That listener uses the expanded flag to decide which
 * layout to show.
 */
package com.melrevan.mobile.screens.claimdetail.lineitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.claims.ClaimLineItem;
import com.melrevan.mobile.screens.common.views.BaseViewMvc;

import java.time.format.DateTimeFormatter;

import java.text.NumberFormat;

public class ClaimLineItemViewMvcImpl extends BaseViewMvc implements ClaimLineItemViewMvc {

    private final LayoutInflater layoutInflater;
    private View expandedDetailView;
    private View collapsedDetailView;
    private TextView lineItemDescription;
    private ImageView expandIcon;
    private TextView expandedLineItemDescription;
    private ImageView collapseIcon;

    private TextView serviceDate;
    private TextView codeBilled;
    private TextView billedAmount;
    private TextView auditSavingsAmount;
    private TextView notCovered;
    private TextView allowedAmount;
    private TextView deductibleAmount;
    private TextView copayAmount;
    private TextView paidPercent;
    private TextView paidAmount;
    private TextView patientMayOweAmount;
    private TextView remarksValue;

    private View expandedFocusMarker;

    private boolean expanded;

    public ClaimLineItemViewMvcImpl(LayoutInflater inflater, ViewGroup parent) {
        layoutInflater = inflater;

        ViewGroup itemContainer = (ViewGroup) inflater.inflate(R.layout.item_template_claim_detail_line_item_container, parent, false);
        setRootView(itemContainer);

        // With a null root, the layout_ attributes on each sub-layout's root are ignored, so the
        // views join the container with its default layout parameters.
        collapsedDetailView = inflater.inflate(R.layout.item_template_claim_detail_line_item_collapsed, null);
        expandedDetailView = inflater.inflate(R.layout.item_template_claim_detail_line_item_expanded, null);

        // This starting state matches the expanded field's default of false, which the toggle
        // listener relies on.
        collapsedDetailView.setVisibility(View.VISIBLE);
        expandedDetailView.setVisibility(View.GONE);

        itemContainer.addView(collapsedDetailView);
        itemContainer.addView(expandedDetailView);

        // These lookups are scoped to each sub-layout, so each widget is found inside the layout
        // that holds it.
        lineItemDescription = collapsedDetailView.findViewById(R.id.claim_detail_line_item_description);
        expandIcon = collapsedDetailView.findViewById(R.id.claim_detail_line_item_expand_icon);

        expandedLineItemDescription = expandedDetailView.findViewById(R.id.claim_detail_line_item_expanded_description);
        collapseIcon = expandedDetailView.findViewById(R.id.claim_detail_line_item_collapse_icon);
        serviceDate = expandedDetailView.findViewById(R.id.claim_detail_line_item_service_date_value);
        codeBilled = expandedDetailView.findViewById(R.id.claim_detail_line_item_code_billed_value);
        billedAmount = expandedDetailView.findViewById(R.id.claim_detail_line_item_billed_amount_value);
        auditSavingsAmount = expandedDetailView.findViewById(R.id.claim_detail_line_item_audit_savings_value);
        notCovered = expandedDetailView.findViewById(R.id.claim_detail_line_item_not_covered_value);
        allowedAmount = expandedDetailView.findViewById(R.id.claim_detail_line_item_allowed_value);
        deductibleAmount = expandedDetailView.findViewById(R.id.claim_detail_line_item_deductible_value);
        copayAmount = expandedDetailView.findViewById(R.id.claim_detail_line_item_copay_value);
        paidPercent = expandedDetailView.findViewById(R.id.claim_detail_line_item_paid_percent_value);
        paidAmount = expandedDetailView.findViewById(R.id.claim_detail_line_item_paid_amount_value);
        patientMayOweAmount = expandedDetailView.findViewById(R.id.claim_detail_line_item_patient_may_owe_value);
        remarksValue = expandedDetailView.findViewById(R.id.claim_detail_line_item_remarks_value);

        expandedFocusMarker = expandedDetailView.findViewById(R.id.claim_detail_line_item_bottom_marker_services_rendered);
    }

    @Override
    public void bindClaimLineItem(ClaimLineItem claimLineItem, String remarks, String providerName) {
        // The currency format follows the device's default locale; in a US locale, 12.5 formats as
        // "$12.50".
        DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("M/d/yyyy");
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

        expanded = false;

        String disabilityTerm = getResources().getString(R.string.common_term_disability);
        // equalsIgnoreCase returns false for a null provider name, so that case shows the billed
        // code description.
        if (disabilityTerm.equalsIgnoreCase(providerName)) {
            // If 'Disability' term provided, show it as the description
            lineItemDescription.setText(disabilityTerm);
            expandedLineItemDescription.setText(disabilityTerm);
        } else {
            // Otherwise, display the billed code description
            lineItemDescription.setText(claimLineItem.getCodeBilledDescription());
            expandedLineItemDescription.setText(claimLineItem.getCodeBilledDescription());
        }

        serviceDate.setText(claimLineItem.getDateOfService().format(dateFormat));
        codeBilled.setText(claimLineItem.getCodeBilled());
        billedAmount.setText(currencyFormat.format(claimLineItem.getBilledAmount()));
        auditSavingsAmount.setText(currencyFormat.format(claimLineItem.getAuditPoSavings()));
        notCovered.setText(currencyFormat.format(claimLineItem.getNotCovered()));
        allowedAmount.setText(currencyFormat.format(claimLineItem.getAllowedAmount()));
        deductibleAmount.setText(currencyFormat.format(claimLineItem.getPatientDeductible()));
        copayAmount.setText(currencyFormat.format(claimLineItem.getPatientCoPay()));
        // The doubled percent sign prints a literal percent, so a value of 80 shows as "80%".
        paidPercent.setText(String.format("%s%%", claimLineItem.getPercentPaid()));
        paidAmount.setText(currencyFormat.format(claimLineItem.getPaidAmount()));
        // Use the display text for the amount owed when present; otherwise format the raw amount.
        if(claimLineItem.getPatientMayOweDisplay().length() == 0) {
            patientMayOweAmount.setText(currencyFormat.format(claimLineItem.getPatientMayOwe()));
        }
        else{
            patientMayOweAmount.setText(claimLineItem.getPatientMayOweDisplay());
        }
        // The remarks string is shown exactly as the caller built it.
        remarksValue.setText(remarks);

        // All four views share one listener, so tapping the description or the icon in either
        // state toggles the row.
        lineItemDescription.setOnClickListener(detailExpanderClickListener);
        expandedLineItemDescription.setOnClickListener(detailExpanderClickListener);
        expandIcon.setOnClickListener(detailExpanderClickListener);
        collapseIcon.setOnClickListener(detailExpanderClickListener);
    }

    /**
     * The field initializer creates this listener before the constructor body runs. It is attached
     * only in bindClaimLineItem, so taps do nothing until the row is bound.
     */
    private View.OnClickListener detailExpanderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag records which layout is showing: true hides the details and shows the
            // summary, and false does the reverse.
            if (expanded) {
                expandedDetailView.setVisibility(View.GONE);
                collapsedDetailView.setVisibility(View.VISIBLE);
                expanded = false;
            } else {
                expandedDetailView.setVisibility(View.VISIBLE);
                collapsedDetailView.setVisibility(View.GONE);
                // After expanding, focus is requested on the marker at the bottom of the expanded
                // layout. The request takes effect only if that view is focusable.
                expandedFocusMarker.requestFocus();
                expanded = true;
            }
        }
    };
}
