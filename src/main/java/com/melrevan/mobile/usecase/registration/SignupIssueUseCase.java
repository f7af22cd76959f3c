/*
 * Submits a user's sign-up problem report to the server and reports the result to listeners.
 * submitSignupIssue converts SignupIssueDetails into the SignUpIssue payload on the background
 * poster and enqueues it on the report endpoint. The Retrofit callback sends one of two
 * notifications: notifyComplete with the server's body string, or notifyError with a message. Both
 * notify methods post the listener loop to the UI thread poster.
 */
package com.melrevan.mobile.usecase.registration;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.registration.SignupIssueDetails;
import com.melrevan.mobile.data.transform.registration.SignupIssueTransformer;
import com.melrevan.mobile.networking.endpoints.registration.ReportSignUpIssueEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.registration.SignUpIssue;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SignupIssueUseCase extends BaseObservableUseCase<SignupIssueUseCase.Listener> {

    /**
     * Endpoint for the report call, set once in the constructor.
     */
    private final ReportSignUpIssueEndpoint reportSignUpIssueEndpoint;

    public SignupIssueUseCase(BackgroundThreadPoster backgroundThreadPoster,
                              UiThreadPoster uiThreadPoster,
                              ReportSignUpIssueEndpoint reportSignUpIssueEndpoint) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.reportSignUpIssueEndpoint = reportSignUpIssueEndpoint;
    }

    /**
     * Submit a Sign Up Issue Report to the Server.
     */
    public void submitSignupIssue(SignupIssueDetails signupIssueDetails) {
       getBackgroundThreadPoster().post(() -> {
           // The conversion runs inside the background task, so any work done by
           // SignupIssueTransformer stays off the caller's thread.
           SignUpIssue signUpIssue = SignupIssueTransformer.generateFrom(signupIssueDetails);
           this.reportSignUpIssueEndpoint.reportSignUpIssue(signUpIssue).enqueue(new Callback<ApiResponse<String>>() {
               @Override
               public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                   if (response.isSuccessful()) {
                       // A 2xx reply without a body counts as an error, so completion is reported
                       // only when a body arrived.
                       if (response.body() != null) {
                           notifyComplete(response.body().getBody());
                       } else {
                           Timber.e("Null response body from Report SignUp Issue Endpoint");
                           notifyError("Unable to submit signup issue");
                       }
                   } else {
                       // The HTTP code is both logged and placed in the listener message, while
                       // the error body is not read. For example, a 500 gives "Unsuccessful
                       // attempt to submit signup issue, error code 500".
                       Timber.e("Unsuccessful attempt to submit signup issue, error code %s", response.code());
                       notifyError(String.format("Unsuccessful attempt to submit signup issue, error code %s", response.code()));
                   }
               }

               @Override
               public void onFailure(Call<ApiResponse<String>> call, Throwable throwable) {
                   // No HTTP response exists here, for example when the network is down. The
                   // throwable is logged and a fixed message is sent.
                   Timber.e(throwable);
                   notifyError("Unexpected error while submitting signup issue");
               }
           });
       });
    }

    /**
     * Passes the server's body string to listeners. The list is read when the UI-posted task runs.
     */
    final void notifyComplete(String response) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onSubmitSignupIssueComplete(response);
            }
        });
    }

    /**
     * The message is either a fixed text or the code-bearing text built above.
     */
    final void notifyError(String response) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onSubmitSignupIssueError(response);
            }
        });
    }

    /**
     * Each submitSignupIssue call ends in one call of one of these methods.
     */
    public interface Listener {
        void onSubmitSignupIssueComplete(String response);
        void onSubmitSignupIssueError(String response);
    }
}
