/*
 * Decides, from the server's last-change date, whether local content must be downloaded again. The
 * date string is parsed with the pattern "yyyy-MM-dd'T'HH:mm:ss", and its getTime() value is
 * compared with the local timestamp given at construction. A newer server time starts the use
 * case's full refresh; otherwise listeners are told the update succeeded. Transport failures,
 * error statuses and null bodies end in an update error.
 */
package com.melrevan.mobile.usecase.content;

import com.melrevan.mobile.common.util.DateHelper;
import com.melrevan.mobile.networking.schema.ApiResponse;

import java.text.ParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

class ContentUpdateCallback implements Callback<ApiResponse<String>> {

    final long lastUpdatedLocal;
    final ContentUpdateUseCase useCase;

    ContentUpdateCallback(ContentUpdateUseCase useCase, long lastUpdatedLocal) {
        this.useCase = useCase;
        this.lastUpdatedLocal = lastUpdatedLocal;
    }

    @Override
    public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
        // In this response we only get the timestamp from server of when the
        // Content was last updated up-stream
        if (response.isSuccessful()) {
            if (response.body() != null) {
                Timber.d("ContentEndpoint.getContentLastChangeDate() response received");
                try {
                    // The date string is parsed app-side
                    long serverTime = DateHelper.parseDate(response.body().getBody(), "yyyy-MM-dd'T'HH:mm:ss").getTime();

                    // A local value of 0 means no recorded update and always forces a refresh. For
                    // example, local 1000 against server 2000 refreshes, while equal values do
                    // not.
                    if (lastUpdatedLocal == 0 || lastUpdatedLocal < serverTime) {
                        useCase.refreshContentData();
                    }
                    else {
                        Timber.d("Content is already up to date, no refresh required");
                        useCase.notifyContentUpdateSuccess();
                    }
                }
                catch (ParseException e) {
                    // A date that cannot be parsed leads to a refresh anyway, not to an error
                    // notification.
                    Timber.e(e);
                    useCase.refreshContentData();
                }
            }
            else {
                Timber.e("Null response body from ContentEndpoint.getContentLastChangeDate()");
                useCase.notifyContentUpdateError();
            }
        }
        else {
            Timber.e("Error response (code %s) from ContentEndpoint.getContentLastChangeDate()", response.code());
            useCase.notifyContentUpdateError();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
        Timber.e(t);
        useCase.notifyContentUpdateError();
    }
}
