/*
 * Inflates the PHI authorization layout and turns widget events into
 * RegistrationPhiViewMvc.Listener calls: the other-family checkbox, the two buttons and, through
 * PhiAuthFamilyMemberAdapter, each family-member row. Content items fill the intro and certify
 * text according to their identifier. Authorization data goes to the adapter and to the checkbox.
 */
package com.melrevan.mobile.screens.entrance.registration.phi;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.phi.FamilyMemberAuthorization;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;
import com.melrevan.mobile.screens.phi.PhiAuthFamilyMemberAdapter;

import java.util.List;
import java.util.Locale;

public class RegistrationPhiViewMvcImpl extends BaseObservableViewMvc<RegistrationPhiViewMvc.Listener> implements
    RegistrationPhiViewMvc,
    PhiAuthFamilyMemberAdapter.Listener
{

    private TextView phiIntroText;
    private TextView phiCertifyStatementText;
    private RecyclerView recyclerFamilyMemberAuthorizations;
    private CheckBox otherFamilyAuthorizedCheckBox;
    private Button agreeButton;
    private Button disagreeButton;

    private PhiAuthFamilyMemberAdapter phiAuthFamilyMemberAdapter;

    public RegistrationPhiViewMvcImpl(LayoutInflater inflater, ViewGroup parent, ViewMvcFactory viewMvcFactory) {
        // The inflated layout is not attached to parent; the parent only supplies layout
        // parameters.
        setRootView(inflater.inflate(R.layout.layout_registration_phi_auths, parent, false));

        phiIntroText = findViewById(R.id.registration_phi_intro_text);
        phiCertifyStatementText = findViewById(R.id.registration_phi_certify_statement_text);
        recyclerFamilyMemberAuthorizations = findViewById(R.id.registration_phi_auth_family_members_list);
        otherFamilyAuthorizedCheckBox = findViewById(R.id.registration_phi_other_family_check_box);

        agreeButton = findViewById(R.id.registration_phi_agree_button);
        disagreeButton = findViewById(R.id.registration_phi_disagree_button);

        recyclerFamilyMemberAuthorizations.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given this view as its listener, so row clicks arrive at
        // onFamilyMemberAuthorizationClicked and are forwarded from there.
        phiAuthFamilyMemberAdapter = new PhiAuthFamilyMemberAdapter(this, viewMvcFactory);
        recyclerFamilyMemberAuthorizations.setAdapter(phiAuthFamilyMemberAdapter);

        // This listener also fires when bindPhiAuthorizations changes the checked state with
        // setChecked, so a loaded value that differs from the current one is reported back to
        // listeners as a click.
        otherFamilyAuthorizedCheckBox.setOnCheckedChangeListener(
            (buttonView, isChecked) -> notifyOtherFamilyClicked(isChecked)
        );
        agreeButton.setOnClickListener(v -> notifyAgreeClicked());
        disagreeButton.setOnClickListener(v -> notifyDisagreeClicked());
    }

    /* Notify Listener methods */

    private void notifyOtherFamilyClicked(boolean isChecked) {
        for (Listener listener : getListeners()) {
            listener.onOtherFamilyMembersClicked(isChecked);
        }
    }

    private void notifyAgreeClicked() {
        for (Listener listener : getListeners()) {
            listener.onAgreeButtonClicked();
        }
    }

    private void notifyDisagreeClicked() {
        for (Listener listener : getListeners()) {
            listener.onDisagreeButtonClicked();
        }
    }

    /* PHI Authorization RegistrationPhiViewMvc methods */

    @Override
    public void bindContent(List<ContentItem> contentItems) {
        for (ContentItem contentItem : contentItems) {
            // Identifiers are upper-cased with Locale.ROOT, so "intro" and "Intro" both match
            // "INTRO" whatever the device locale. Other identifiers are ignored, and a later item
            // with the same identifier overwrites the earlier text.
            switch (contentItem.getItemIdentifier()
                .toUpperCase(Locale.ROOT)) {
                case "INTRO":
                    phiIntroText.setText(contentItem.getItemContent());
                    break;
                case "CERTIFY":
                    phiCertifyStatementText.setText(contentItem.getItemContent());
                    break;
            }
        }
    }

    @Override
    public void bindPhiAuthorizations(
        List<FamilyMemberAuthorization> familyMemberPhiAuths,
        boolean otherFamilyAuthorized
    ) {
        phiAuthFamilyMemberAdapter.bindFamilyMemberAuthorization(familyMemberPhiAuths);
        // Setting the checkbox runs the change listener registered in the constructor whenever the
        // value changes.
        otherFamilyAuthorizedCheckBox.setChecked(otherFamilyAuthorized);
    }

    /* FamilyMemberAdapter methods */

    @Override
    public void onFamilyMemberAuthorizationClicked(FamilyMemberAuthorization familyMemberAuthorization, boolean checked) {
        // Forwards the adapter's row event unchanged to every registered listener.
        for (Listener listener : getListeners()) {
            listener.onFamilyMemberAuthorizationClicked(familyMemberAuthorization, checked);
        }
    }

}
