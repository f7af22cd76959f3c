/*
 * Links the create-account view and its controller: the view reports submit requests and input
 * errors through Listener, and the controller pushes in the member's first name and the content
 * items.
 */
package com.melrevan.mobile.screens.entrance.registration.create;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.registration.CreateAccountDetails;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

import java.util.List;

public interface RegistrationCreateAccountViewMvc extends ObservableViewMvc<RegistrationCreateAccountViewMvc.Listener> {

    public interface Listener {
        void onCreateAccountRequest(CreateAccountDetails createAccountDetails);
        void onInputValidationError(String message);
    }

    void bindMemberName(String firstName);

    void bindContent(List<ContentItem> contentItems);

}
