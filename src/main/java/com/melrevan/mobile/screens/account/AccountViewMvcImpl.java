/*
 * Inflates the account settings layout, looks up each row's views, and turns taps on them into
 * calls on every registered Listener through private notify methods. The controller pushes state
 * in through the AccountViewMvc setters. Two of these setters can remove a row (biometrics,
 * coverage) by hiding its views and re-anchoring the divider above it with a ConstraintSet, so no
 * gap is left. The coverage row can be shown again on a later bind because the EOB divider's
 * original layout params are kept in a field. One shared checkbox listener is detached while the
 * checked state is set from code, so those updates are not reported as user taps.
 */
package com.melrevan.mobile.screens.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import java.util.List;

public class AccountViewMvcImpl extends BaseObservableViewMvc<AccountViewMvc.Listener>
        implements AccountViewMvc {

    private Toolbar toolbar;
    private TextView backNavigationView;
    private ConstraintLayout accountConstraintLayout;
    private TextView accountTitle;
    private TextView accountDescription;
    private TextView biometricsTitle;
    private CheckBox biometricsCheckBox;
    private TextView paperlessEobTitle;
    private TextView paperlessEobDescription;
    private TextView coverageTitle;
    private Spinner coverageSpinner;
    /**
     * Copy of the EOB divider's layout params, taken when the coverage row is first hidden. It is
     * non-null only while a bind has hidden that row, and restoring it undoes the re-anchoring.
     */
    private ConstraintLayout.LayoutParams eobDividerLayoutParams;
    private TextView notificationsTitle;
    private TextView notificationsDescription;
    private TextView phiAuthTitle;
    private TextView phiAuthDescription;
    private TextView termsConditionsTitle;
    private TextView privacyPolicyTitle;
    private TextView appVersionText;
    private TextView logOutButton;
    private ImageView logOutIcon;

    /**
     * Kept as a single instance so it can be removed and then re-attached around checkbox changes
     * made from code.
     */
    private CompoundButton.OnCheckedChangeListener biometricCheckboxOnCheckedChangeListener =
            (buttonView, isChecked) -> notifyBiometricOptionClicked(isChecked);

    public AccountViewMvcImpl(LayoutInflater inflater, ViewGroup parent,
                              ViewMvcFactory viewMvcFactory) {

        // Inflated against parent so layout params resolve, but not attached to it; the caller
        // decides where the root goes.
        setRootView(inflater.inflate(R.layout.layout_account, parent, false));

        // Hands the layout's loading overlay to the base class for the ProgressViewMvc behaviour.
        bindLoadingProgressOverlayView(findViewById(R.id.loading_progress_overlay));

        toolbar = findViewById(R.id.app_toolbar);
        backNavigationView = findViewById(R.id.back_button);
        accountConstraintLayout = findViewById(R.id.account_settings_constraint_layout);
        accountTitle = findViewById(R.id.account_item_title_account_info);
        accountDescription = findViewById(R.id.account_item_description_account_info);
        biometricsTitle = findViewById(R.id.account_item_title_biometrics);
        biometricsCheckBox = findViewById(R.id.account_settings_biometrics_checkbox);
        paperlessEobTitle = findViewById(R.id.account_item_title_eob);
        paperlessEobDescription = findViewById(R.id.account_item_description_eob);
        coverageTitle = findViewById(R.id.account_item_title_coverage);
        coverageSpinner = findViewById(R.id.account_settings_coverage_spinner);
        notificationsTitle = findViewById(R.id.account_item_title_notifications);
        notificationsDescription = findViewById(R.id.account_item_description_notifications);
        phiAuthTitle = findViewById(R.id.account_item_title_phi_auth);
        phiAuthDescription = findViewById(R.id.account_item_description_phi_auth);
        termsConditionsTitle = findViewById(R.id.account_item_title_terms_conditions);
        privacyPolicyTitle = findViewById(R.id.account_item_title_privacy_policy);
        appVersionText = findViewById(R.id.account_item_title_app_version);
        logOutButton = findViewById(R.id.account_log_out_button);
        logOutIcon = findViewById(R.id.account_log_out_icon);

        // Title and description both send the same callback, so either line of a row counts as a
        // tap on that row; terms, privacy and app version have a title only.
        accountTitle.setOnClickListener(view ->
                notifyAccountInformationOptionClicked());
        accountDescription.setOnClickListener(view ->
                notifyAccountInformationOptionClicked());
        paperlessEobTitle.setOnClickListener(view ->
                notifyExplanationOfBenefitsOptionClicked());
        paperlessEobDescription.setOnClickListener(view ->
                notifyExplanationOfBenefitsOptionClicked());
        notificationsTitle.setOnClickListener(view ->
                notifyNotificationPreferencesOptionClicked());
        notificationsDescription.setOnClickListener(view ->
                notifyNotificationPreferencesOptionClicked());
        phiAuthTitle.setOnClickListener(view ->
                notifyPhiAuthorizationsOptionClicked());
        phiAuthDescription.setOnClickListener(view ->
                notifyPhiAuthorizationsOptionClicked());
        termsConditionsTitle.setOnClickListener(view ->
                notifyTermsConditionsOptionClicked());
        privacyPolicyTitle.setOnClickListener(view ->
                notifyPrivacyPolicyOptionClicked());
        appVersionText.setOnClickListener(view ->
                notifyAppVersionOptionClicked());
        logOutButton.setOnClickListener(view ->
                notifyLogOutOptionClicked());
        logOutIcon.setOnClickListener(view ->
                notifyLogOutOptionClicked());
        backNavigationView.setOnClickListener(view ->
                notifyBackNavigationClick());
    }

    /**
     * Detaching the listener around setChecked keeps the change from reaching
     * onBiometricOptionClicked. Re-attaching it afterwards also attaches it if it was never
     * attached before. For example, (false, false) unchecks the box silently and leaves it
     * listening. In the initialization branch, setChecked does notify listeners if
     * setBiometricsPreferencesState has already attached the listener.
     */
    @Override
    public void setBiometricIndicatorState(boolean isChecked, boolean isInitialization) {
        if (!isInitialization) {
            biometricsCheckBox.setOnCheckedChangeListener(null);
            biometricsCheckBox.setChecked(isChecked);
            biometricsCheckBox.setOnCheckedChangeListener(biometricCheckboxOnCheckedChangeListener);
        } else {
            biometricsCheckBox.setChecked(isChecked);
        }
    }

    @Override
    public void setBiometricsPreferencesState(boolean isBiometricsEnabled,
                                              boolean isBiometricsPrefOptIn) {
        // The initial opt-in value is set before the listener is attached, so it is not reported.
        // A tap on the title toggles the box, and that toggle does go through the listener and is
        // reported.
        if (isBiometricsEnabled) {
            biometricsCheckBox.setChecked(isBiometricsPrefOptIn);
            biometricsTitle.setOnClickListener(view ->
                    biometricsCheckBox.setChecked(!biometricsCheckBox.isChecked()));

            biometricsCheckBox.setOnCheckedChangeListener(biometricCheckboxOnCheckedChangeListener);
        } else {
            // These dividers are looked up only here because only the hidden-row case needs them.
            View biometricsDivider = findViewById(R.id.account_item_biometrics_divider);
            View accountInformationDivider =
                    findViewById(R.id.account_item_account_info_divider);

            biometricsTitle.setVisibility(View.GONE);
            biometricsCheckBox.setVisibility(View.GONE);
            biometricsDivider.setVisibility(View.GONE);

            // clone copies every child's current constraints, so applyTo changes only the one
            // connection below. The account-info divider's bottom is tied to the EOB title's top,
            // closing the space the biometrics row took.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(accountConstraintLayout);
            constraintSet.connect(accountInformationDivider.getId(), ConstraintSet.BOTTOM,
                    paperlessEobTitle.getId(), ConstraintSet.TOP);
            constraintSet.applyTo(accountConstraintLayout);
        }
    }

    @Override
    public void displayAppVersionDescription(String versionDescription) {
        // The version text fills the placeholder of the formatted string resource.
        appVersionText.setText(getResources().getString(R.string.settings_app_version_number, versionDescription));
    }

    @Override
    public void bindCoverageOptionsList(List<String> coverageOptionsList, int selectedIndex) {

        // The previous bind's handlers are cleared first, so they cannot fire while the adapter
        // and selection are replaced. The title's click is re-set only when the spinner is shown.
        coverageSpinner.setOnItemSelectedListener(null);
        coverageTitle.setOnClickListener(null);

        // More than one option shows the spinner. Zero or one option hides the whole row, for
        // example a list of one entry; in that case selectedIndex is not used.
        if (coverageOptionsList.size() > 1) {

            // A row hidden by an earlier bind is shown again with its original anchoring.
            if (eobDividerLayoutParams != null) {
                // Putting back the saved params undoes the anchor that the hide branch applied.
                // The field is cleared so the next hide takes a fresh copy.
                findViewById(R.id.account_item_eob_divider).setLayoutParams(eobDividerLayoutParams);
                eobDividerLayoutParams = null;
                coverageTitle.setVisibility(View.VISIBLE);
                coverageSpinner.setVisibility(View.VISIBLE);
                findViewById(R.id.account_item_coverage_divider).setVisibility(View.VISIBLE);
            }

            // The closed spinner uses the app's text-only item layout, while the open list uses
            // the platform dropdown item layout.
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getContext(),
                    R.layout.spinner_item_template_text_only, coverageOptionsList);

            spinnerArrayAdapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);

            coverageSpinner.setAdapter(spinnerArrayAdapter);

            // Selection is set only when it differs from the spinner's current position. For
            // example, options [A, B, C] with selectedIndex 2 select C.
            int currentlySelectedIndex = coverageSpinner.getSelectedItemPosition();
            if (currentlySelectedIndex != selectedIndex) {
                coverageSpinner.setSelection(selectedIndex);
            }

            coverageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The raw adapter position is passed on, so it matches the index in the bound
                    // list.
                    notifyDefaultCoverageOptionClick(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    //no-op
                }
            });

            // A tap on the title opens the dropdown as if the spinner itself had been tapped.
            coverageTitle.setOnClickListener(view -> coverageSpinner.performClick());

        } else {
            View eobDivider = findViewById(R.id.account_item_eob_divider);
            View coverageDivider = findViewById(R.id.account_item_coverage_divider);

            // The copy is taken only once, before the first re-anchoring, so repeated hide binds
            // keep the original params rather than already changed ones. The copy constructor
            // keeps later edits to the view's params out of the saved copy.
            if (eobDividerLayoutParams == null) {
                eobDividerLayoutParams = new ConstraintLayout.LayoutParams(
                        (ConstraintLayout.LayoutParams) eobDivider.getLayoutParams());
            }

            coverageTitle.setVisibility(View.GONE);
            coverageSpinner.setVisibility(View.GONE);
            coverageDivider.setVisibility(View.GONE);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(accountConstraintLayout);
            // Ties the EOB divider's bottom to the notifications title's top, closing the space
            // the coverage row took.
            constraintSet.connect(eobDivider.getId(), ConstraintSet.BOTTOM,
                    notificationsTitle.getId(), ConstraintSet.TOP);
            constraintSet.applyTo(accountConstraintLayout);
        }
    }

    /**
     * Each notify method loops over the registered listeners and calls one callback. If no
     * listener is registered, the tap does nothing.
     */
    private void notifyBiometricOptionClicked(boolean isChecked) {
        for (AccountViewMvc.Listener listener : getListeners()) {
            listener.onBiometricOptionClicked(isChecked);
        }
    }

    private void notifyAccountInformationOptionClicked() {
        for (AccountViewMvc.Listener listener : getListeners()) {
            listener.onAccountInformationOptionClicked();
        }
    }

    private void notifyExplanationOfBenefitsOptionClicked() {
        for (AccountViewMvc.Listener listener : getListeners()) {
            listener.onExplanationOfBenefitsOptionClicked();
        }
    }

    private void notifyDefaultCoverageOptionClick(int selectedIndex) {
        for (AccountViewMvc.Listener listener : getListeners()) {
            listener.onDefaultCoverageOptionClick(selectedIndex);
        }
    }

    private void notifyNotificationPreferencesOptionClicked() {
        for (AccountViewMvc.Listener listener : getListeners()) {
            listener.onNotificationPreferencesOptionClicked();
        }
    }

    private void notifyPhiAuthorizationsOptionClicked() {
        for (AccountViewMvc.Listener listener : getListeners()) {
            listener.onPhiAuthorizationsOptionClicked();
        }
    }

    private void notifyTermsConditionsOptionClicked() {
        for (AccountViewMvc.Listener listener : getListeners()) {
            listener.onTermsConditionsOptionClicked();
        }
    }

    private void notifyPrivacyPolicyOptionClicked() {
        for (AccountViewMvc.Listener listener : getListeners()) {
            listener.onPrivacyPolicyOptionClicked();
        }
    }

    private void notifyAppVersionOptionClicked() {
        for (AccountViewMvc.Listener listener : getListeners()) {
            listener.onAppVersionClicked();
        }
    }

    private void notifyLogOutOptionClicked() {
        for (AccountViewMvc.Listener listener : getListeners()) {
            listener.onLogOutOptionClicked();
        }
    }

    private void notifyBackNavigationClick() {
        for (Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }

    @Override
    public ViewGroup getToolbarContainerViewGroup() {
        // The toolbar widget itself is the container that the toolbar view is built against.
        return toolbar;
    }

    @Override
    public void bindToolbarViewMvc(ToolbarViewMvc viewMvc) {
        // Existing children are removed first, so binding again replaces the toolbar view rather
        // than adding a second one.
        toolbar.removeAllViews();
        toolbar.addView(viewMvc.getRootView());
    }

}
