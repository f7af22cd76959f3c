/*
 * Hosts the entrance screen, where a user either logs in or goes through registration (begin,
 * create account, then PHI authorizations), swapping fragments inside fragment_frame by tag. The
 * view reports the chosen option and the fragments report each step's result; the activity updates
 * entranceActiveOption and registrationActiveStep and redraws through showActiveFragment. After a
 * login or account creation it builds an EntranceController, which loads core data and then either
 * handles one pending notification or app link or lets the activity route into the app. Listeners
 * are attached in onStart and detached in onStop, and the option, step and registration id survive
 * recreation through the saved state.
 */
package com.melrevan.mobile.screens.entrance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.counter.OperationCounter;
import com.melrevan.mobile.common.session.SessionToken;
import com.melrevan.mobile.data.models.registration.CreateAccountDetails;
import com.melrevan.mobile.data.models.registration.MemberVerifyDetails;
import com.melrevan.mobile.screens.common.controllers.BaseActivity;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.dialogs.actiondialog.ActionDialogEvent;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.notifications.AppLinkEvent;
import com.melrevan.mobile.screens.common.notifications.NotificationEvent;
import com.melrevan.mobile.screens.common.util.InputUtil;
import com.melrevan.mobile.screens.entrance.login.LoginFragment;
import com.melrevan.mobile.screens.entrance.registration.RegistrationActiveStep;
import com.melrevan.mobile.screens.entrance.registration.begin.RegistrationBeginFragment;
import com.melrevan.mobile.screens.entrance.registration.create.RegistrationCreateAccountFragment;
import com.melrevan.mobile.screens.entrance.registration.phi.RegistrationPhiFragment;

import java.util.concurrent.TimeUnit;

