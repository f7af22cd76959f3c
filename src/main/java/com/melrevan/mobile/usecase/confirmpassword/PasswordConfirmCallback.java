/*
 * Turns the token endpoint's reply to a password check into one SUCCESS or FAILURE notification on
 * the owning use case, echoing back the password that was checked. On success, the returned token
 * replaces the session token in the use case's shared session data, so later requests use it.
 */
package com.melrevan.mobile.usecase.confirmpassword;

import com.melrevan.mobile.common.session.SessionToken;
import com.melrevan.mobile.networking.schema.authentication.AuthenticationToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

class PasswordConfirmCallback implements Callback<AuthenticationToken> {

    final ConfirmPasswordUseCase useCase;
    final String passwordToConfirm;

    PasswordConfirmCallback(ConfirmPasswordUseCase useCase, String passwordToConfirm) {
        this.useCase = useCase;
        this.passwordToConfirm = passwordToConfirm;
    }

    @Override
    public void onResponse(Call<AuthenticationToken> call, Response<AuthenticationToken> response) {
        // A password counts as confirmed only when the status is successful and the body is
        // non-null; a non-successful status is reported as FAILURE without being logged.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // The token is stored before the notification is posted, so listeners that read
                // the session already see the new token.
                useCase.sessionData.setSessionToken(new SessionToken(response.body()));
                useCase.notifyConfirmPasswordResult(ConfirmPasswordUseCase.PasswordConfirmResult.SUCCESS, passwordToConfirm);
            }
            else {
                Timber.e("Null body response in ConfirmPasswordUseCase from TokenEndpoint");
                useCase.notifyConfirmPasswordResult(ConfirmPasswordUseCase.PasswordConfirmResult.FAILURE, passwordToConfirm);
            }
        }
        else {
            useCase.notifyConfirmPasswordResult(ConfirmPasswordUseCase.PasswordConfirmResult.FAILURE, passwordToConfirm);
        }
    }

    @Override
    public void onFailure(Call<AuthenticationToken> call, Throwable t) {
        Timber.e(t);
        useCase.notifyConfirmPasswordResult(ConfirmPasswordUseCase.PasswordConfirmResult.FAILURE, passwordToConfirm);
    }
}
