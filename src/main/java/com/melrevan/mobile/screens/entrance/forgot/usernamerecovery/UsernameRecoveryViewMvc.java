/*
 * Contract for the username recovery view. It reports a lookup request, failed validation, and
 * date-of-birth and help taps, and it accepts loaded content, a chosen birth date, and progress
 * display.
 */
package com.melrevan.mobile.screens.entrance.forgot.usernamerecovery;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.login.UsernameRecoveryLookup;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

import java.time.LocalDate;

import java.util.List;

public interface UsernameRecoveryViewMvc extends  ProgressViewMvc, ObservableViewMvc<UsernameRecoveryViewMvc.Listener> {
    interface Listener {
        void onUsernameRecoveryRequest(UsernameRecoveryLookup usernameRecoveryLookup);
        void onInputValidationFailed();
        /**
         * The controller parses a non-empty value with the pattern M/d/yyyy and opens a default
         * date for an empty one.
         */
        void onDateOfBirthInputClicked(String dateOfBirth);
        void onHelpIconClicked();

    }

    void bindContent(List<ContentItem> contentItems);
    void bindDateOfBirth(LocalDate dateOfBirth);
}
