/*
 * Renders one family member's EOB row, with name, person type, explanation and a paperless/printed
 * radio pair, and reports each tap as the preference the tap leaves selected. The constructor
 * inflates the layout and snapshots its constraints; bindMemberEobSettings restores that snapshot
 * first, so layout changes made for one member don't carry over when a recycled view shows
 * another. Editable members get click handlers, while other members get the explanation shown,
 * possibly the options hidden, and no handlers.
 */
package com.melrevan.mobile.screens.account.eob.family;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.account.eob.EobPreference;
import com.melrevan.mobile.data.models.account.eob.MemberEobSettings;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

public class EobSettingsFamilyMemberViewMvcImpl extends BaseObservableViewMvc<EobSettingsFamilyMemberViewMvc.Listener> implements EobSettingsFamilyMemberViewMvc {

    private TextView memberFullName;
    private TextView personType;
    private TextView explanationMessage;
    private RadioButton choicePaperless;
    private RadioButton choicePrinted;
    private RadioGroup choiceRadioGroup;
    private ConstraintLayout viewConstraintLayout;
    /**
     * Constraints of the layout as inflated, reapplied at the start of every bind.
     */
    private final ConstraintSet initialConstraintSet = new ConstraintSet();

    public EobSettingsFamilyMemberViewMvcImpl(LayoutInflater inflater, ViewGroup parent) {
        setRootView(inflater.inflate(R.layout.item_template_eob_settings_family_member, parent,
                false));

        memberFullName = findViewById(R.id.eob_settings_family_member_full_name);
        personType = findViewById(R.id.eob_settings_family_member_person_type);
        explanationMessage = findViewById(R.id.eob_settings_family_member_explanation);
        choicePaperless = findViewById(R.id.eob_settings_family_member_choice_paperless);
        choicePrinted = findViewById(R.id.eob_settings_family_member_choice_printed);
        choiceRadioGroup = findViewById(R.id.eob_settings_family_member_preference_option);
        viewConstraintLayout = findViewById(R.id.paperless_family_member_constraint_layout);
        // Cloned before any bind alters constraints, so the stored set is the original
        // arrangement.
        initialConstraintSet.clone(viewConstraintLayout);

    }

    @Override
    public void bindMemberEobSettings(MemberEobSettings memberEobSettings) {

        memberFullName.setText(memberEobSettings.getDisplayName());
        personType.setText(memberEobSettings.getPersonType());
        explanationMessage.setText(memberEobSettings.getExplanation());
        choicePaperless.setEnabled(memberEobSettings.isEditEnabled());
        choicePrinted.setEnabled(memberEobSettings.isEditEnabled());

        // Both states derive from the same preference; a value that is neither PAPERLESS nor
        // PRINTED leaves both buttons unchecked.
        choicePaperless.setChecked(memberEobSettings.getCurrentEobPreference() ==
                EobPreference.PAPERLESS);
        choicePrinted.setChecked(memberEobSettings.getCurrentEobPreference() ==
                EobPreference.PRINTED);

        // Undoes any earlier bind's re-anchoring: if the view last showed a member without PHI
        // authorization, the explanation sits under the name, and an editable member reusing the
        // view would otherwise keep that layout.
        initialConstraintSet.applyTo(viewConstraintLayout);
        // The group may have been hidden by a previous bind of this recycled view.
        choiceRadioGroup.setVisibility(View.VISIBLE);
        if (memberEobSettings.isEditEnabled()) {
            explanationMessage.setVisibility(View.GONE);
            // The handler reads the checked state after the tap: a checked paperless button
            // reports PAPERLESS, otherwise PRINTED. It captures this bind's settings and is
            // replaced on every rebind.
            choicePaperless.setOnClickListener(view -> notifyEobPreferenceClicked(memberEobSettings
                            .getMemberCode(),
                            (((RadioButton)view).isChecked()) ? EobPreference.PAPERLESS : EobPreference.PRINTED));
            choicePrinted.setOnClickListener(view -> notifyEobPreferenceClicked(memberEobSettings
                            .getMemberCode(),
                            (((RadioButton)view).isChecked()) ? EobPreference.PRINTED : EobPreference.PAPERLESS));
        }
        else {
            explanationMessage.setText(memberEobSettings.getExplanation());
            explanationMessage.setVisibility(View.VISIBLE);
            // Non-editable members who are PHI-authorized keep the disabled options visible; only
            // unauthorized ones lose the radio group.
            if (!memberEobSettings.isPhiAuthorized()) {
                choiceRadioGroup.setVisibility(View.GONE);
                //Place the explanation directly below the member name while the options are hidden
                ConstraintSet constraintSet = new ConstraintSet();
                // Cloned from the layout just reset to the initial set, so only the explanation's
                // top anchor differs from it.
                constraintSet.clone(viewConstraintLayout);
                constraintSet.connect(explanationMessage.getId(),
                        ConstraintSet.TOP,
                        memberFullName.getId(),
                        ConstraintSet.BOTTOM);
                constraintSet.applyTo(viewConstraintLayout);
            }
            // Clearing the handlers stops a recycled view from reporting taps with a previous
            // member's code.
            choicePaperless.setOnClickListener(null);
            choicePrinted.setOnClickListener(null);
        }
    }

    /**
     * Notifies the listeners of the EOB preference chosen for a member.
     */
    private void notifyEobPreferenceClicked(String memberCode, EobPreference eobPreference) {
        // Every registered listener receives the same member code and preference.
        for (EobSettingsFamilyMemberViewMvc.Listener listener : getListeners()) {
            listener.onFamilyMemberEobPreferenceClicked(memberCode, eobPreference);
        }
    }

}
