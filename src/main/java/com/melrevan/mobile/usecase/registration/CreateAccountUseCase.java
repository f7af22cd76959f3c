/*
 * Sends an account-creation request to the server and reports the outcome to listeners.
 * requestCreateAccount posts work to the background poster, turns the AccountCreationRequest into
 * the endpoint's payload and enqueues an asynchronous Retrofit call. The callback sorts the reply
 * into one of four cases: a success body, a server error message, a bare HTTP code, or a transport
 * failure. Each case reaches listeners through notifyCreateAccountSuccess or
 * notifyCreateAccountError, and both hand the loop over listeners to the UI thread poster.
 */
package com.melrevan.mobile.usecase.registration;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.registration.AccountCreationRequest;
import com.melrevan.mobile.data.transform.registration.CreateAccountTransformer;
import com.melrevan.mobile.networking.endpoints.registration.CreateAccountEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class CreateAccountUseCase extends BaseObservableUseCase<CreateAccountUseCase.Listener>{

    /**
     * Retrofit endpoint for the create-account call, set once in the constructor.
     */
    private final CreateAccountEndpoint endpoint;

    public CreateAccountUseCase(BackgroundThreadPoster backgroundThreadPoster,
                                UiThreadPoster uiThreadPoster,
                                CreateAccountEndpoint endpoint) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.endpoint = endpoint;
    }

    /**
     * Request Create a new account with the server.
     */
    public void requestCreateAccount(AccountCreationRequest accountCreationRequest) {
        // Both the transform and the enqueue run inside the background post, so the caller's
        // thread only schedules the work. The callback later runs on the thread Retrofit picks,
        // and the notify methods move delivery onto the UI poster.
        getBackgroundThreadPoster().post(() -> this.endpoint.requestCreateAccount(
                CreateAccountTransformer.generateFrom(accountCreationRequest)).enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                if (response.isSuccessful()) {
                    // A 2xx code with an empty body is treated as an error, so success is reported
                    // only when a body actually arrived.
                    if (response.body() != null) {
                        notifyCreateAccountSuccess(accountCreationRequest, response.body().getBody());
                    } else {
                        Timber.e("Null response body from Create Account Endpoint.");
                        notifyCreateAccountError("Unable to create account");
                    }
                } else {
                    // For an unsuccessful code the server's message is in the error body, in the
                    // same envelope as a success body.
                    String errorMessage = getErrorMessage(response.errorBody());
                    // A null message covers several cases: a missing error body, an unreadable
                    // stream, malformed JSON, or an envelope without a body. In those cases the
                    // HTTP code is shown instead; for example, a 409 gives "Error code 409
                    // attempting to create account".
                    if (errorMessage != null) {
                        notifyCreateAccountError(errorMessage);
                    } else {
                        Timber.e("Error response code %s from Create Account Endpoint.", response.code());
                        notifyCreateAccountError(String.format("Error code %s attempting to create account", response.code()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable throwable) {
                // This runs when no HTTP response exists, such as when there is no connection or
                // the request times out. The throwable is logged and listeners get a fixed
                // message.
                Timber.e(throwable);
                notifyCreateAccountError("Failure to create account");
            }
        }));
    }

    /**
     * The message in an error body, or null when there is none or it can't be read.
     */
    private static String getErrorMessage(ResponseBody errorBody) {
        if (errorBody == null) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass keeps the generic ApiResponse<String> type at
            // runtime, which Gson needs to fill the body as a String.
            Type responseType = new TypeToken<ApiResponse<String>>() {}.getType();
            // Calling errorBody.string() reads the stream once and can throw IOException, and Gson
            // throws JsonParseException on malformed text; both are caught below. Gson returns
            // null for empty input, which the null check handles.
            ApiResponse<String> responseData = new GsonBuilder().create().fromJson(errorBody.string(), responseType);
            return responseData != null ? responseData.getBody() : null;
        } catch (IOException | JsonParseException e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Hands listeners the request that this response answers.
     */
    final void notifyCreateAccountSuccess(AccountCreationRequest request, String response) {
        // Delivery is posted to the UI poster so listeners can touch views. The listener list is
        // read when the posted task runs, not when the reply arrives.
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onAccountCreationSuccess(request, response);
            }
        });
    }

    /**
     * Every failure branch above funnels through here. The argument is a human-readable message,
     * not a server payload.
     */
    final void notifyCreateAccountError(String response) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onAccountCreationError(response);
            }
        });
    }

    /**
     * Each requestCreateAccount call ends in one call of one of these two methods.
     */
    public interface Listener {
        void onAccountCreationSuccess(AccountCreationRequest request, String response);
        void onAccountCreationError(String response);
    }
}
