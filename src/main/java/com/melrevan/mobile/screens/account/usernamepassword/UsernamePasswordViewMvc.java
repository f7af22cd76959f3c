package com.melrevan.mobile.screens.account.usernamepassword;

import com.melrevan.mobile.common.util.PasswordValidator;
import com.melrevan.mobile.data.models.login.UserAccount;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.views.NavigationToolbarContainerViewMvc;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

/**
 * The interface Username password view.
 */
public interface UsernamePasswordViewMvc extends ProgressViewMvc, NavigationToolbarContainerViewMvc,
        ObservableViewMvc<UsernamePasswordViewMvc.Listener> {

    /**
     * Bind user account.
     *
     * @param userAccount the user account
     */
    void bindUserAccount(UserAccount userAccount);

    /**
     * Update email accurate state.
     *
     * @param isEmailAccurate the is email accurate
     */
    void updateEmailAccurateState(boolean isEmailAccurate);

    /**
     * Refresh validation state.
     */
    void refreshValidationState();

    /**
     * Bind password validation result.
     *
     * @param inputFieldId     the input field id
     * @param validationResult the validation result
     */
    void bindPasswordValidationResult(int inputFieldId, PasswordValidator.ValidationResult validationResult);

    /**
     * Listener for user interactions from UsernamePasswordViewMvc.
     */
    interface Listener extends BackNavigationListener {

        /**
         * On click change username.
         */
        void onChangeUsernameClick();

        /**
         * On click change email.
         */
        void onChangeEmailClick();

        /**
         * On password change request.
         */
        void onPasswordChangeRequest(String currentPassword, String newPassword);

        /**
         * On continue attempt after a failed password validation.
         */
        void onValidationFailedContinueAttempt();

        /**
         * On password validation request.
         *
         * @param inputFieldId the input field id
         * @param password     the password
         */
        void onPasswordValidationRequest(int inputFieldId, String password);

    }

}
