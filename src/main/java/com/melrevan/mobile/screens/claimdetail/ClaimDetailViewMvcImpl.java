/*
 * Fills in the claim detail screen. The constructor inflates the layout, looks up the widgets, and
 * wires the payments list adapter and the back button. The bind methods then fill the screen with
 * data. bindGroupDisplayDetailsForContextSwitchMessage and bindMemberContextSwitchContent only
 * store values, and bindClaimDetail reads those values when it builds the group switch banner, so
 * both must be called before it. bindClaimDetail also sets the header text, the button listeners,
 * the payment rows and one child view per line item. Every click is passed on to each registered
 * Listener through the private notify helpers.
 */
package com.melrevan.mobile.screens.claimdetail;

import android.animation.Animator;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.claims.ClaimLineItem;
import com.melrevan.mobile.data.models.contact.PhoneNumber;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.screens.claimdetail.lineitems.ClaimLineItemViewMvc;
import com.melrevan.mobile.screens.claimdetail.payments.ClaimPaymentAdapter;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.animations.AppAnimations;
import com.melrevan.mobile.screens.common.fonts.FontTextView;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimDetailViewModel;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import java.time.format.DateTimeFormatter;

import java.util.List;

import timber.log.Timber;

public class ClaimDetailViewMvcImpl extends BaseObservableViewMvc<ClaimDetailViewMvc.Listener>
        implements ClaimDetailViewMvc {

    /**
     * Kept so that each line item view built in bindClaimDetail is inflated against the same
     * parent as this screen.
     */
    private ViewGroup parent;
    private TextView providerName;
    private TextView claimStatus;
    private TextView claimServiceDate;
    private TextView claimServiceDateLabel;
    private TextView claimNumber;
    private TextView groupNumberAndName;
    private TextView claimantName;
    private TextView employeeName;
    private LinearLayout claimLineItemsContainer;
    private ImageView eobIcon;
    private View eobDocumentClickableView;
    private View benefitDenialAppealClickableView;
    private View contactForHelpClickableView;
    private TextView contactPhoneValue;
    private FontTextView groupContextSwitchIcon;
    private TextView groupContextSwitchMessage;
    private View dividerAboveContextSwitchMessage;
    private Toolbar toolbar;
    private ConstraintLayout constraintLayout;

    private final ViewMvcFactory viewMvcFactory;
    private ClaimPaymentAdapter claimPaymentAdapter;
    /**
     * Set by bindGroupDisplayDetailsForContextSwitchMessage and read only when bindClaimDetail
     * builds the banner, so it stays null until that setter runs.
     */
    private String contextSwitchGroupName;
    private String contextSwitchGroupNumber;

    /**
     * Message template from the content items. It stays null until a matching item is bound, and
     * while it is null the banner falls back to a string resource.
     */
    private String groupContextSwitchBaseMessage;

    public ClaimDetailViewMvcImpl(LayoutInflater inflater, ViewGroup parent,
                                  ViewMvcFactory viewMvcFactory) {
        // Inflated with attachToRoot false, so the caller decides when the root view joins the
        // parent.
        setRootView(inflater.inflate(R.layout.layout_claim_detail, parent, false));
        this.parent = parent;
        this.viewMvcFactory = viewMvcFactory;

        bindLoadingProgressOverlayView(findViewById(R.id.loading_progress_overlay));
        toolbar = findViewById(R.id.app_toolbar);
        constraintLayout = findViewById(R.id.claim_details_constraint_layout);
        providerName = findViewById(R.id.claim_provider_name);
        claimStatus = findViewById(R.id.claim_detail_claim_status_value);
        claimServiceDate = findViewById(R.id.claim_detail_service_date_value);
        claimServiceDateLabel = findViewById(R.id.claim_detail_service_date_label);
        claimNumber = findViewById(R.id.claim_detail_claim_number_value);
        groupNumberAndName = findViewById(R.id.claim_detail_group_number_value);
        claimantName = findViewById(R.id.claim_detail_claimant_value);
        employeeName = findViewById(R.id.claim_detail_employee_value);
        claimLineItemsContainer = findViewById(R.id.claim_detail_line_items_container);
        eobDocumentClickableView = findViewById(R.id.claim_detail_button_eob_document);
        eobIcon = findViewById(R.id.icon_claim_detail_eob_document);
        benefitDenialAppealClickableView = findViewById(R.id.claim_detail_button_denial_appeal);
        contactForHelpClickableView = findViewById(R.id.claim_detail_button_question);
        contactPhoneValue = findViewById(R.id.claim_details_help_number_display);
        groupContextSwitchIcon = findViewById(R.id.claim_detail_group_context_switch_icon);
        groupContextSwitchMessage = findViewById(R.id.claim_detail_group_context_switch_message);
        dividerAboveContextSwitchMessage = findViewById(R.id.divider_claim_detail_top);

        // The adapter is created once here and then refilled on each bindClaimDetail call rather
        // than being replaced.
        claimPaymentAdapter = new ClaimPaymentAdapter(getContext(), viewMvcFactory);
        ListView listView = findViewById(R.id.claim_detail_payments_list);
        listView.setAdapter(claimPaymentAdapter);

        TextView backNavigationIsland = findViewById(R.id.back_button);
        // The back button carries no data of its own and only fans the click out to the listeners.
        backNavigationIsland.setOnClickListener((v) -> notifyBackNavigationClick());
    }

    @Override
    public void bindGroupDisplayDetailsForContextSwitchMessage(String groupName, String accountGroupId) {
        // Stores the values without touching any view; they appear on screen only on the next
        // bindClaimDetail call with groupContextSwitched true.
        this.contextSwitchGroupName = groupName;
        this.contextSwitchGroupNumber = accountGroupId;
    }

    @Override
    public void bindMemberContextSwitchContent(List<ContentItem> contextSwitchMessageBase) {
        // Scans in list order and stops at the first item whose identifier matches, ignoring case.
        // If nothing matches, the earlier template (null at first) is kept. An empty list leaves
        // it unchanged.
        for( ContentItem contentItem : contextSwitchMessageBase ){
            if( contentItem.getItemIdentifier().equalsIgnoreCase("GROUP_CONTEXT_SWITCH_MESSAGE")) {
                this.groupContextSwitchBaseMessage = contentItem.getItemContent();
                break;
            }
        }
    }

    @Override
    public void bindClaimDetail(ClaimDetailViewModel claim, String providerNameDisplay, boolean groupContextSwitched) {
        DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("M/d/yyyy");

        String disabilityTerm = getResources().getString(R.string.common_term_disability);
        // String.equalsIgnoreCase returns false for null, so a null display name falls through to
        // the claim's own provider name.
        if (disabilityTerm.equalsIgnoreCase(providerNameDisplay)) {
            // If 'Disability' term provided, translate to uppercase
            providerName.setText(disabilityTerm.toUpperCase());
        } else {
            // Otherwise, display the claim's provider name
            providerName.setText(claim.getProviderName());
        }

        claimStatus.setText(claim.getClaimStatus());
        // The pattern gives no zero padding, so March 5, 2024 prints as 3/5/2024.
        claimServiceDate.setText(claim.getIncurredFromDate().format(dateFormat));
        claimNumber.setText(claim.getClaimNumber());
        // Joins number and name with a dash: number 12345 and name Example Group give "12345 -
        // Example Group".
        groupNumberAndName.setText(String.format("%s - %s", claim.getGroupNumber(), claim.getGroupName()));
        claimantName.setText(claim.getClaimant());
        employeeName.setText(claim.getEmployeeName());

        if (groupContextSwitched) {
            // The group-number label is joined straight onto the number with no space added. For
            // example, name Sales, label "Group #" and number 42 give "Sales, Group #42".
            String groupDisplay = contextSwitchGroupName + ", " + getResources().getString(R.string.common_label_group_number) + contextSwitchGroupNumber;

            String groupSwitchMessage;
            if (groupContextSwitchBaseMessage == null) {
                Timber.d("GroupContextSwitchContent: groupContextSwitchBaseMessage is null, using string resource");
                groupSwitchMessage = getResources().getString(R.string.claim_details_group_switch_completed, groupDisplay);
            } else {
                // The content template is used as the format string, so groupDisplay fills its
                // first %s placeholder.
                groupSwitchMessage = String.format(groupContextSwitchBaseMessage, groupDisplay);
            }
            groupContextSwitchIcon.setVisibility(View.VISIBLE);
            groupContextSwitchMessage.setVisibility(View.VISIBLE);
            groupContextSwitchMessage.setText(groupSwitchMessage);
            final int fromColor = getResources().getColor(R.color.colorTextSubdued);
            final int toColor = getResources().getColor(R.color.colorPrimary);
            // Both the icon and the message are animated on their "textColor" property between the
            // subdued and primary colours, with 5000 passed as the duration argument.
            Animator animator = AppAnimations.getFadeInOutAnimation(
                    "textColor",
                    fromColor,
                    toColor,
                    5000,
                    groupContextSwitchIcon,
                    groupContextSwitchMessage);

            // Start the text color fade in/out after a short delay
            Handler handler = new Handler();
            // The no-argument Handler posts to the calling thread's looper, here the UI thread,
            // and the animation starts 500 ms after binding.
            handler.postDelayed(animator::start, 500);
        } else {
            groupContextSwitchIcon.setVisibility(View.GONE);
            groupContextSwitchMessage.setVisibility(View.GONE);

            // Cloning copies the layout's current constraints, so applyTo changes only the
            // connections set below and leaves the rest of the layout as it was.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);

            // With the context switch message hidden, attach the top divider's bottom
            // directly to the top of the service date views.
            constraintSet.connect(
                    dividerAboveContextSwitchMessage.getId(), ConstraintSet.BOTTOM,
                    claimServiceDate.getId(), ConstraintSet.TOP);
            constraintSet.connect(
                    dividerAboveContextSwitchMessage.getId(), ConstraintSet.BOTTOM,
                    claimServiceDateLabel.getId(), ConstraintSet.TOP);
            constraintSet.applyTo(constraintLayout);
        }

        // A click listener is attached only when an EOB file exists. Otherwise only the icon
        // changes, to the grey version.
        if (claim.hasEobFile()) {
            eobDocumentClickableView.setOnClickListener((v) -> notifyExplanationOfBenefitsClicked(claim.getClaimNumber()));
            eobIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(getResources(), R.drawable.document_primary_solid, null));
        } else {
            eobIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(getResources(), R.drawable.document_grey_solid, null));
        }
        benefitDenialAppealClickableView.setOnClickListener((v) -> notifyBenefitDenialAppealDetailsClick());
        // Reads the phone text at click time, so a number shown later by bindPhoneNumber is still
        // used. bindPhoneNumber also replaces this listener with one that holds the number
        // directly.
        contactForHelpClickableView.setOnClickListener((v) -> notifyContactForClaimHelpClicked(contactPhoneValue.getText().toString()));

        // Clearing before addAll makes a repeat bind replace the payment rows instead of appending
        // to them.
        claimPaymentAdapter.clear();
        claimPaymentAdapter.addAll(claim.getClaimPayments());
        claimPaymentAdapter.notifyDataSetChanged();

        // Removing the old children first keeps a repeat bind from showing line items twice. An
        // empty line item list leaves the container empty.
        claimLineItemsContainer.removeAllViews();
        for (ClaimLineItem lineItem : claim.getClaimLineItems()) {
            // A new line item view is built for every item. It receives its own remarks text and
            // the same provider display name, so it applies the same Disability rule as the
            // header.
            ClaimLineItemViewMvc lineItemViewMvc =
                    viewMvcFactory.getClaimLineItemViewMvc(parent);
            lineItemViewMvc.bindClaimLineItem(lineItem,
                    claim.getLineItemRemarkCodesWithDescriptions(lineItem), providerNameDisplay);
            claimLineItemsContainer.addView(lineItemViewMvc.getRootView());
        }
    }

    @Override
    public void bindPhoneNumber(PhoneNumber phoneNumber) {
        // A null phone number leaves both the displayed number and the existing help listener as
        // they are.
        if (phoneNumber != null) {
            contactPhoneValue.setText(phoneNumber.getPhoneNumber());
            contactForHelpClickableView.setOnClickListener((v) ->
                    notifyContactForClaimHelpClicked(phoneNumber.getPhoneNumber())
            );
        }
    }

    /**
     * Each notify helper calls the matching callback on every listener returned by getListeners,
     * in that order.
     */
    private void notifyExplanationOfBenefitsClicked(String claimNumber) {
        for (Listener listener : getListeners()) {
            listener.onExplanationOfBenefitsClicked(claimNumber);
        }
    }

    private void notifyBenefitDenialAppealDetailsClick() {
        for (Listener listener : getListeners()) {
            listener.onBenefitDenialAppealDetailsClick();
        }
    }

    private void notifyContactForClaimHelpClicked(String contactPhoneNumber) {
        for (Listener listener : getListeners()) {
            listener.onContactForClaimHelpClicked(contactPhoneNumber);
        }
    }

    private void notifyBackNavigationClick() {
        for (Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }

    @Override
    public ViewGroup getToolbarContainerViewGroup() {
        // The toolbar widget itself serves as the container that a toolbar view is placed into.
        return toolbar;
    }

    @Override
    public void bindToolbarViewMvc(ToolbarViewMvc toolbarViewMvc) {
        // Clearing first keeps at most one bound toolbar view inside the toolbar.
        toolbar.removeAllViews();
        toolbar.addView(toolbarViewMvc.getRootView());
    }
}
