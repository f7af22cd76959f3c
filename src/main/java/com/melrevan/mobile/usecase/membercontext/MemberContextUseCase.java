/*
 * Builds the current user's member context once and shares it through ApplicationMemberContext.
 * getMemberContext serves the cached context straight away if one exists. Otherwise it runs two
 * blocking fetches in order on the background poster: members for the user, then authorized views.
 * Once both succeed and the member list is non-empty, it stores a new MemberContext in the shared
 * holder and notifies listeners. All notifications are re-posted to the UI poster, so listeners
 * see one result or one error per call on the UI thread.
 */
package com.melrevan.mobile.usecase.membercontext;

import android.content.SharedPreferences;

import com.melrevan.mobile.common.ApplicationMemberContext;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.members.AuthorizedMember;
import com.melrevan.mobile.data.models.members.Member;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public class MemberContextUseCase extends BaseObservableUseCase<MemberContextUseCase.Listener> {
    /**
     * Shared holder that acts as the cache; once it holds a context, later calls skip the network
     * completely.
     */
    private ApplicationMemberContext applicationMemberContext;
    private MembersForUserUseCaseSync membersForUserUseCaseSync;
    private MemberAuthorizedViewsUseCaseSync memberAuthorizedViewsUseCaseSync;
    private SharedPreferences preferences;

    public interface Listener {
        void onMemberContextResult(MemberContext result);
        void onMemberContextError(String errorMessage);
    }

    public MemberContextUseCase(BackgroundThreadPoster backgroundThreadPoster,
                                UiThreadPoster uiThreadPoster,
                                ApplicationMemberContext memberContext,
                                MembersForUserUseCaseSync membersForUserUseCaseSync,
                                MemberAuthorizedViewsUseCaseSync memberAuthorizedViewsUseCaseSync,
                                SharedPreferences preferences) {
        super(backgroundThreadPoster, uiThreadPoster);

        this.applicationMemberContext = memberContext;
        this.membersForUserUseCaseSync = membersForUserUseCaseSync;
        this.memberAuthorizedViewsUseCaseSync = memberAuthorizedViewsUseCaseSync;
        this.preferences = preferences;
    }

    public void getMemberContext() {
        // Cached path: no background work, but the result is still delivered asynchronously
        // through the UI poster.
        if (applicationMemberContext.getMemberContext() != null) {
            notifyMemberContextResult(applicationMemberContext.getMemberContext());
        } else {
            getBackgroundThreadPoster().post(
                    () -> {
                        // Call synchronous fetches for Member Context, they already run in background thread
                        List<Member> members = null;
                        List<AuthorizedMember> authorizedMembers = null;

                        try {
                            // Each fetch catches its own IOException. The authorized-views fetch
                            // is skipped when the members fetch fails, so only one error is
                            // posted.
                            members = membersForUserUseCaseSync.fetchMembersForUserSync();
                        } catch (IOException e) {
                            Timber.e(e);
                            notifyMemberContextError("Failure to get Members for current user");
                            return;
                        }

                        try {
                            authorizedMembers = memberAuthorizedViewsUseCaseSync.fetchMemberAuthorizedViews();
                        } catch (IOException e) {
                            Timber.e(e);
                            notifyMemberContextError("Failure to get Authorized Views for current user");
                        }

                        // A failed authorized-views fetch leaves authorizedMembers null, so this
                        // block is skipped and the error already posted is the only notification.
                        if (members != null && authorizedMembers != null) {
                            // This also covers a non-2xx members response, because
                            // MembersForUserUseCaseSync logs it and returns an empty list instead
                            // of throwing; such failures surface here as "Members for current user
                            // is empty".
                            if (members.size() == 0) {
                                notifyMemberContextError("Members for current user is empty");
                                return;
                            }

                            MemberContext memberContext;
                            memberContext = new MemberContext(members,
                                    0,
                                    authorizedMembers,
                                    0);
                            // Stored before notifying, so any listener that calls getMemberContext
                            // again hits the cached path.
                            applicationMemberContext.setMemberContext(memberContext);

                            notifyMemberContextResult(memberContext);
                        }
                    }
            );
        }
    }

    /**
     * Private, unlike the login use cases' notify methods, so notifications can only come from
     * getMemberContext.
     */
    private void notifyMemberContextResult(MemberContext result) {
        getUiThreadPoster().post(
                () -> {
                    for (Listener listener : getListeners()) {
                        listener.onMemberContextResult(result);
                    }
                }
        );
    }

    private void notifyMemberContextError(final String errorMessage) {
        getUiThreadPoster().post(
                () -> {
                    for (Listener listener : getListeners()) {
                        listener.onMemberContextError(errorMessage);
                    }
                }
        );
    }
}
