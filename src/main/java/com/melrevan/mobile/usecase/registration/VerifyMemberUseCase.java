/*
 * Checks a prospective member's details with the server and reports one of three outcomes to
 * listeners. verifyMember runs on the background poster: it keeps a MemberVerifyDetails built from
 * the input, transforms the input into the endpoint's payload and enqueues the call. A 2xx body
 * yields success with the server's member id. A non-2xx error body that parses into a result
 * yields a failure carrying its id and message, and read or parse problems yield an error string.
 * Each notify method posts its listener loop to the UI thread poster.
 */
package com.melrevan.mobile.usecase.registration;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.registration.MemberVerifyDetails;
import com.melrevan.mobile.data.transform.registration.RegistrationMemberVerifyTransformer;
import com.melrevan.mobile.networking.endpoints.registration.VerifyMemberEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.registration.MemberVerifyResult;
import com.melrevan.mobile.usecase.BaseObservableUseCase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class VerifyMemberUseCase extends BaseObservableUseCase<VerifyMemberUseCase.Listener> {

    /**
     * Endpoint for the verify call, set once in the constructor.
     */
    private final VerifyMemberEndpoint verifyMemberEndpoint;

    public VerifyMemberUseCase(BackgroundThreadPoster backgroundThreadPoster,
                               UiThreadPoster uiThreadPoster,
                               VerifyMemberEndpoint verifyMemberEndpoint) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.verifyMemberEndpoint = verifyMemberEndpoint;
    }

    public void verifyMember(MemberVerifyDetails memberVerifyDetails) {
        getBackgroundThreadPoster().post(() -> {
            // submittedDetails is built before the call and captured by the callback. Every
            // outcome that includes details therefore hands listeners this object, not the
            // caller's argument.
            MemberVerifyDetails submittedDetails = new MemberVerifyDetails(memberVerifyDetails);
            // The transformer reads the caller's argument directly, while listeners later receive
            // submittedDetails.
            verifyMemberEndpoint.verifyMember(RegistrationMemberVerifyTransformer.fromModel(
                    memberVerifyDetails)).enqueue(new Callback<ApiResponse<MemberVerifyResult>>() {
                @Override
                public void onResponse(Call<ApiResponse<MemberVerifyResult>> call,
                                       Response<ApiResponse<MemberVerifyResult>> response) {
                    // There are three outcomes. Success is a 2xx reply with a body. Failure means
                    // the server rejected the details and explained why in the error body. Error
                    // means nothing usable came back.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            //send success path with the ID returned from the server
                            notifyVerifyMemberSuccess(response.body().getBody().getId(), submittedDetails);
                        } else {
                            Timber.e("Null response body from Verify Member Endpoint.");
                            notifyVerifyMemberError("Unable to verify member details");
                        }

                    } else {
                        //Send user down the failure path with the error message
                        if (response.errorBody() != null) {
                            // A rejection arrives in the error body, wrapped in the same
                            // ApiResponse<MemberVerifyResult> envelope as a success. That is why
                            // its id and errorMessage can be read with the same types.
                            Gson gson = new GsonBuilder().create();
                            ApiResponse<MemberVerifyResult> responseData;
                            try {
                                String errorString = response.errorBody().string();
                                // The TypeToken keeps the generic type at runtime, so Gson builds
                                // a MemberVerifyResult inside the envelope.
                                Type responseType = new TypeToken<ApiResponse<MemberVerifyResult>>() {}.getType();
                                responseData = gson.fromJson(errorString, responseType);
                                // Both the envelope and its body must be present. For example, an
                                // error body of "{}" parses to an envelope without a body and is
                                // reported as an error, not a failure.
                                if (responseData != null && responseData.getBody() != null) {
                                    notifyVerifyMemberFailure(responseData.getBody().getId(),
                                            responseData.getBody().getErrorMessage(), submittedDetails);
                                } else {
                                    notifyVerifyMemberError("Unable to verify member details");
                                }
                            } catch (IOException | JsonParseException e1) {
                                Timber.e(e1);
                                notifyVerifyMemberError("Unable to verify member details");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<MemberVerifyResult>> call, Throwable throwable) {
                    // This runs when no HTTP response exists, such as with no connection or a
                    // timeout.
                    Timber.e(throwable);
                    notifyVerifyMemberError("Unexpected error attempting to verify member details");
                }
            });
        });
    }

    /**
     * Listeners get the server-issued id together with the details that were submitted.
     */
    final void notifyVerifyMemberSuccess(String id, MemberVerifyDetails memberVerifyDetails) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onVerifyMemberSuccess(id, memberVerifyDetails);
            }
        });
    }

    /**
     * Combines the id and message from the parsed error result with the submitted details.
     */
    final void notifyVerifyMemberFailure(String id, String response, MemberVerifyDetails memberVerifyDetails) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onVerifyMemberFailure(id, response, memberVerifyDetails);
            }
        });
    }

    /**
     * Only a message reaches listeners on this path, with no id or details.
     */
    final void notifyVerifyMemberError(String response) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onVerifyMemberError(response);
            }
        });
    }

    /**
     * Each verifyMember call that notifies uses one of these three methods.
     */
    public interface Listener {
        void onVerifyMemberSuccess(String memberId, MemberVerifyDetails memberVerifyDetails);
        void onVerifyMemberFailure(String memberId, String response, MemberVerifyDetails memberVerifyDetails);
        void onVerifyMemberError(String response);
    }
}