public class EntranceActivity extends BaseActivity
        implements EntranceViewMvc.Listener, EntranceController.Listener, LoginFragment.Listener, DialogEventBus.Listener,
        RegistrationBeginFragment.Listener, RegistrationCreateAccountFragment.Listener, RegistrationPhiFragment.Listener {
    /**
     * Bundle keys under which onSaveInstanceState stores the active option, the registration step
     * and the registration id, and from which onCreate reads them back.
     */
    private static final String KEY_ACTIVE_ENTRANCE_OPTION = "KEY_ACTIVE_ENTRANCE_OPTION";
    private static final String KEY_ACTIVE_REGISTRATION_STEP = "KEY_ACTIVE_REGISTRATION_STEP";
    private static final String KEY_REGISTRATION_ID = "KEY_REGISTRATION_ID";
    /**
     * The tag lets onCoreApplicationDataError see whether the error dialog is already on screen,
     * and the action code lets onDialogEvent tell its button press apart from other dialog events.
     */
    private static final String CORE_APPLICATION_DATA_ERROR_DIALOG_TAG = "CORE_APPLICATION_DATA_ERROR_DIALOG_TAG";
    private static final int DIALOG_ACTION_CODE_CORE_APPLICATION_DATA_ERROR = 900;

    private EntranceViewMvc viewMvc;
    private DialogManager dialogManager;
    private DialogEventBus dialogEventBus;
    private ScreenNavigator screenNavigator;
    /**
     * Counts overlapping entrance operations so the progress indicator stays visible until the
     * last one has ended.
     */
    private OperationCounter operationCounter;
    /**
     * Stays null until the first login success, so onStart and deactivateEntranceController check
     * for null before touching it.
     */
    private EntranceController entranceController;

    /**
     * Defaults used on a fresh launch; on recreation onCreate overwrites them with the saved
     * values.
     */
    private EntranceViewMvc.EntranceOption entranceActiveOption = EntranceViewMvc.EntranceOption.LOGIN;
    private RegistrationActiveStep registrationActiveStep = RegistrationActiveStep.BEGIN;

    private LoginFragment loginFragment;
    private RegistrationBeginFragment registrationBeginFragment;
    private RegistrationCreateAccountFragment registrationCreateAccountFragment;
    private RegistrationPhiFragment registrationPhiFragment;

    private String registrationId = ""; //Store in case of activity lifecycle changes to allow incomplete registration step to continue

    /**
     * Verification result from registration step one, handed to the create-account fragment when
     * that fragment is built; unlike registrationId it is not written to the saved state.
     */
    private MemberVerifyDetails resultMemberVerifyDetails;

    //Launch the entrance screen in a new task, optionally passing a recovered username
    public static void start(Context context, String usernameValue) {
        Intent intent = new Intent(context, EntranceActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so the
        // entrance screen becomes its only activity, and it lets a Context that is not an Activity
        // start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // A null or empty username adds no extra, so getLoginFragment only hands intent extras to
        // the login fragment when there is a real value.
        if (usernameValue != null && usernameValue.length() > 0) {
            intent.putExtra("RECOVERED_USERNAME_VALUE", usernameValue);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is built without a parent container because it becomes the whole content view
        // below.
        viewMvc = getCompositionRoot().getViewMvcFactory().getEntranceViewMvc(null);

        dialogManager = getCompositionRoot().getDialogManager();
        dialogEventBus = getCompositionRoot().getDialogEventBus();
        screenNavigator = getCompositionRoot().getScreenNavigator();

        // A new counter on every creation, so the count always starts from zero after recreation.
        operationCounter = new OperationCounter();

        //Clear the application state and data caches
        if (savedInstanceState == null) {
            // Only a first launch, not a recreation, wipes application state and requests a cache
            // clear with no delay, so rotating the screen keeps the current session data.
            application.clearApplicationState();

            requestDataCacheClear(0, TimeUnit.SECONDS);
        }

        // On recreation the saved option, step and id replace the defaults before onStart uses
        // them to pick which fragment to show.
        if (savedInstanceState != null) {
            entranceActiveOption = (EntranceViewMvc.EntranceOption) savedInstanceState.getSerializable(KEY_ACTIVE_ENTRANCE_OPTION);
            registrationActiveStep = (RegistrationActiveStep) savedInstanceState.getSerializable(KEY_ACTIVE_REGISTRATION_STEP);
            registrationId = savedInstanceState.getString(KEY_REGISTRATION_ID);
        }

        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(KEY_ACTIVE_ENTRANCE_OPTION, entranceActiveOption);
        outState.putSerializable(KEY_ACTIVE_REGISTRATION_STEP, registrationActiveStep);
        outState.putString(KEY_REGISTRATION_ID, registrationId);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Listeners are attached here and removed in onStop, so view and dialog callbacks only
        // arrive while the activity is started.
        viewMvc.registerListener(this);
        dialogEventBus.registerListener(this);

        // Re-attaches a controller created by an earlier login, so load results that arrive after
        // a stop and restart still reach this activity.
        if (entranceController != null) {
            entranceController.registerListener(this);
            entranceController.onStart();
        }

        viewMvc.setActiveEntranceOption(entranceActiveOption);
        // Runs on every start, not only the first; each show method reuses a fragment already
        // present under its tag rather than creating another.
        showActiveFragment();
    }

    @Override
    protected void onStop() {
        super.onStop();

        dialogEventBus.unregisterListener(this);

        deactivateEntranceController();
        removeFragmentListeners();
    }

    /**
     * The show methods assign the fragment fields, so setFragmentListeners has to run after them
     * in order to register with the fragments just looked up or created.
     */
    private void showActiveFragment() {
        switch (entranceActiveOption) {
            case LOGIN:
                showLogin();
                setFragmentListeners();
                break;
            case REGISTRATION:
                showRegistration();
                // Only the registration branch tells the view that the screen state changed.
                viewMvc.onScreenStateTransition();
                setFragmentListeners();
                break;
        }
    }

    /**
     * Each registration fragment is looked up by its step's toString tag and removed in its own
     * transaction, then the login fragment is placed in fragment_frame under the LOGIN option's
     * toString tag, so later lookups by that tag find it.
     */
    private void showLogin() {
        //Remove any active registration fragments
        registrationBeginFragment = (RegistrationBeginFragment) getSupportFragmentManager()
                .findFragmentByTag(RegistrationActiveStep.BEGIN.toString());
        registrationCreateAccountFragment = (RegistrationCreateAccountFragment) getSupportFragmentManager()
                .findFragmentByTag(RegistrationActiveStep.CREATE.toString());
        registrationPhiFragment = (RegistrationPhiFragment) getSupportFragmentManager()
                .findFragmentByTag(RegistrationActiveStep.PHI.toString());

        if (registrationBeginFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(registrationBeginFragment).commit();
        }
        if (registrationCreateAccountFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(registrationCreateAccountFragment).commit();
        }
        if (registrationPhiFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(registrationPhiFragment).commit();
        }

        loginFragment = (LoginFragment) getSupportFragmentManager()
                .findFragmentByTag(EntranceViewMvc.EntranceOption.LOGIN.toString());
        if (loginFragment == null) { //Create the login fragment if it is not already attached
            loginFragment = getLoginFragment();
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_frame, loginFragment, EntranceViewMvc.EntranceOption.LOGIN.toString())
                .commit();
    }

    /**
     * Removes any login fragment, then shows only the fragment for registrationActiveStep, reusing
     * the one found under that step's tag or building a new one; the step tag it uses for the
     * replace is the same tag showLogin looks up when it removes the registration fragments.
     */
    private void showRegistration() {
        loginFragment = (LoginFragment) getSupportFragmentManager()
                .findFragmentByTag(EntranceViewMvc.EntranceOption.LOGIN.toString());

        if (loginFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(loginFragment).commit();
        }

        switch (registrationActiveStep) {
            case BEGIN:
                registrationBeginFragment = (RegistrationBeginFragment) getSupportFragmentManager()
                        .findFragmentByTag(RegistrationActiveStep.BEGIN.toString());
                if (registrationBeginFragment == null) {
                    registrationBeginFragment = getRegistrationBeginFragment();
                }

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_frame, registrationBeginFragment, RegistrationActiveStep.BEGIN.toString())
                        .commit();
                break;

            case CREATE:
                registrationCreateAccountFragment = (RegistrationCreateAccountFragment) getSupportFragmentManager()
                        .findFragmentByTag(RegistrationActiveStep.CREATE.toString());
                if (registrationCreateAccountFragment == null) {
                    registrationCreateAccountFragment = getRegistrationCreateAccountFragment();
                }

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_frame, registrationCreateAccountFragment, RegistrationActiveStep.CREATE.toString())
                        .commit();
                break;

            case PHI:
                registrationPhiFragment = (RegistrationPhiFragment) getSupportFragmentManager()
                        .findFragmentByTag(RegistrationActiveStep.PHI.toString());
                if (registrationPhiFragment == null) {
                    registrationPhiFragment = getRegistrationPhiFragment();
                }

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_frame, registrationPhiFragment, RegistrationActiveStep.PHI.toString())
                        .commit();
                break;
        }
    }

    /**
     * Passes a remembered email only when both the rememberMe and savedEmail preferences exist; if
     * there is also a recovered username, the second setArguments call replaces the first bundle,
     * so the fragment receives only the intent extras.
     */
    private LoginFragment getLoginFragment() {
        LoginFragment fragment = getCompositionRoot().getLoginFragment();

        if (preferences.contains("rememberMe") && preferences.contains("savedEmail")) {
            Bundle args = new Bundle(1);
            args.putString("savedEmail", preferences.getString("savedEmail", ""));
            fragment.setArguments(args);
        }
        // The username that start() put on the intent; the fragment reads it from its arguments.
        if (getIntent().hasExtra("RECOVERED_USERNAME_VALUE")) {
            fragment.setArguments(getIntent().getExtras());
        }

        return fragment;
    }

    private RegistrationBeginFragment getRegistrationBeginFragment() {
        return getCompositionRoot().getRegistrationBeginFragment();
    }

    /**
     * Builds the create-account step from the id and verification details saved by
     * onRegistrationStepOneSuccess, so that callback has to run before the CREATE step is shown.
     */
    private RegistrationCreateAccountFragment getRegistrationCreateAccountFragment() {
        return getCompositionRoot().getRegistrationCreateAccountFragment(registrationId, resultMemberVerifyDetails);
    }

    /**
     * Only the registration id carries over into the PHI step.
     */
    private RegistrationPhiFragment getRegistrationPhiFragment() {
        return getCompositionRoot().getRegistrationPhiFragment(registrationId);
    }

    /**
     * Registers with every fragment field that is not null, not only the fragment on screen, so a
     * field still set from an earlier lookup is registered as well.
     */
    private void setFragmentListeners() {
        if (loginFragment != null) {
            loginFragment.registerListener(this);
        }
        if (registrationBeginFragment != null) {
            registrationBeginFragment.registerListener(this);
        }
        if (registrationCreateAccountFragment != null) {
            registrationCreateAccountFragment.registerListener(this);
        }
        if (registrationPhiFragment != null) {
            registrationPhiFragment.registerListener(this);
        }
    }

    private void removeFragmentListeners() {
        if (loginFragment != null) {
            loginFragment.unregisterListener(this);
        }
        if (registrationBeginFragment != null) {
            registrationBeginFragment.unregisterListener(this);
        }
        if (registrationCreateAccountFragment != null) {
            registrationCreateAccountFragment.unregisterListener(this);
        }
        if (registrationPhiFragment != null) {
            registrationPhiFragment.unregisterListener(this);
        }
    }

    @Override
    public void onInputComplete(View view) {
        InputUtil.hideKeyboardFrom(this, view);
    }

    @Override
    public void onLoginSuccess(SessionToken token) {
        // Token and interaction time are stored before the core data load begins.
        application.setSessionToken(token);
        application.updateLastUserInteractionDateTime();

        //Prepare the data the app requires to display the correct default screen
        initializeEntranceController();
        // Raises the operation count and shows progress; the matching end comes from
        // onPendingNotificationComplete or onPendingAppLinkComplete, while the routeIntoApp path
        // finishes the activity instead.
        onEntranceOperationStart();
        entranceController.prepareCoreApplicationData(getPendingNotificationGroupNumber());
    }

    private void initializeEntranceController() {
        // Each login success asks the composition root for a controller and keeps the new one in
        // the field.
        entranceController = getCompositionRoot().getEntranceController();
        entranceController.registerListener(this);
        entranceController.onStart();
    }

    /**
     * Detaches on stop but keeps the controller, so onStart can attach it again.
     */
    private void deactivateEntranceController() {
        if (entranceController != null) {
            entranceController.onStop();
            entranceController.unregisterListener(this);
        }
    }

    //Group number of the pending notification, or empty if there is none
    private String getPendingNotificationGroupNumber() {
        // Peeks without removing the event, so onCoreApplicationDataReady can still poll and
        // handle it once the data is ready.
        return application.peekNotificationEvent() == null ? "" : application.peekNotificationEvent().getGroupNumber();
    }

    @Override
    public void onEntranceOptionSelected(EntranceViewMvc.EntranceOption entranceOption) {
        // A selection from the view only swaps the fragment; registrationActiveStep is left as it
        // was, so returning to registration resumes the same step.
        entranceActiveOption = entranceOption;
        showActiveFragment();
    }

    @Override
    public void onCoreApplicationDataReady(boolean switchFamilyModeActive) {
        // A pending notification takes priority over an app link, and only one of them is handled;
        // each branch returns and leaves the finish to the controller's completion callback.
        NotificationEvent pendingNotificationEvent = application.pollPendingNotificationEvent();
        if (pendingNotificationEvent != null) {
            entranceController.handlePendingNotification(pendingNotificationEvent, switchFamilyModeActive);
            return;
        }

        //Process any pending app link event
        AppLinkEvent pendingAppLinkEvent = application.pollPendingAppLinkEvent();
        if (pendingAppLinkEvent != null) {
            entranceController.handlePendingAppLinkEvent(pendingAppLinkEvent);
            return;
        }

        // With neither event pending, only the login option routes into the app here; during
        // registration the account-creation login also lands here, but routing waits for
        // onRegistrationPhiAuthorizationsComplete.
        if (entranceActiveOption.equals(EntranceViewMvc.EntranceOption.LOGIN)) {
            routeIntoApp();
        }
    }

    @Override
    public void onCoreApplicationDataError(String error) {
        // The tag comparison ignores case and stops a second error dialog from being stacked over
        // one already on screen when several errors arrive.
        if (!CORE_APPLICATION_DATA_ERROR_DIALOG_TAG.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            dialogManager.showCoreApplicationDataErrorActionDialog(DIALOG_ACTION_CODE_CORE_APPLICATION_DATA_ERROR,
                    CORE_APPLICATION_DATA_ERROR_DIALOG_TAG);
        }
    }

    private void routeIntoApp() {
        // showWelcome defaults to true, so the first-time welcome screen appears until that
        // preference is stored as false.
        if (preferences.getBoolean("showWelcome", true)) {
            screenNavigator.toWelcomeFirstTime();
        }
        else {
            screenNavigator.toHome(true);
        }

        // Finishing is needed because start() made this the only activity in the task, so the back
        // button cannot return to the entrance screen.
        finish();
    }

    @Override
    public void onPendingNotificationComplete() {
        // Ends the operation started in onLoginSuccess, hiding progress if it was the last one,
        // before the activity finishes.
        onEntranceOperationEnd();
        finish();
    }

    @Override
    public void onPendingAppLinkComplete() {
        onEntranceOperationEnd();
        finish();
    }

    @Override
    public void onDialogEvent(Object eventPayload) {
        // Other payload types and other action codes are ignored; only the core-data error
        // dialog's action leaves for the system home screen and finishes.
        if (eventPayload instanceof ActionDialogEvent) {
            ActionDialogEvent event = (ActionDialogEvent) eventPayload;
            if (event.getActionCode() == DIALOG_ACTION_CODE_CORE_APPLICATION_DATA_ERROR) {
                screenNavigator.toSystemHome();
                finish();
            }
        }
    }

    //Registration callbacks
    @Override
    public void onRegistrationStepOneSuccess(String registrationId, MemberVerifyDetails resultMemberVerifyDetails) {
        // Both values are kept so getRegistrationCreateAccountFragment can build the next step
        // from them.
        this.registrationId = registrationId;
        this.resultMemberVerifyDetails = resultMemberVerifyDetails;

        //Continue registration
        registrationActiveStep = RegistrationActiveStep.CREATE;
        showActiveFragment();
    }

    @Override
    public void onSignupIssue(String issueType, MemberVerifyDetails resultMemberVerifyDetails) {
        // A copy of the verification details is passed on rather than the instance received from
        // the fragment.
        screenNavigator.toSignupIssue(issueType, new MemberVerifyDetails(resultMemberVerifyDetails));
    }

    @Override
    public void onAccountCreatedAndLoginActive(CreateAccountDetails registrationDetails, SessionToken sessionToken) {
        // The new account's session goes through the same login path, which starts the core data
        // load while the PHI step is shown.
        onLoginSuccess(sessionToken);

        //Continue registration
        registrationActiveStep = RegistrationActiveStep.PHI;
        showActiveFragment();
    }

    //Authorizations complete
    @Override
    public void onRegistrationPhiAuthorizationsComplete() {
        routeIntoApp();
    }

    @Override
    public void onEntranceOperationStart() {
        operationCounter.incrementCount();
        viewMvc.showProgressIndicator();
    }

    @Override
    public void onEntranceOperationEnd() {
        // Progress hides only when the count falls below 1; for example, two starts and one end
        // leave a count of 1 and the indicator stays, and the second end brings it to 0 and hides
        // it.
        if (operationCounter.decrementAndGet() < 1) {
            viewMvc.hideProgressIndicator();
        }
    }
}
