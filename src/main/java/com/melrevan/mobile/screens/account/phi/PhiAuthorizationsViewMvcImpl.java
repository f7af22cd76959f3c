/*
 * Builds the PHI authorizations screen from its layout and turns user actions into calls on every
 * registered PhiAuthorizationsViewMvc.Listener. Those actions are the "other family" checkbox, the
 * save button, the back button and each list row, whose clicks come in through the adapter's
 * listener. Data flows the other way: a caller fills the list and checkbox with
 * bindPhiAuthorizations and the title texts with bindContent. A toolbar view is placed into the
 * layout's toolbar through bindToolbarViewMvc.
 */
package com.melrevan.mobile.screens.account.phi;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.phi.FamilyMemberAuthorization;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;
import com.melrevan.mobile.screens.phi.PhiAuthFamilyMemberAdapter;

import java.util.List;

/**
 * The PHI authorizations settings view impl.
 */
public class PhiAuthorizationsViewMvcImpl extends BaseObservableViewMvc<PhiAuthorizationsViewMvc.Listener>
        implements PhiAuthorizationsViewMvc, PhiAuthFamilyMemberAdapter.Listener {

    private Toolbar toolbar;

    private TextView screenTitle;

    private TextView descriptionText;

    private TextView certifyStatementText;

    private RecyclerView recyclerFamilyMemberAuthorizations;

    private CheckBox otherFamilyAuthorizedCheckBox;

    private Button saveButton;

    /**
     * Created once in the constructor with this view as its row listener, so later binds only
     * replace the adapter's data.
     */
    private PhiAuthFamilyMemberAdapter phiAuthFamilyMemberAdapter;

    /**
     * Instantiates a new Phi authorizations view.
     *
     * @param layoutInflater    the layout inflater
     * @param container         the container
     * @param viewMvcFactory    the view mvc factory
     */
    public PhiAuthorizationsViewMvcImpl(LayoutInflater layoutInflater,
                                        ViewGroup container,
                                        ViewMvcFactory viewMvcFactory) {
        // The root view must be set first, because every findViewById lookup below searches inside
        // it.
        setRootView(layoutInflater.inflate(R.layout.layout_account_phi_authorizations, container));

        bindLoadingProgressOverlayView(findViewById(R.id.loading_progress_overlay));

        toolbar = findViewById(R.id.app_toolbar);
        screenTitle = findViewById(R.id.phi_authorization_settings_title);
        descriptionText = findViewById(R.id.phi_authorization_settings_description);
        certifyStatementText = findViewById(R.id.phi_authorization_settings_certify_statement_text);
        recyclerFamilyMemberAuthorizations = findViewById(R.id.phi_authorization_settings_family_members_list);
        otherFamilyAuthorizedCheckBox = findViewById(R.id.phi_authorization_settings_other_family_check_box);
        saveButton = findViewById(R.id.phi_authorization_settings_save_button);

        // A RecyclerView lays out no rows without a LayoutManager, so this must be set for the
        // list to show anything.
        recyclerFamilyMemberAuthorizations.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing this as the listener routes row toggles back into
        // onFamilyMemberAuthorizationClicked.
        phiAuthFamilyMemberAdapter = new PhiAuthFamilyMemberAdapter(this, viewMvcFactory);
        recyclerFamilyMemberAuthorizations.setAdapter(phiAuthFamilyMemberAdapter);

        // isChecked is read inside the click handler, after the toggle, so listeners get the new
        // state. The programmatic setChecked in bindPhiAuthorizations fires no click listener, so
        // binding data never echoes back to listeners.
        otherFamilyAuthorizedCheckBox.setOnClickListener(view -> notifyOtherFamilyClicked(((CheckBox) view).isChecked()));
        saveButton.setOnClickListener(view -> notifyPhiAuthorizationsSaved());

        // Back navigation
        TextView backNavigationButton = findViewById(R.id.back_button);
        backNavigationButton.setOnClickListener(view -> notifyBackNavigationClick());
    }

    private void notifyOtherFamilyClicked(boolean isChecked) {
        for (PhiAuthorizationsViewMvc.Listener listener : getListeners()) {
            listener.onOtherFamilyMembersClicked(isChecked);
        }
    }

    private void notifyPhiAuthorizationsSaved() {
        for (PhiAuthorizationsViewMvc.Listener listener : getListeners()) {
            listener.onPhiAuthorizationsFinished();
        }
    }

    private void notifyBackNavigationClick() {
        for (PhiAuthorizationsViewMvc.Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }

    @Override
    public void bindPhiAuthorizations(List<FamilyMemberAuthorization> phiAuthorizations, boolean isOtherFamilyAuthorized) {
        phiAuthFamilyMemberAdapter.bindFamilyMemberAuthorization(phiAuthorizations);
        // Restores the saved "other family" state without notifying listeners; see the click
        // listener in the constructor.
        otherFamilyAuthorizedCheckBox.setChecked(isOtherFamilyAuthorized);
    }

    /**
     * Forwards a row's toggle unchanged, so row clicks and checkbox clicks reach the same
     * listeners.
     */
    @Override
    public void onFamilyMemberAuthorizationClicked(FamilyMemberAuthorization familyMemberAuthorization, boolean isAuthorized) {
        for (PhiAuthorizationsViewMvc.Listener listener : getListeners()) {
            listener.onFamilyMemberAuthorizationClicked(familyMemberAuthorization, isAuthorized);
        }
    }

    @Override
    public void bindContent(List<ContentItem> contentItems) {
        // Only the TITLE, INTRO and CLOSING identifiers are used, matched case-sensitively, and
        // other items are skipped. If an identifier repeats, the last item wins, and an empty list
        // leaves the texts unchanged.
        for (ContentItem item : contentItems) {
            switch (item.getItemIdentifier()) {
                case "TITLE":
                    screenTitle.setText(item.getItemContent());
                    break;
                case "INTRO":
                    descriptionText.setText(item.getItemContent());
                    break;
                case "CLOSING":
                    certifyStatementText.setText(item.getItemContent());
                    break;
            }
        }
    }

    @Override
    public ViewGroup getToolbarContainerViewGroup() {
        // The toolbar itself serves as the container that a toolbar view is created against.
        return toolbar;
    }

    @Override
    public void bindToolbarViewMvc(ToolbarViewMvc toolbarViewMvc) {
        // Clearing first keeps repeated binds from stacking several toolbar views.
        toolbar.removeAllViews();
        toolbar.addView(toolbarViewMvc.getRootView());
    }
}
