/*
 * Supplies a member's accumulator data, taken from the shared ApplicationDataCache when present
 * and otherwise fetched from the accumulator endpoint. getAccumulators checks the cache on the
 * caller's thread and only goes to the background poster on a miss. A successful fetch is
 * transformed, stored in the cache and then sent to listeners. Every result or error reaches
 * listeners through a loop posted to the UI poster.
 */
package com.melrevan.mobile.usecase.accumulators;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;

import com.melrevan.mobile.common.cache.ApplicationDataCache;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.accumulators.AccumulatorData;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.data.transform.accumulator.AccumulatorTransformer;
import com.melrevan.mobile.networking.endpoints.accumulators.AccumulatorEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.accumulators.AccumulatorResponse;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AccumulatorUseCase extends BaseObservableUseCase<AccumulatorUseCase.Listener> {

    private final AccumulatorEndpoint endpoint;
    /**
     * The cache is shared application state, so data stored here can answer later calls without a
     * network request.
     */
    @VisibleForTesting
    final ApplicationDataCache applicationDataCache;

    public AccumulatorUseCase(@NonNull BackgroundThreadPoster backgroundThreadPoster,
                              @NonNull UiThreadPoster uiThreadPoster,
                              @NonNull AccumulatorEndpoint endpoint,
                              @NonNull ApplicationDataCache applicationDataCache) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.endpoint = endpoint;
        this.applicationDataCache = applicationDataCache;
    }

    /**
     * The member identifier decides the cache lookup and appears in log messages, but it is not
     * passed to the endpoint call.
     */
    public void getAccumulators(MemberIdentifier memberIdentifier) {
        // A cache hit returns before any background work is posted, so no request is made; the
        // listener notification is still posted to the UI poster rather than delivered inline.
        if(applicationDataCache.isAccumulatorDataCached(memberIdentifier)) {
            notifyAccumulatorResult(applicationDataCache.getAccumulatorData(memberIdentifier));
            return;
        }

        getBackgroundThreadPoster().post(
                () -> endpoint.getAccumulators().enqueue(
                        new Callback<ApiResponse<AccumulatorResponse>>() {
                            @Override
                            public void onResponse(
                                    Call<ApiResponse<AccumulatorResponse>> call,
                                    Response<ApiResponse<AccumulatorResponse>> response) {
                                if (response.isSuccessful()) {
                                    if(response.body() != null) {
                                        // The payload is unwrapped from ApiResponse and converted
                                        // from the network schema into the app model.
                                        final AccumulatorData accumulatorData =
                                                AccumulatorTransformer.generateFrom(response.body().getBody());
                                        // The data is cached before listeners are notified, so the
                                        // cache is already filled by the time any listener
                                        // callback runs.
                                        applicationDataCache.cacheAccumulatorData(accumulatorData);
                                        notifyAccumulatorResult(accumulatorData);
                                    }
                                    else {
                                        // A 2xx reply without a body is logged with the member
                                        // identifier and reported as an error instead of caching
                                        // empty data.
                                        Timber.e(
                                                "Null response body from Accumulator Endpoint for MemberIdentifier %s",
                                                memberIdentifier);
                                        notifyAccumulatorError("Unable to retrieve My Coverage data");
                                    }
                                } else {
                                    Timber.e(
                                            "Failure (Code %s) to retrieve Accumulator Data for MemberIdentifier %s",
                                            response.code(),
                                            memberIdentifier);
                                    // Listeners get a fixed message without the HTTP code; the
                                    // code appears only in the log line above.
                                    notifyAccumulatorError("Failure to retrieve My Coverage data");
                                }
                            }

                            @Override
                            public void onFailure(
                                    Call<ApiResponse<AccumulatorResponse>> call,
                                    Throwable throwable) {
                                Timber.e(throwable);
                                // Transport failures produce nothing for the cache, so a later
                                // call will try the network again.
                                notifyAccumulatorError("Unexpected error attempting to retrieve My Coverage");
                            }
                        }
                )
        );
    }

    @UiThread
    final void notifyAccumulatorResult(AccumulatorData accumulatorData) {
        // Listener calls are posted to the UI poster so they run there whether this is called from
        // the caller's thread on a cache hit or from the network callback.
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onAccumulatorResult(accumulatorData);
            }
        });
    }

    @UiThread
    final void notifyAccumulatorError(String errMsg) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onAccumulatorError(errMsg);
            }
        });
    }

    /**
     * Each getAccumulators call leads to one of these two callbacks on each registered listener.
     */
    public interface Listener {
        @UiThread
        void onAccumulatorResult(AccumulatorData accumulatorData);

        @UiThread
        void onAccumulatorError(String errMsg);
    }
}
