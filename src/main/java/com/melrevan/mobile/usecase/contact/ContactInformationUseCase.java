package com.melrevan.mobile.usecase.contact;

import com.melrevan.mobile.common.cache.ApplicationDataCache;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.contact.ContactInformation;
import com.melrevan.mobile.networking.endpoints.contact.ContactEndpoint;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

/**
 * Retrieve contact information from the network (or the in-memory cache)
 * and let the listener know when new information is available.
 */
public class ContactInformationUseCase extends BaseObservableUseCase<ContactInformationUseCase.Listener> {

    /**
     * This interface is implemented by any component that wants to be notified
     * of when new contact information is available.
     */
    public interface Listener {
        void onContactInformationResult(ContactInformation contactInformation);
        void onContactInformationError(String errorMessage);
    }

    /**
     * User type sent with every contact request.
     */
    private static final String USER_TYPE_MEMBER = "MEMBER";

    private final ContactEndpoint endpoint;
    /**
     * Package-private so ContactInformationCallback can store the fetched result.
     */
    final ApplicationDataCache applicationDataCache;

    public ContactInformationUseCase(BackgroundThreadPoster backgroundThreadPoster, UiThreadPoster uiThreadPoster, ContactEndpoint endpoint, ApplicationDataCache applicationDataCache) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.endpoint = endpoint;
        this.applicationDataCache = applicationDataCache;
    }

    /**
     * Once the cache holds a value, no network request is made and the cached copy is delivered.
     * Either way, listeners are notified on the UI thread.
     */
    public void getContactInformation() {

        if (applicationDataCache.getContactInformation() != null) {
            notifyContactInformationResult(applicationDataCache.getContactInformation());
            return;
        }

        // Otherwise, go to the network to get it
        getBackgroundThreadPoster().post(() ->
                endpoint.getContactDetails(USER_TYPE_MEMBER).enqueue(new ContactInformationCallback(this))
        );
    }

    /**
     * Cached and network results both go through the UI poster, so listeners never run on the
     * background thread.
     */
    final void notifyContactInformationResult(ContactInformation contactInformation) {
        getUiThreadPoster().post(() -> { for (Listener l : getListeners()) l.onContactInformationResult(contactInformation); } );
    }

    /**
     * The message is a readable text that differs for a null body, an error status and a transport
     * failure.
     */
    final void notifyContactInformationError(String errorMessage) {
        getUiThreadPoster().post(() -> { for (Listener l : getListeners()) l.onContactInformationError(errorMessage); } );
    }
}
