/*
 * Fetches the member views the current user is authorized for, as a blocking call, and converts
 * each API record into an AuthorizedMember. It runs the Retrofit call synchronously with execute,
 * so it must be called off the UI thread; MemberContextUseCase calls it from its background task.
 */
package com.melrevan.mobile.usecase.membercontext;

import com.melrevan.mobile.data.models.members.AuthorizedMember;
import com.melrevan.mobile.data.transform.members.MemberTransformer;
import com.melrevan.mobile.networking.endpoints.membercontext.MemberAuthorizedViewsEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.members.AuthorizedViewMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class MemberAuthorizedViewsUseCaseSync {
    private MemberAuthorizedViewsEndpoint authorizedViewsEndpoint;

    public MemberAuthorizedViewsUseCaseSync(MemberAuthorizedViewsEndpoint authorizedViewsEndpoint) {
        this.authorizedViewsEndpoint = authorizedViewsEndpoint;
    }

    public List<AuthorizedMember> fetchMemberAuthorizedViews() throws IOException {
        // The capacity of 5 is only an initial size; the list grows to hold however many members
        // the API returns.
        List<AuthorizedMember> authorizedMembers = new ArrayList<>(5);

        Call<ApiResponse<AuthorizedViewMember[]>> apiCall = authorizedViewsEndpoint.getMemberAuthorizedViews();
        // execute blocks until the response arrives and throws IOException on transport failure,
        // which propagates to the caller.
        Response<ApiResponse<AuthorizedViewMember[]>> response = apiCall.execute();

        if (response.isSuccessful()) {
            if (response.body() != null) {
                AuthorizedViewMember[] apiMembers = response.body().getBody();
                for (AuthorizedViewMember member : apiMembers) {
                    authorizedMembers.add(MemberTransformer.generateAuthorizedViewFrom(member));
                }
            } else {
                Timber.e("Null body response from MemberAuthorizedViewsEndpoint");
            }
        } else {
            Timber.e("Error response code %s from MemberAuthorizedViewsEndpoint", response.code());
            // A non-2xx status such as 403 becomes "Error response code 403 from
            // MemberAuthorizedViewsEndpoint", so the caller sees it as an IOException, the same as
            // a network failure.
            throw new IOException("Error response code " + response.code() + " from MemberAuthorizedViewsEndpoint");
        }
        // A non-2xx status throws IOException. A null body returns an empty list, not an
        // exception, so callers cannot tell it from having no authorized views.
        return authorizedMembers;
    }
}
