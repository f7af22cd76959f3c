/*
 * Renders one family member authorization row. The constructor inflates the row layout, finds the
 * checkbox and four text views, and wires a click handler. bindFamilyMemberAuthorization stores
 * the model that the handler later passes on, so it should run before any click matters. Each
 * click forwards the stored model and the checkbox state after the toggle to every registered
 * listener.
 */
package com.melrevan.mobile.screens.phi;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.phi.FamilyMemberAuthorization;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import java.time.format.DateTimeFormatter;

public class FamilyMemberAuthorizationViewMvcImpl extends BaseObservableViewMvc<FamilyMemberAuthorizationViewMvc.Listener> implements FamilyMemberAuthorizationViewMvc {
    /**
     * Holds the last bound model, and is null until the first bind, in which case a click reports
     * null.
     */
    private FamilyMemberAuthorization familyMemberAuthorization;
    private CheckBox isAuthorizedCheckBox;
    private TextView familyMemberNameValue;
    private TextView dateOfBirthValue;
    private TextView relationshipValue;
    private TextView ageValue;

    public FamilyMemberAuthorizationViewMvcImpl(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        setRootView(layoutInflater.inflate(R.layout.item_template_phi_auth_family_member, viewGroup, false));

        isAuthorizedCheckBox = findViewById(R.id.phi_check_box);
        familyMemberNameValue = findViewById(R.id.phi_name_value);
        dateOfBirthValue = findViewById(R.id.phi_dob_value);
        relationshipValue = findViewById(R.id.phi_relationship_value);
        ageValue = findViewById(R.id.phi_age_value);

        isAuthorizedCheckBox.setOnClickListener(v -> {
            for (FamilyMemberAuthorizationViewMvc.Listener listener : getListeners()) {
                // isChecked is read after the click has toggled the box, so listeners get the new
                // state rather than the old one.
                listener.onFamilyMemberAuthorizationClicked(familyMemberAuthorization, ((CheckBox) v).isChecked());
            }
        });
    }

    @Override
    public void bindFamilyMemberAuthorization(FamilyMemberAuthorization familyMemberAuthorization) {
        this.familyMemberAuthorization = familyMemberAuthorization;

        // setChecked is a programmatic change that does not fire the click listener, so binding
        // never reports a change.
        isAuthorizedCheckBox.setChecked(familyMemberAuthorization.isAuthorized());
        familyMemberNameValue.setText(String.format(getResources().getString(R.string.signup_phi_family_member_name_display), familyMemberAuthorization.getFirstName(), familyMemberAuthorization.getLastName()));
        // Month and day are not padded, so March 5 2010 becomes 3/5/2010.
        dateOfBirthValue.setText(familyMemberAuthorization.getDateOfBirth().format(DateTimeFormatter.ofPattern("M/d/yyyy")));
        relationshipValue.setText(familyMemberAuthorization.getRelationship());
        ageValue.setText(String.valueOf(familyMemberAuthorization.getAge()));
    }
}
