/*
 * Drives the contact screen. On start it listens to its view and to the contact-information use
 * case, counts one pending operation, shows the progress overlay and requests the data. A result
 * is bound to the view and an error is shown as a toast. In both cases the count drops and the
 * overlay hides. Clicks turn into navigator calls, and back clicks are passed on to this
 * controller's own listeners. bindView must run before onStart, because onStart and the callbacks
 * use the bound view.
 */
package com.melrevan.mobile.screens.contact;

import com.melrevan.mobile.data.models.contact.ContactInformation;
import com.melrevan.mobile.data.models.contact.MailingAddress;
import com.melrevan.mobile.data.models.contact.PhoneNumber;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.toast.ToastHelper;
import com.melrevan.mobile.usecase.contact.ContactInformationUseCase;

public class ContactController
    extends BaseProgressController<ContactController.Listener, ContactViewMvc>
    implements
        ContactViewMvc.Listener,
        ContactInformationUseCase.Listener
{
    private final ContactInformationUseCase contactInformationUseCase;
    private final ScreenNavigator screenNavigator;
    private final ToastHelper toastHelper;
    private ContactViewMvc viewMvc;

    public ContactController(
        ContactInformationUseCase contactInformationUseCase,
        ScreenNavigator screenNavigator,
        ToastHelper toastHelper
    ) {
        this.contactInformationUseCase = contactInformationUseCase;
        this.screenNavigator = screenNavigator;
        this.toastHelper = toastHelper;
    }

    public void bindView(ContactViewMvc viewMvc) {
        bindProgressViewMvc(viewMvc);
        this.viewMvc = viewMvc;
    }

    public void onStart() {
        viewMvc.registerListener(this);
        contactInformationUseCase.registerListener(this);

        incrementProgressOperationCounter();
        showProgressIndicator();

        contactInformationUseCase.getContactInformation();
    }

    public void onStop() {
        viewMvc.unregisterListener(this);
        contactInformationUseCase.unregisterListener(this);

        // A fetch still pending at stop would leave its increment from onStart unmatched, because
        // this controller has just stopped listening for its result, so the count is reset rather
        // than decremented.
        resetProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onContactInformationResult(ContactInformation contactInformation) {
        viewMvc.bindContactInformation(contactInformation);

        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onContactInformationError(String errorMessage) {
        // The error path undoes the onStart increment just like the success path, then shows the
        // message.
        decrementProgressOperationCounter();
        hideProgressIndicator();
        toastHelper.showToast(errorMessage);
    }

    @Override
    public void onPhoneNumberClicked(PhoneNumber phoneNumber) {
        // Only the number string is passed to the dialer, not the whole PhoneNumber.
        screenNavigator.toDialer(phoneNumber.getPhoneNumber());
    }

    @Override
    public void onAddressClicked(MailingAddress address) {
        screenNavigator.toMap(address);
    }

    @Override
    public void onBackNavigationClick() {
        // Relays the view's back click to the activity, which registers itself as a listener and
        // calls onBackPressed.
        for (Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }

    // Toolbar event handlers

    @Override
    public void onToolbarLogoClicked() {
        screenNavigator.toHome(false);
    }

    @Override
    public void onToolbarNotificationIconClicked() {
        screenNavigator.toNotificationsList();
    }

    @Override
    public void onToolbarAccountIconClicked() {
        screenNavigator.toAccount();
    }

    @Override
    public void onToolbarContactIconClicked() {
        // NOP, already on the contact screen
    }

    /**
     * Listeners get operation-count and back-navigation callbacks; this class itself only calls
     * the back-navigation one.
     */
    interface Listener extends OperationCountListener, BackNavigationListener {
    }
}
