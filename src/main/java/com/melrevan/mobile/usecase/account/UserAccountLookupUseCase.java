package com.melrevan.mobile.usecase.account;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.login.UserAccount;
import com.melrevan.mobile.data.transform.login.UserAccountTransformer;
import com.melrevan.mobile.networking.endpoints.account.UserInfoEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.authentication.UserInfo;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * This use case is used to get the information for the current login account.
 *
 * This use case is implemented as an observable object. You should register a listener with
 * it before you take action and unregister the listener when you are done.
 */
public class UserAccountLookupUseCase extends BaseObservableUseCase<UserAccountLookupUseCase.Listener> {

    /**
     * Listener for this use case.
     */
    public interface Listener {
        void onUserAccountResult(UserAccount result);
        void onUserAccountError(String message);
    }


    /**
     * If you call this constructor, make sure your app is doing dependency injection
     * to generate an instance of this class.
     */
    public UserAccountLookupUseCase(BackgroundThreadPoster backgroundThreadPoster,
                                    UiThreadPoster uiThreadPoster,
                                    UserInfoEndpoint userInfoEndpoint) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.userInfoEndpoint = userInfoEndpoint;
    }


    /**
     * Starts the lookup. enqueue returns at once, so the background post only issues the request,
     * and the callbacks below run later.
     */
    public void getUserAccount() {

        getBackgroundThreadPoster().post(() ->

            userInfoEndpoint.getUserInfo().enqueue(new Callback<ApiResponse<UserInfo>>() {

                @Override
                public void onResponse(Call<ApiResponse<UserInfo>> call, Response<ApiResponse<UserInfo>> response) {

                    if (response.isSuccessful()) {

                        if (response.body() != null) {
                            // getBody() unwraps the payload from the ApiResponse envelope before
                            // it is turned into a UserAccount model.
                            notifyUserAccountResult(UserAccountTransformer.generateFrom(response.body().getBody()));
                        } else {
                            // A successful status with no body is reported to listeners as an
                            // error, not as an empty account.
                            Timber.e("Null response body from UserInfoEndpoint.");
                            notifyUserAccountError("Unable to retrieve User Account information");
                        }

                    } else {
                        Timber.e("Failure response code %s from UserInfoEndpoint.", response.code());
                        notifyUserAccountError("Failure to retrieve User Account information");
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<UserInfo>> call, Throwable t) {
                    // Transport failures and errors converting the response arrive here instead of
                    // onResponse.
                    Timber.e(t);
                    notifyUserAccountError("Unexpected error retrieving User Account information");
                }
            })
        );
    }


    /**
     * Let our listeners know about the result.
     *
     * @param userAccount   Object model containing data about the current login account.
     */
    final void notifyUserAccountResult(UserAccount userAccount) {

        // Listeners are called on the UI thread, whichever thread reported the result.
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onUserAccountResult(userAccount);
            }
        });
    }


    /**
     * Let our listeners know about the result.
     *
     * @param message   The error message explaining the failure.
     */
    final void notifyUserAccountError(String message) {

        // Errors use the same UI thread hop as results, so listeners see both on one thread.
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onUserAccountError(message);
            }
        });
    }


    private final UserInfoEndpoint userInfoEndpoint;
}
