/*
 * Tells the server whether a newly signed-up user accepted the Protected Health Information
 * agreement, and reports the result to listeners. finalizeSignupPhiAgreeStatus builds a
 * RegistrationPhiAgreementStatus on the background poster and enqueues it on the endpoint. The
 * Retrofit callback reduces the reply to one of two results: success with the server's body
 * string, or a fixed failure message. notifySuccess and notifyFailure post the listener loop to
 * the UI thread poster.
 */
package com.melrevan.mobile.usecase.registration;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.networking.endpoints.phi.PhiAuthorizationsEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.phi.RegistrationPhiAgreementStatus;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Class SignupFinalizePhiAgreementUsecase:
 *
 * Used to set a user's Protected Health Information agreement status
 * after a successful signup.
 */

public class SignupFinalizePhiAgreementUseCase extends BaseObservableUseCase<SignupFinalizePhiAgreementUseCase.Listener> {

    /**
     * Endpoint for the status call, set once in the constructor.
     */
    private final PhiAuthorizationsEndpoint endpoint;

    public SignupFinalizePhiAgreementUseCase(BackgroundThreadPoster backgroundThreadPoster, UiThreadPoster uiThreadPoster,
                                             PhiAuthorizationsEndpoint endpoint) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.endpoint = endpoint;
    }

    /**
     * Finalize the PHI Agreement status for a given User id on the server.
     */
    public void finalizeSignupPhiAgreeStatus(String id, boolean agreed) {
        getBackgroundThreadPoster().post(() -> {
            // The status object is built inside the background task from the id and the flag. The
            // flag is not filtered here, so agreed=false is sent to the server just like true.
            RegistrationPhiAgreementStatus agreementStatus = new RegistrationPhiAgreementStatus(id, agreed);
            this.endpoint.setPhiAgreeStatus(agreementStatus).enqueue(new Callback<ApiResponse<String>>() {
                @Override
                public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                    // The error body is not read in this class. An empty success body and a
                    // non-2xx code both yield the same fixed message, and only the log records the
                    // HTTP code.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            notifySuccess(response.body().getBody());
                        } else {
                            Timber.e("Null response body from PhiAuthorizationsEndpoint for setPhiAgreeStatus()");
                            notifyFailure("Unable to finalize PHI Agreement status");
                        }
                    } else {
                        Timber.e("Failure response code %s from PhiAuthorizationsEndpoint for setPhiAgreeStatus()", response.code());
                        notifyFailure("Unable to finalize PHI Agreement status");
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<String>> call, Throwable throwable) {
                    // Transport failures get their own message, so listeners can tell them apart
                    // from server rejections.
                    Timber.e(throwable);
                    notifyFailure("Unexpected error while finalizing PHI Agreement status");
                }
            });
        });
    }

    /**
     * Passes the envelope's body string through unchanged. The listener list is read when the
     * UI-posted task runs.
     */
    final void notifySuccess(String response) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onPhiAgreeStatusSuccess(response);
            }
        });
    }

    /**
     * Carries one of the fixed messages above, never server text.
     */
    final void notifyFailure(String response) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onPhiAgreeStatusFailure(response);
            }
        });
    }

    /**
     * Each finalizeSignupPhiAgreeStatus call ends in one call of one of these methods.
     */
    public interface Listener {
        void onPhiAgreeStatusSuccess(String response);
        void onPhiAgreeStatusFailure(String response);
    }
}
