/*
 * Switches the application to another entry in the current member group list, in a fixed order on
 * one background task. It updates the server session for the chosen member, synchronously fetches
 * that member's authorized views, stores a new MemberContext, clears the data cache and then loads
 * features. A failure in either network step posts an error to listeners and returns before the
 * stored context or the cache changes. The success result does not come from switchMemberContext:
 * it reaches listeners later through onFeaturesReady, which reads the context saved in
 * updatedMemberContext, so the two methods share that field. All listener callbacks are posted to
 * the UI thread.
 */
package com.melrevan.mobile.usecase.membercontext;

import com.melrevan.mobile.common.ApplicationMemberContext;
import com.melrevan.mobile.common.cache.ApplicationDataCache;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.members.AuthorizedMember;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.networking.endpoints.login.UpdateSessionEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.usecase.BaseObservableUseCase;
import com.melrevan.mobile.usecase.features.FeaturesUseCase;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * This class is responsible for synchronizing all data upon a switch to Member Context.
 */
public class SwitchMemberContextUseCase extends BaseObservableUseCase<SwitchMemberContextUseCase.Listener> implements FeaturesUseCase.Listener {
    private final ApplicationMemberContext applicationMemberContext;
    private final ApplicationDataCache applicationDataCache;
    private final UpdateSessionEndpoint updateSessionEndpoint;
    private final MemberAuthorizedViewsUseCaseSync memberAuthorizedViewsUseCaseSync;
    private final FeaturesUseCase featuresUseCase;

    /**
     * Written on the background thread just before loadFeatures is called and read by
     * onFeaturesReady; it stays null until a switch has passed both network steps.
     */
    private MemberContext updatedMemberContext;

    public SwitchMemberContextUseCase(
            BackgroundThreadPoster backgroundThreadPoster,
            UiThreadPoster uiThreadPoster,
            ApplicationMemberContext applicationMemberContext,
            ApplicationDataCache applicationDataCache,
            UpdateSessionEndpoint updateSessionEndpoint,
            MemberAuthorizedViewsUseCaseSync memberAuthorizedViewsUseCaseSync,
            FeaturesUseCase featuresUseCase) {
        super(backgroundThreadPoster, uiThreadPoster);

        this.applicationMemberContext = applicationMemberContext;
        this.applicationDataCache = applicationDataCache;
        this.updateSessionEndpoint = updateSessionEndpoint;
        this.memberAuthorizedViewsUseCaseSync = memberAuthorizedViewsUseCaseSync;
        this.featuresUseCase = featuresUseCase;

        // Because of this registration, every outcome of this FeaturesUseCase is relayed to this
        // class's listeners as a switch result or a switch error.
        featuresUseCase.registerListener(this);
    }

    /**
     * memberContextPosition indexes the group list of the current member context; a value outside
     * its bounds makes List.get throw inside the posted task, before any network call.
     */
    public void switchMemberContext(int memberContextPosition) {
        getBackgroundThreadPoster().post(() -> {
            MemberIdentifier contextMember = applicationMemberContext.getMemberContext().getMemberGroupList().get(memberContextPosition).getMemberIdentifier();

            // update Session
            Call<ApiResponse<String>> call = updateSessionEndpoint.updateSession(contextMember.getSourceFlag(), contextMember.getSequenceNumber(), contextMember.getMemberCode());
            try {
                // execute() runs the request synchronously, which is why the whole sequence lives
                // in one background task and each step can return early.
                Response<ApiResponse<String>> response = call.execute();
                // Example: a 401 reply gives listeners "Error response code 401 while updating
                // Session for Member Context switch", and the stored context, cache and features
                // stay as they were.
                if (!response.isSuccessful()) {
                    String errorMessage = String.format("Error response code %s while updating Session for Member Context switch", response.code());
                    Timber.e(errorMessage);
                    notifyMemberContextSwitchError(errorMessage);
                    return; // Exit here if Session fails to update
                } else {
                    // A 2xx reply with no body still counts as a failed switch, so the member
                    // views are not fetched.
                    if (response.body() != null) {
                        Timber.i("Session updated to %s with response: %s", contextMember, response.body().getBody());
                    } else {
                        Timber.e("Null response body from UpdateSessionEndpoint");
                        notifyMemberContextSwitchError("Null response body from UpdateSessionEndpoint");
                        return;
                    }
                }
            } catch (IOException e) {
                Timber.e(e);
                notifyMemberContextSwitchError("Error updating Session for Member Context switch");
                return; // Exit here if exception is thrown
            }

            // update MemberAuthorizedViews
            List<AuthorizedMember> memberAuthorizedViews;
            try {
                // This runs only after the session points at the new member, so the views returned
                // are for that member.
                memberAuthorizedViews = memberAuthorizedViewsUseCaseSync.fetchMemberAuthorizedViews();
            } catch (IOException e) {
                Timber.e(e);
                notifyMemberContextSwitchError("Error updating Member Authorized Views during Member Context switch");
                return; // Exit here if exception is thrown
            }

            // save new context in object to send to listeners once all other data is fetched
            updatedMemberContext =
                    new MemberContext(
                            applicationMemberContext.getMemberContext().getMemberGroupList(),
                            memberContextPosition,
                            memberAuthorizedViews,
                            0
                    );

            // The new context keeps the same group list and marks memberContextPosition as
            // selected. It is stored and the data cache is cleared before features load, so data
            // cached for the previous member is gone by the time listeners hear of the switch.
            applicationMemberContext.setMemberContext(updatedMemberContext);
            applicationDataCache.clearDataCache();

            // this should be last on the list, so data fetch failures bubble up via listeners
            featuresUseCase.loadFeatures();
            // the updatedMemberContext is sent to listeners once features are ready
        });
    }

    @Override
    public void onFeaturesReady() {
        // Sends the context saved by the most recent switch; a features error goes to listeners
        // instead through onFeaturesError, with its message unchanged.
        notifyMemberContextSwitchResult(updatedMemberContext);
    }

    @Override
    public void onFeaturesError(String errorMessage) {
        notifyMemberContextSwitchError(errorMessage);
    }

    private void notifyMemberContextSwitchResult(MemberContext memberContext) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onMemberContextSwitchResult(memberContext);
            }
        });
    }

    private void notifyMemberContextSwitchError(String errorMessage) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onMemberContextSwitchError(errorMessage);
            }
        });
    }

    public interface Listener {
        void onMemberContextSwitchResult(MemberContext memberContext);

        void onMemberContextSwitchError(String errorMessage);
    }
}
