/*
 * Fetches the members for the current user with a blocking Retrofit call and converts each API
 * Member into the domain Member through MemberTransformer. It calls execute, so it must run off
 * the UI thread.
 */
package com.melrevan.mobile.usecase.membercontext;

import com.melrevan.mobile.data.models.members.Member;
import com.melrevan.mobile.data.transform.members.MemberTransformer;
import com.melrevan.mobile.networking.endpoints.membercontext.MembersForUserEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class MembersForUserUseCaseSync {
    private MembersForUserEndpoint membersForUserEndpoint;

    public MembersForUserUseCaseSync(MembersForUserEndpoint membersForUserEndpoint) {
        this.membersForUserEndpoint = membersForUserEndpoint;
    }

    public List<Member> fetchMembersForUserSync() throws IOException {
        // The capacity of 2 is only an initial size; the list grows with the response.
        List<Member> members = new ArrayList<>(2);
        Call<ApiResponse<com.melrevan.mobile.networking.schema.members.Member[]>> apiCall = membersForUserEndpoint.getMembersForUser();
        // Throws IOException only on transport failure; HTTP error statuses come back as a normal
        // response.
        Response<ApiResponse<com.melrevan.mobile.networking.schema.members.Member[]>> response = apiCall.execute();

        if (response.isSuccessful()) {
            if (response.body() != null) {
                com.melrevan.mobile.networking.schema.members.Member[] apiMember = response.body().getBody();
                for (com.melrevan.mobile.networking.schema.members.Member member : apiMember) {
                    members.add(MemberTransformer.generateMemberFrom(member));
                }
            } else {
                Timber.e("Null body response from MembersForUserEndpoint");
            }
        } else {
            // Unlike the authorized-views fetch, a non-2xx status is only logged, and the method
            // returns an empty list instead of throwing.
            Timber.e("Error response code %s from MembersForUserEndpoint", response.code());
        }
        return members;
    }
}
