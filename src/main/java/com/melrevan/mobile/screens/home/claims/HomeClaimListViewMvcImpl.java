/*
 * Renders a fixed three-row claim summary from a list of exactly three view models. Each row's ten
 * views are looked up once in the constructor and held in fields. bindClaimList checks the list
 * size, builds one date formatter and one currency formatter, and hands each model to the matching
 * per-row bind method. That method switches on the model's display type to show a loading
 * indicator, an empty row, a no-data message or the claim's details. Rows showing details get a
 * click listener that either only logs or passes the clicked model to every listener registered
 * through the observable base class.
 */
package com.melrevan.mobile.screens.home.claims;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.claims.ClaimCategory;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import java.time.format.DateTimeFormatter;

import java.text.NumberFormat;
import java.util.List;

import timber.log.Timber;

/**
 * Listeners are kept by BaseObservableViewMvc; this class only reads them through getListeners
 * when a row is clicked.
 */
public class HomeClaimListViewMvcImpl extends BaseObservableViewMvc<HomeClaimListViewMvc.Listener>
        implements HomeClaimListViewMvc {

    /**
     * Views of the top row, which is bound from list index 0.
     */
    private ImageView claim1CategoryColorDot;
    private ImageView navigationIndicator1;
    private TextView claim1Date;
    private TextView claim1ProviderName;
    private TextView claim1Type;
    private TextView claim1Amount;
    private View dividerBottom1;
    private TextView claim1NoDataLabel;
    private View claim1ClickView;
    private ImageView loadingIndicator1;

    /**
     * Views of the middle row, which is bound from list index 1.
     */
    private ImageView claim2CategoryColorDot;
    private ImageView navigationIndicator2;
    private TextView claim2Date;
    private TextView claim2ProviderName;
    private TextView claim2Type;
    private TextView claim2Amount;
    private View dividerBottom2;
    private TextView claim2NoDataLabel;
    private View claim2ClickView;
    private ImageView loadingIndicator2;

    /**
     * Views of the bottom row, which is bound from list index 2.
     */
    private ImageView claim3CategoryColorDot;
    private ImageView navigationIndicator3;
    private TextView claim3Date;
    private TextView claim3ProviderName;
    private TextView claim3Type;
    private TextView claim3Amount;
    private View dividerBottom3;
    private TextView claim3NoDataLabel;
    private View claim3ClickView;
    private ImageView loadingIndicator3;

    /**
     * Inflating with attachToRoot false means parent only supplies layout parameters and the
     * caller attaches the returned root view; the root is set before any of the findViewById
     * lookups below.
     */
    public HomeClaimListViewMvcImpl(LayoutInflater layoutInflater, ViewGroup parent) {
        setRootView(layoutInflater.inflate(R.layout.layout_home_claim_list, parent, false));
        claim1CategoryColorDot = findViewById(R.id.claim_1_category_color_dot);
        navigationIndicator1 = findViewById(R.id.nav_1_detail_angle_right);
        claim1Date = findViewById(R.id.claim_1_item_date);
        claim1ProviderName = findViewById(R.id.claim_1_provider_name);
        claim1Type = findViewById(R.id.claim_1_type);
        claim1Amount = findViewById(R.id.claim_1_amount);
        dividerBottom1 = findViewById(R.id.claim_1_list_item_divider_line);
        claim1NoDataLabel = findViewById(R.id.claim_1_no_data_label);
        claim1ClickView = findViewById(R.id.claim_1_click_view);
        loadingIndicator1 = findViewById(R.id.claim_1_loading_indicator);

        claim2CategoryColorDot = findViewById(R.id.claim_2_category_color_dot);
        navigationIndicator2 = findViewById(R.id.nav_2_detail_angle_right);
        claim2Date = findViewById(R.id.claim_2_item_date);
        claim2ProviderName = findViewById(R.id.claim_2_provider_name);
        claim2Type = findViewById(R.id.claim_2_type);
        claim2Amount = findViewById(R.id.claim_2_amount);
        dividerBottom2 = findViewById(R.id.claim_2_list_item_divider_line);
        claim2NoDataLabel = findViewById(R.id.claim_2_no_data_label);
        claim2ClickView = findViewById(R.id.claim_2_click_view);
        loadingIndicator2 = findViewById(R.id.claim_2_loading_indicator);

        claim3CategoryColorDot = findViewById(R.id.claim_3_category_color_dot);
        navigationIndicator3 = findViewById(R.id.nav_3_detail_angle_right);
        claim3Date = findViewById(R.id.claim_3_item_date);
        claim3ProviderName = findViewById(R.id.claim_3_provider_name);
        claim3Type = findViewById(R.id.claim_3_type);
        claim3Amount = findViewById(R.id.claim_3_amount);
        dividerBottom3 = findViewById(R.id.claim_3_list_item_divider_line);
        claim3NoDataLabel = findViewById(R.id.claim_3_no_data_label);
        claim3ClickView = findViewById(R.id.claim_3_click_view);
        loadingIndicator3 = findViewById(R.id.claim_3_loading_indicator);
    }

    /*
     * @see HomeClaimListViewMvc#bindClaimList(List)
     */
    @Override
    public void bindClaimList(List<ClaimListItemViewModel> claimList) {
        // Any other size is rejected before elements are read, so the get calls for indexes 0 to 2
        // cannot go out of range; for example, a two-item list throws with "Home claim list size 2
        // is not valid, must be exactly 3."
        if (claimList.size() != 3) {
            throw new IllegalArgumentException(String.format(
                    "Home claim list size %s is not valid, must be exactly %s.",
                    claimList.size(),
                    3));
        }

        ClaimListItemViewModel claim1 = claimList.get(0);
        ClaimListItemViewModel claim2 = claimList.get(1);
        ClaimListItemViewModel claim3 = claimList.get(2);

        // M/d/yyyy prints month and day without zero padding, so month 3 and day 5 appear as 3/5
        // rather than 03/05, followed by the four-digit year.
        DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("M/d/yyyy");
        // The currency format follows the default locale at bind time; in a US English locale
        // 1234.5 formats as $1,234.50. Both formatters are built once per bind and shared by all
        // three rows.
        NumberFormat claimAmountFormat = NumberFormat.getCurrencyInstance();

        // Rows are bound in list order: index 0 to the top row, 1 to the middle row and 2 to the
        // bottom row.
        bindClaim1(claim1, dateFormat, claimAmountFormat);
        bindClaim2(claim2, dateFormat, claimAmountFormat);
        bindClaim3(claim3, dateFormat, claimAmountFormat);
    }

    /**
     * The click behaviour is chosen once, when the row is bound, from the claim's category, and
     * the returned listener keeps a reference to that claim.
     */
    private View.OnClickListener getClaimCLickListener(ClaimListItemViewModel claim) {
        // Received claims get a listener that only writes a debug log, so tapping them never
        // reaches the registered listeners.
        if (claim.getClaimCategory() == ClaimCategory.RECEIVED) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Timber.d("ClaimCategory.RECEIVED - Click Event - no-op");
                }
            };
        } else {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Timber.d("ClaimCategory.%s - Click Event - notify listeners",
                            claim.getClaimCategory().name());
                    // The listener set is read when the click happens, not when the row is bound,
                    // so listeners registered or removed after binding are taken into account.
                    for (HomeClaimListViewMvc.Listener listener : getListeners()) {
                        listener.onClaimClicked(claim);
                    }
                }
            };
        }
    }

    /**
     * Binds the top row; display types with no case here leave the row's views as they are, and
     * the adapter never builds NO_DATA for index 0.
     */
    private void bindClaim1(
            ClaimListItemViewModel claim,
            DateTimeFormatter dateFormat,
            NumberFormat claimAmountFormat) {

        switch (claim.getDisplayType()) {
            // INVISIBLE hides the content but keeps its space in the layout, so the row keeps its
            // height while only the loading indicator shows.
            case PLACEHOLDER:
                claim1CategoryColorDot.setVisibility(View.INVISIBLE);
                navigationIndicator1.setVisibility(View.INVISIBLE);
                claim1Date.setVisibility(View.INVISIBLE);
                claim1ProviderName.setVisibility(View.INVISIBLE);
                claim1Type.setVisibility(View.INVISIBLE);
                claim1Amount.setVisibility(View.INVISIBLE);
                dividerBottom1.setVisibility(View.INVISIBLE);
                dividerBottom1.setVisibility(View.INVISIBLE);
                claim1NoDataLabel.setVisibility(View.INVISIBLE);
                loadingIndicator1.setVisibility(View.VISIBLE);
                break;
            // Every view, including the loading indicator, is hidden, which leaves an empty row of
            // the same height.
            case BLANK:
                claim1CategoryColorDot.setVisibility(View.INVISIBLE);
                navigationIndicator1.setVisibility(View.INVISIBLE);
                claim1Date.setVisibility(View.INVISIBLE);
                claim1ProviderName.setVisibility(View.INVISIBLE);
                claim1Type.setVisibility(View.INVISIBLE);
                claim1Amount.setVisibility(View.INVISIBLE);
                dividerBottom1.setVisibility(View.INVISIBLE);
                claim1NoDataLabel.setVisibility(View.INVISIBLE);
                dividerBottom1.setVisibility(View.INVISIBLE);
                loadingIndicator1.setVisibility(View.INVISIBLE);
                break;
            // Fills the row with the claim's details and makes it clickable.
            case STANDARD:
                claim1NoDataLabel.setVisibility(View.INVISIBLE);
                loadingIndicator1.setVisibility(View.INVISIBLE);

                // Dot colour by category: grey for received, highlight for pended and dental pre,
                // secondary for in process, primary for processed; any other category keeps the
                // current image.
                switch (claim.getClaimCategory()) {
                    case RECEIVED:
                        claim1CategoryColorDot.setImageResource(R.drawable.circle_grey);
                        break;
                    case PENDED:
                    case DENTAL_PRE:
                        claim1CategoryColorDot.setImageResource(R.drawable.circle_highlight);
                        break;
                    case IN_PROCESS:
                        claim1CategoryColorDot.setImageResource(R.drawable.circle_secondary);
                        break;
                    case PROCESSED:
                        claim1CategoryColorDot.setImageResource(R.drawable.circle_primary);
                        break;
                    default:
                        break;
                }
                // The date and amount are formatted with the formatters built once in
                // bindClaimList.
                claim1Date.setText(dateFormat.format(claim.getIncurredDate()));
                claim1ProviderName.setText(claim.getProviderName());
                claim1Type.setText(claim.getClaimType());
                claim1Amount.setText(claimAmountFormat.format(claim.getTotalCharges()));
                // Only STANDARD rows get a click listener set here.
                claim1ClickView.setOnClickListener(getClaimCLickListener(claim));
                break;
        }
    }

    /**
     * Binds the middle row; unlike the other two rows it also handles NO_DATA, which the adapter
     * builds only at list index 1, the position this row receives.
     */
    private void bindClaim2(
            ClaimListItemViewModel claim,
            DateTimeFormatter dateFormat,
            NumberFormat claimAmountFormat) {


        switch (claim.getDisplayType()) {
            case PLACEHOLDER:
                claim2CategoryColorDot.setVisibility(View.INVISIBLE);
                navigationIndicator2.setVisibility(View.INVISIBLE);
                claim2Date.setVisibility(View.INVISIBLE);
                claim2ProviderName.setVisibility(View.INVISIBLE);
                claim2Type.setVisibility(View.INVISIBLE);
                claim2Amount.setVisibility(View.INVISIBLE);
                dividerBottom2.setVisibility(View.INVISIBLE);
                dividerBottom2.setVisibility(View.INVISIBLE);
                claim2NoDataLabel.setVisibility(View.INVISIBLE);
                loadingIndicator2.setVisibility(View.VISIBLE);
                break;
            case BLANK:
                claim2CategoryColorDot.setVisibility(View.INVISIBLE);
                navigationIndicator2.setVisibility(View.INVISIBLE);
                claim2Date.setVisibility(View.INVISIBLE);
                claim2ProviderName.setVisibility(View.INVISIBLE);
                claim2Type.setVisibility(View.INVISIBLE);
                claim2Amount.setVisibility(View.INVISIBLE);
                dividerBottom2.setVisibility(View.INVISIBLE);
                dividerBottom2.setVisibility(View.INVISIBLE);
                claim2NoDataLabel.setVisibility(View.INVISIBLE);
                loadingIndicator2.setVisibility(View.INVISIBLE);
                break;
            case STANDARD:
                claim2NoDataLabel.setVisibility(View.INVISIBLE);
                loadingIndicator2.setVisibility(View.INVISIBLE);

                switch (claim.getClaimCategory()) {
                    case RECEIVED:
                        claim2CategoryColorDot.setImageResource(R.drawable.circle_grey);
                        break;
                    case PENDED:
                    case DENTAL_PRE:
                        claim2CategoryColorDot.setImageResource(R.drawable.circle_highlight);
                        break;
                    case IN_PROCESS:
                        claim2CategoryColorDot.setImageResource(R.drawable.circle_secondary);
                        break;
                    case PROCESSED:
                        claim2CategoryColorDot.setImageResource(R.drawable.circle_primary);
                        break;
                    default:
                        break;
                }
                claim2Date.setText(dateFormat.format(claim.getIncurredDate()));
                claim2ProviderName.setText(claim.getProviderName());
                claim2Type.setText(claim.getClaimType());
                claim2Amount.setText(claimAmountFormat.format(claim.getTotalCharges()));
                claim2ClickView.setOnClickListener(getClaimCLickListener(claim));
                break;
            // Used when a category has no claims: the detail views are hidden and the label shows
            // the category's tab name formatted into a shared template.
            case NO_DATA:
                claim2CategoryColorDot.setVisibility(View.INVISIBLE);
                navigationIndicator2.setVisibility(View.INVISIBLE);
                claim2Date.setVisibility(View.INVISIBLE);
                claim2ProviderName.setVisibility(View.INVISIBLE);
                claim2Type.setVisibility(View.INVISIBLE);
                claim2Amount.setVisibility(View.INVISIBLE);
                dividerBottom2.setVisibility(View.INVISIBLE);
                loadingIndicator2.setVisibility(View.INVISIBLE);
                claim2NoDataLabel.setVisibility(View.VISIBLE);

                // The template takes the tab label as its format argument, and each case below
                // only picks which label string is passed in.
                String noDataString = getResources().getString(R.string.claims_category_no_data_template);
                switch (claim.getClaimCategory()) {
                    case RECEIVED:
                        claim2NoDataLabel.setText(String.format(noDataString, getResources().getString(R.string.claims_tab_label_received)));
                        break;
                    case PENDED:
                        claim2NoDataLabel.setText(String.format(noDataString, getResources().getString(R.string.claims_tab_label_pending)));
                        break;
                    case IN_PROCESS:
                        claim2NoDataLabel.setText(String.format(noDataString, getResources().getString(R.string.claims_tab_label_in_process)));
                        break;
                    // PROCESSED and any other category, such as DENTAL_PRE, end up here and use
                    // the processed label.
                    default:
                        claim2NoDataLabel.setText(String.format(noDataString, getResources().getString(R.string.claims_tab_label_processed)));
                        break;
                }
                break;
        }
    }

    /**
     * Binds the bottom row; it differs from the other rows in keeping its bottom divider visible
     * in the PLACEHOLDER and BLANK states.
     */
    private void bindClaim3(
            ClaimListItemViewModel claim,
            DateTimeFormatter dateFormat,
            NumberFormat claimAmountFormat) {

        switch (claim.getDisplayType()) {
            case PLACEHOLDER:
                claim3CategoryColorDot.setVisibility(View.INVISIBLE);
                navigationIndicator3.setVisibility(View.INVISIBLE);
                claim3Date.setVisibility(View.INVISIBLE);
                claim3ProviderName.setVisibility(View.INVISIBLE);
                claim3Type.setVisibility(View.INVISIBLE);
                claim3Amount.setVisibility(View.INVISIBLE);
                dividerBottom3.setVisibility(View.INVISIBLE);
                // GONE, unlike INVISIBLE, removes the label from the layout, so it takes no space
                // while loading.
                claim3NoDataLabel.setVisibility(View.GONE);
                loadingIndicator3.setVisibility(View.VISIBLE);
                // The last row keeps its bottom divider visible.
                dividerBottom3.setVisibility(View.VISIBLE);
                break;
            // Same as the other rows' BLANK case apart from the divider.
            case BLANK:
                claim3CategoryColorDot.setVisibility(View.INVISIBLE);
                navigationIndicator3.setVisibility(View.INVISIBLE);
                claim3Date.setVisibility(View.INVISIBLE);
                claim3ProviderName.setVisibility(View.INVISIBLE);
                claim3Type.setVisibility(View.INVISIBLE);
                claim3Amount.setVisibility(View.INVISIBLE);
                claim3NoDataLabel.setVisibility(View.INVISIBLE);
                loadingIndicator3.setVisibility(View.INVISIBLE);
                // The last row keeps its bottom divider visible.
                dividerBottom3.setVisibility(View.VISIBLE);
                break;
            // Uses the same detail binding and colour mapping as the top row, applied to this
            // row's views.
            case STANDARD:
                claim3NoDataLabel.setVisibility(View.INVISIBLE);
                loadingIndicator3.setVisibility(View.INVISIBLE);
                switch (claim.getClaimCategory()) {
                    case RECEIVED:
                        claim3CategoryColorDot.setImageResource(R.drawable.circle_grey);
                        break;
                    case PENDED:
                    case DENTAL_PRE:
                        claim3CategoryColorDot.setImageResource(R.drawable.circle_highlight);
                        break;
                    case IN_PROCESS:
                        claim3CategoryColorDot.setImageResource(R.drawable.circle_secondary);
                        break;
                    case PROCESSED:
                        claim3CategoryColorDot.setImageResource(R.drawable.circle_primary);
                        break;
                    default:
                        break;
                }
                claim3Date.setText(dateFormat.format(claim.getIncurredDate()));
                claim3ProviderName.setText(claim.getProviderName());
                claim3Type.setText(claim.getClaimType());
                claim3Amount.setText(claimAmountFormat.format(claim.getTotalCharges()));
                claim3ClickView.setOnClickListener(getClaimCLickListener(claim));
                break;
        }
    }
}
