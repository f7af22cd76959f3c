/*
 * Renders one claim row from a ClaimListItemViewModel. The constructor inflates the row layout and
 * caches its child views. bindClaimListItem then sets the click handler and chooses what to show
 * by display type. Standard rows get their text fields filled, and no-data rows get a
 * category-specific message. Non-standard rows hide widgets with INVISIBLE rather than GONE, so
 * the hidden widgets still occupy the row's layout space.
 */
package com.melrevan.mobile.screens.claimlist.listitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.claims.ClaimCategory;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import java.time.format.DateTimeFormatter;

import java.text.NumberFormat;

public class ClaimListItemViewMvcImpl extends BaseObservableViewMvc<ClaimListItemViewMvc.Listener>
        implements ClaimListItemViewMvc {
    private ClaimListItemViewModel claimListItem;

    private ImageView claimCategoryColorDot;
    private ImageView navigationIndicator;
    private TextView claimDate;
    private TextView providerName;
    private TextView claimType;
    private TextView claimAmount;
    private View dividerBottom;
    private TextView noDataLabel;

    public ClaimListItemViewMvcImpl(LayoutInflater inflater, @Nullable ViewGroup parent) {
        super();

        // attachToRoot is false because the caller adds the root view to its container itself.
        setRootView(inflater.inflate(R.layout.item_template_claim_list_item, parent, false));

        this.claimCategoryColorDot = findViewById(R.id.claim_category_color_dot);
        this.navigationIndicator = findViewById(R.id.nav_detail_angle_right);
        this.claimDate = findViewById(R.id.claim_item_date);
        this.providerName = findViewById(R.id.claim_provider_name);
        this.claimType = findViewById(R.id.claim_type);
        this.claimAmount = findViewById(R.id.claim_amount);
        this.dividerBottom = findViewById(R.id.claim_list_item_divider_line);
        this.noDataLabel = findViewById(R.id.no_claim_list_data_label);
    }

    @Override
    public void bindClaimListItem(ClaimListItemViewModel claimListItemViewModel) {
        // The pattern prints month and day without zero padding and the year with four digits.
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("M/d/yyyy");
        // Formats amounts with the currency symbol and grouping of the device's default locale.
        NumberFormat numberFormatter = NumberFormat.getCurrencyInstance();
        String disabilityTerm = getResources().getString(
            R.string.common_term_disability
        );
        String notApplicable = getResources().getString(
            R.string.common_abbreviation_not_applicable
        );

        claimListItem = claimListItemViewModel;

        // Received rows get no handler, and passing null also clears any handler left from an
        // earlier bind. Other rows notify the listeners registered at click time, so listeners
        // added after binding still receive clicks.
        if (claimListItemViewModel.getClaimCategory() == ClaimCategory.RECEIVED) {
            getRootView().setOnClickListener(null);
        } else {
            getRootView().setOnClickListener(
                v -> {
                    for (Listener listener : getListeners()) {
                        listener.onClaimClicked(claimListItemViewModel);
                    }
                }
            );
        }

        switch (claimListItemViewModel.getDisplayType()) {
            case STANDARD:
                noDataLabel.setVisibility(View.INVISIBLE);
                // Get claim category for a standard claims list item and add its claim color dot
                switch (claimListItemViewModel.getClaimCategory()) {
                    case PENDED:
                        claimCategoryColorDot.setImageResource(R.drawable.circle_highlight);
                        break;
                    case IN_PROCESS:
                        claimCategoryColorDot.setImageResource(R.drawable.circle_secondary);
                        break;
                    case PROCESSED:
                        claimCategoryColorDot.setImageResource(R.drawable.circle_primary);
                        break;
                    case RECEIVED:
                        claimCategoryColorDot.setImageResource(R.drawable.circle_grey);
                        break;
                    // There is no Dental Predetermination claims list group
                    // so set the color dot appropriate to the Pended group
                    case DENTAL_PRE:
                        claimCategoryColorDot.setImageResource(R.drawable.circle_highlight);
                        break;
                }

                // DateTimeFormatter.format throws if the incurred date lacks year, month or day
                // fields.
                claimDate.setText(dateFormatter.format(claimListItemViewModel.getIncurredDate()));

                claimType.setText(claimListItemViewModel.getClaimType());
                // Disability claims show the not-applicable text in place of a provider. The
                // comparison ignores case, so a type of "DISABILITY" also matches when the
                // resource reads "Disability".
                if (disabilityTerm.equalsIgnoreCase(claimListItemViewModel.getClaimType())) {
                    providerName.setText(notApplicable);
                } else {
                    providerName.setText(claimListItemViewModel.getProviderName());
                }
                claimAmount.setText(numberFormatter.format(claimListItemViewModel.getTotalCharges()));

                // Every row widget is made visible here, so a view bound earlier as a blank,
                // placeholder or no-data row still shows its full content.
                claimCategoryColorDot.setVisibility(View.VISIBLE);
                navigationIndicator.setVisibility(View.VISIBLE);
                claimDate.setVisibility(View.VISIBLE);
                providerName.setVisibility(View.VISIBLE);
                claimType.setVisibility(View.VISIBLE);
                claimAmount.setVisibility(View.VISIBLE);
                dividerBottom.setVisibility(View.VISIBLE);
                break;
            // Blank rows hide all content and end with only the bottom divider visible, so they
            // appear as an empty, separated row.
            case BLANK:
                claimCategoryColorDot.setVisibility(View.INVISIBLE);
                navigationIndicator.setVisibility(View.INVISIBLE);
                claimDate.setVisibility(View.INVISIBLE);
                providerName.setVisibility(View.INVISIBLE);
                claimType.setVisibility(View.INVISIBLE);
                claimAmount.setVisibility(View.INVISIBLE);
                dividerBottom.setVisibility(View.INVISIBLE);
                noDataLabel.setVisibility(View.INVISIBLE);

                dividerBottom.setVisibility(View.VISIBLE);
                break;
            // Placeholder rows hide everything, including the divider, and keep only their height.
            // They pad the no-data row above and below.
            case PLACEHOLDER:
                claimCategoryColorDot.setVisibility(View.INVISIBLE);
                navigationIndicator.setVisibility(View.INVISIBLE);
                claimDate.setVisibility(View.INVISIBLE);
                providerName.setVisibility(View.INVISIBLE);
                claimType.setVisibility(View.INVISIBLE);
                claimAmount.setVisibility(View.INVISIBLE);
                dividerBottom.setVisibility(View.INVISIBLE);
                noDataLabel.setVisibility(View.INVISIBLE);

                dividerBottom.setVisibility(View.INVISIBLE);
                break;
            // The no-data message is shown alone; all other widgets stay invisible.
            case NO_DATA:
                claimCategoryColorDot.setVisibility(View.INVISIBLE);
                navigationIndicator.setVisibility(View.INVISIBLE);
                claimDate.setVisibility(View.INVISIBLE);
                providerName.setVisibility(View.INVISIBLE);
                claimType.setVisibility(View.INVISIBLE);
                claimAmount.setVisibility(View.INVISIBLE);
                dividerBottom.setVisibility(View.INVISIBLE);
                noDataLabel.setVisibility(View.VISIBLE);

                // The template takes the tab label as its String.format argument, so each
                // category's message names its own tab.
                String noDataLabelTemplate = getResources().getString(R.string.claims_category_no_data_template);
                switch (claimListItemViewModel.getClaimCategory()) {
                    case RECEIVED:
                        noDataLabel.setText(String.format(
                                noDataLabelTemplate,
                                getResources().getString(R.string.claims_tab_label_received)));
                        break;
                    case PENDED:
                        noDataLabel.setText(String.format(
                                noDataLabelTemplate,
                                getResources().getString(R.string.claims_tab_label_pending)));
                        break;
                    case IN_PROCESS:
                        noDataLabel.setText(String.format(
                                noDataLabelTemplate,
                                getResources().getString(R.string.claims_tab_label_in_process)));
                        break;
                    // Covers PROCESSED and any other category, such as DENTAL_PRE, which all get
                    // the processed tab label.
                    default:
                        noDataLabel.setText(String.format(
                                noDataLabelTemplate,
                                getResources().getString(R.string.claims_tab_label_processed)));
                        break;
                }
                break;
        }
    }
}
