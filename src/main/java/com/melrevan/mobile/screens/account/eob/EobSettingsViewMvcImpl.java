package com.melrevan.mobile.screens.account.eob;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.account.eob.EobPreference;
import com.melrevan.mobile.data.models.account.eob.FamilyEobSettings;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.screens.account.eob.family.EobSettingsFamilyMemberAdapter;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import java.util.ArrayList;
import java.util.List;

/**
 * Interacting with the EOB settings form while it is displayed is handled by this class.
 */
public class EobSettingsViewMvcImpl extends BaseObservableViewMvc<EobSettingsViewMvc.Listener>
    implements EobSettingsViewMvc, EobSettingsFamilyMemberAdapter.Listener {

  private Toolbar toolbar;
  private Spinner spinnerGroupList;
  private RadioButton userChoicePaperlessRadioButton;
  private RadioButton userChoicePrintedRadioButton;
  private RadioGroup eobSettingsEmailRadioGroup;
  private TextView confirmedEmailAddress;
  private RadioButton emailAccurateRadioButton;
  private RadioButton emailChangeRadioButton;
  private TextView familySectionHeaderText;
  private RecyclerView familyMembersRecyclerView;
  private CheckBox userAffirmCheckbox;
  private TextView userAffirmStatement;
  private Button eobSettingsUpdateButton;
  private ConstraintLayout eobSettingsConstraintLayout;

  private EobSettingsFamilyMemberAdapter eobSettingsFamilyMemberAdapter;

  /**
   * Construct an instance of this class.
   */
  public EobSettingsViewMvcImpl(
      LayoutInflater inflater,
      ViewGroup parent,
      ViewMvcFactory viewMvcFactory) {
    setRootView(inflater.inflate(
        R.layout.layout_account_eob_settings,
        parent));

    // The overlay must be bound before the fields below are looked up, as it is part of the same
    // inflated layout.
    bindLoadingProgressOverlayView(findViewById(R.id.loading_progress_overlay));

    // Map resource IDs to fields in this impl
    toolbar = findViewById(R.id.app_toolbar);
    spinnerGroupList = findViewById(R.id.eob_settings_group_list_spinner);

    userChoicePaperlessRadioButton = findViewById(R.id.eob_settings_choice_paperless);
    userChoicePaperlessRadioButton.setOnClickListener((View v) -> {
      // The preference sent follows the button's checked state after the click: PAPERLESS when
      // this button ends up checked, PRINTED otherwise.
      notifyMemberEobPreferenceClicked(((RadioButton)v).isChecked() ? EobPreference.PAPERLESS : EobPreference.PRINTED);
      evaluateInputValidationState();
    });

    userChoicePrintedRadioButton = findViewById(R.id.eob_settings_choice_printed);
    userChoicePrintedRadioButton.setOnClickListener((View v) -> {
      // This mirrors the paperless handler: PRINTED when this button ends up checked, PAPERLESS
      // otherwise.
      notifyMemberEobPreferenceClicked(((RadioButton)v).isChecked() ? EobPreference.PRINTED : EobPreference.PAPERLESS);
      evaluateInputValidationState();
    });

    eobSettingsEmailRadioGroup = findViewById(R.id.eob_settings_email_radio_group);
    confirmedEmailAddress = findViewById(R.id.eob_settings_user_email_address);
    emailAccurateRadioButton = findViewById(R.id.eob_settings_email_accurate);
    emailChangeRadioButton = findViewById(R.id.eob_settings_email_update);
    // Only the change option is wired here. Observers are told so they can start the email change,
    // and validation is re-run because the email-accurate option is no longer checked.
    emailChangeRadioButton.setOnClickListener((View v) -> {
      notifyChangeEmailClick();
      evaluateInputValidationState();
    });

    familySectionHeaderText = findViewById(R.id.eob_settings_family_section_header);
    familyMembersRecyclerView = findViewById(R.id.eob_settings_family_members_recyclerview);

    userAffirmCheckbox = findViewById(R.id.eob_settings_affirm_checkbox);
    // Toggling the affirmation only restyles the update button; observers are not notified.
    userAffirmCheckbox.setOnClickListener((View v) -> evaluateInputValidationState());
    userAffirmStatement = findViewById(R.id.eob_settings_affirm_statement);

    eobSettingsUpdateButton = findViewById(R.id.eob_settings_update_button);
    // The update button is never disabled; evaluateInputValidationState only restyles it. Every
    // tap reaches this listener, which repeats the same checks before notifying observers.
    eobSettingsUpdateButton.setOnClickListener(eobSettingsUpdateClickListener);

    eobSettingsConstraintLayout = findViewById(R.id.eob_settings_constraint_layout);

    // Set up the recycler view and adapter for displaying the family listing
    familyMembersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // This class is the adapter's listener, so family member preference taps come back through
    // onFamilyMemberEobPreferenceClicked.
    eobSettingsFamilyMemberAdapter = new EobSettingsFamilyMemberAdapter(this, viewMvcFactory);
    familyMembersRecyclerView.setAdapter(eobSettingsFamilyMemberAdapter);

    // Set up navigation buttons - just wire up observer
    TextView backButton = findViewById(R.id.back_button);
    // Back presses are only forwarded; observers decide what navigation happens.
    backButton.setOnClickListener((View v) -> {
      notifyBackNavigationClick();
    });
  }

  /**
   * Instruct this UI component to input the provided member context data.
   *
   * @param memberContext The member context holding the member group list and selection.
   */
  @Override
  public void bindMemberContext(MemberContext memberContext) {
    // Bind/set the data for the group list dropdown
    List<String> memberGroupListDisplayNames = new ArrayList<>(memberContext.getMemberGroupList().size());
    for (int i = 0; i < memberContext.getMemberGroupList().size(); ++i) {
      // Each entry reads "<group number> - <group name>", e.g. "1234 - Example Group", in the same
      // order as the member group list. Spinner positions therefore match context indices.
      memberGroupListDisplayNames.add(memberContext.getMemberGroupList().get(i).getGroup().getGroupNumber() + " - " + memberContext.getMemberGroupList().get(i).getGroup().getGroupName());
    }
    ArrayAdapter<String> groupAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_template_common, memberGroupListDisplayNames);
    groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerGroupList.setAdapter(groupAdapter);
    // If the group being input to this view is not already set as the default
    // displayed group, conditionally ensure it is
    int currentlySelectedSpinnerPosition = spinnerGroupList.getSelectedItemPosition();
    // After a fresh adapter is set, the spinner usually sits at position 0, or -1 when the group
    // list is empty. For example, with a stored index of 2 and the spinner at 0, the selection is
    // moved to 2.
    int mostRecentlySelectedGroupPosition = memberContext.getSelectedMemberGroupIndex();
    if (currentlySelectedSpinnerPosition != mostRecentlySelectedGroupPosition) {
      spinnerGroupList.setSelection(mostRecentlySelectedGroupPosition);
    }
    // Listen for group selection changes on the spinner
    spinnerGroupList.setOnItemSelectedListener(getAdapterItemSelectedListener(memberContext));
  }

  /**
   * Update the member group list selection in UI when there is been a change to the list.
   *
   * @param memberContext The latest member context object representing the member group list.
   */
  @Override
  public void resetMemberContext(MemberContext memberContext) {
    // The listener is detached before the programmatic selection, so moving the spinner to the
    // stored index does not report a user group change. It is then reattached with the new context
    // so later comparisons use the latest selected index.
    spinnerGroupList.setOnItemSelectedListener(null);
    spinnerGroupList.setSelection(memberContext.getSelectedMemberGroupIndex());
    spinnerGroupList.setOnItemSelectedListener(getAdapterItemSelectedListener(memberContext));
  }

  /**
   * Notify listeners when the item selected from the group list changes.
   *
   * @param position The position selected from the group list.
   */
  private void notifyGroupListSelectionChange(int position) {
    for (EobSettingsViewMvc.Listener listener : getListeners()) {
      listener.onGroupListSelectionChange(position);
    }
  }

  /**
   * Returns the OnItemSelectedListener for use with the UI for listing member group IDs and names.
   *
   * @param memberContext The memberContext used in checking the group selection position.
   * @return The OnItemSelectedListener for use with the UI for listing member group IDs and names.
   */
  private AdapterView.OnItemSelectedListener getAdapterItemSelectedListener(
      MemberContext memberContext) {

    return new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(
          AdapterView<?> parent,
          View view,
          int position,
          long id) {

        // Only a position that differs from the context's selected index is forwarded. The Spinner
        // also calls this when a selection is set in code, and those calls are dropped here
        // instead of being reported as a group change.
        if (position != memberContext.getSelectedMemberGroupIndex()) {
          notifyGroupListSelectionChange(position);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
        // Intentionally blank
      }
    };
  }

  /**
   * Bind the family user Group EOB settings view model so its values can be displayed in the
   * UI.
   *
   * @param familyEobSettings The view model representing the user email, printed or paperless
   *                          radio button selections and family members user EOB settings.
   */
  @Override
  public void bindFamilyEobSettings(FamilyEobSettings familyEobSettings) {
    // Set the user choice paperless and printed radio buttons
    userChoicePaperlessRadioButton.setChecked(familyEobSettings.getCurrentEobPreference() == EobPreference.PAPERLESS);
    // If the current preference is neither value, both buttons stay unchecked.
    // isUserEobChoiceSelected then fails until the user picks one.
    userChoicePrintedRadioButton.setChecked(familyEobSettings.getCurrentEobPreference() == EobPreference.PRINTED);

    // Set the user confirmed email address
    confirmedEmailAddress.setText(familyEobSettings.getEmailAddress());

    // Determine if there are members in the user family (used in a Group).
    if (familyEobSettings.getFamilyMemberEobSettings().size() == 0) {
      // Hide user family display items if there are no family members (used in a Group).
      familySectionHeaderText.setVisibility(View.GONE);
      familyMembersRecyclerView.setVisibility(View.GONE);

      // The header and list are GONE, so the email radio group is re-anchored to the affirm
      // checkbox to keep the vertical chain. The set is cloned from the live layout, so all other
      // constraints are kept.
      ConstraintSet constraintSet = new ConstraintSet();
      constraintSet.clone(eobSettingsConstraintLayout);

      // Connect the bottom of the eobSettingsEmailRadioGroup to the top of the affirm checkbox
      constraintSet.connect(eobSettingsEmailRadioGroup.getId(), ConstraintSet.BOTTOM, userAffirmCheckbox.getId(), ConstraintSet.TOP);
      constraintSet.applyTo(eobSettingsConstraintLayout);
    } else {
      // Bind the family member's data to the Eob Settings Family Member Adapter
      eobSettingsFamilyMemberAdapter.bindFamilyMemberEobSettings(familyEobSettings.getFamilyMemberEobSettings());
    }
  }

  /**
   * When the update email address page has been returned from and an accurate email address is
   * determined, check the accurate radio button and uncheck the update email radio button.
   */
  @Override
  public void updateEmailAccurateState(boolean accurateEmail) {
    // Whether or not the email was found accurate, the change option is cleared, so neither option
    // is left checked when accurateEmail is false. Validation is then re-run because the email
    // condition may have flipped.
    emailAccurateRadioButton.setChecked(accurateEmail);
    emailChangeRadioButton.setChecked(false);
    evaluateInputValidationState();
  }

  @Override
  public void onFamilyMemberEobPreferenceClicked(
      String familyMemberId,
      EobPreference eobPreference) {

    // A family member's choice is passed on unchanged to every observer; it is not checked against
    // the form's own validation.
    for (EobSettingsViewMvc.Listener listener : getListeners()) {
      listener.onFamilyMemberEobPreferenceClicked(familyMemberId, eobPreference);
    }
  }

  private void notifyMemberEobPreferenceClicked(EobPreference eobPreference) {
    for (EobSettingsViewMvc.Listener listener : getListeners()) {
      listener.onMemberEobPreferenceClicked(eobPreference);
    }
  }

  /**
   * Used to re-evaluate the user input validation state.
   */
  @Override
  public void refreshValidationState() {
    // Observers call this after changing state from outside the view, so the button style matches
    // the current inputs.
    evaluateInputValidationState();
  }

  /**
   * Used to evaluate user input state for updating the EOB preferences.
   */
  private void evaluateInputValidationState() {
    // The Update Preferences button is enabled when the user has made a choice between
    // either paperless or paper mailed EOB statements, the email address entered to be
    // received paperless notifications is accurate either via an existing email address
    // or a recently entered email address and the affirmation user statement is checked.
    if (isUserEobChoiceSelected() &&
        (emailAccurateRadioButton.isChecked()) &&
        (userAffirmCheckbox.isChecked())) {

      // Turn the Update Preferences button ON
      eobSettingsUpdateButton.setBackground(getResources().getDrawable(R.drawable.button_style_primary));
      eobSettingsUpdateButton.setTextColor(getResources().getColor(R.color.colorButtonTextPrimary));

    } else {

      // Turn the Update Preferences button OFF
      eobSettingsUpdateButton.setBackground(getResources().getDrawable(R.drawable.button_style_disabled));
      eobSettingsUpdateButton.setTextColor(getResources().getColor(R.color.colorButtonTextDisabled));
    }
  }

  /**
   * Determine if the user has made a radio button choice between either paperless or printed EOB preference.
   *
   * @return True if the user has made a radio button choice between either paperless or printed EOB preference.
   */
  private boolean isUserEobChoiceSelected() {
    // This is false only when neither preference button is checked, as after binding a preference
    // that matches neither option.
    return (userChoicePaperlessRadioButton.isChecked() || userChoicePrintedRadioButton.isChecked());
  }

  /**
   * Notify observers of an error that describes specific validation issues.
   */
  private void notifyInputValidationError(String validationMessageText) {
    // Notify observers when an error results from invalid selections made by the user to
    // update paperless or printed EOB preferences and family member EOB settings for this Group.
    for (EobSettingsViewMvc.Listener listener : getListeners()) {
      listener.onInputValidationError(validationMessageText);
    }
  }

  /**
   * Notify observers when the user selects the update EOB preferences button to proceed
   * with persisting the selections.
   */
  private void notifyUpdateEobPreferencesClicked() {
    for (EobSettingsViewMvc.Listener listener : getListeners()) {
      listener.onUpdateEobPreferencesClicked();
    }
  }

  /**
   * Bind the provided content to the text views of this component.
   *
   * @param contentItems The content to be put into place for the content of this component.
   */
  @Override
  public void bindContent(List<ContentItem> contentItems) {
    for (ContentItem contentItem : contentItems) {
      // Identifiers other than TITLE, INTRO and STATEMENT are ignored. A null identifier throws a
      // NullPointerException, since a String switch cannot take null.
      switch (contentItem.getItemIdentifier()) {
        case "TITLE":
          TextView eobSettingsFeatureTitle = findViewById(R.id.eob_settings_feature_title);
          eobSettingsFeatureTitle.setText(contentItem.getItemContent());
          break;
        case "INTRO":
          TextView eobSettingsFeatureDescription = findViewById(R.id.eob_settings_feature_description);
          eobSettingsFeatureDescription.setText(contentItem.getItemContent());
          break;
        case "STATEMENT":
          userAffirmStatement.setText(contentItem.getItemContent());
          break;
      }
    }
  }

  /**
   * Notifies the observers of the user clicking the Change Email link.
   */
  private void notifyChangeEmailClick() {
    for (EobSettingsViewMvc.Listener listener : getListeners()) {
      listener.onChangeEmailClick();
    }
  }

  /**
   * Ask this provider for its/your toolbar container view group on which to place its toolbar.
   *
   * @return The container view group on which this provider wishes it's/your toolbar be added.
   */
  @Override
  public ViewGroup getToolbarContainerViewGroup() {
    // The toolbar view itself serves as the container that toolbar content is added to.
    return toolbar;
  }

  /**
   * Allow the "owner" of this provider to provide a configured toolbar object to
   * this provider (as well as the state necessary to manage its UI interactions through
   * the provided view object) which will add the provided toolbar's root view to
   * the toolbar container provided by the provider with binding occurring via
   * the view object provided via this same method.
   *
   * @param toolbarViewMvc The configured/configurable toolbar view object.
   */
  @Override
  public void bindToolbarViewMvc(ToolbarViewMvc toolbarViewMvc) {
    // Existing children are removed first, so binding a toolbar again replaces the old one instead
    // of stacking a second one.
    toolbar.removeAllViews();
    toolbar.addView(toolbarViewMvc.getRootView());
  }

  /**
   * Notify observers that back navigation has been requested.
   */
  private void notifyBackNavigationClick() {
    for (EobSettingsViewMvc.Listener listener : getListeners()) {
      listener.onBackNavigationClick();
    }
  }

  /**
   * Used to respond to the Update EOB Preferences button click.
   */
  private View.OnClickListener eobSettingsUpdateClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      // The checks run in a fixed order: choice, then email, then affirmation. Only the first
      // failing one is reported, so one tap yields at most one validation message.
      if (!isUserEobChoiceSelected()) {
        notifyInputValidationError(getResources().getString(R.string.settings_paperless_eob_validation_user_choice));
      } else if (!emailAccurateRadioButton.isChecked()) {
        notifyInputValidationError(getResources().getString(R.string.settings_paperless_eob_validation_email_verified));
      } else if (!userAffirmCheckbox.isChecked()) {
        notifyInputValidationError(getResources().getString(R.string.settings_paperless_eob_validation_affirm_statement));
      } else {
        // Persist the EOB settings choices made by the user for this member Group settings view.
        notifyUpdateEobPreferencesClicked();
      }
    }
  };
}
