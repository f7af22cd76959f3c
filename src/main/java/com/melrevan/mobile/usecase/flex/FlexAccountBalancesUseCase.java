/*
 * Loads a member's flexible spending accounts from the local database or from the network, and
 * reports the outcome to registered listeners. getFlexAccountBalances runs on the background
 * poster and asks the data fetch guard whether this member's balances were already fetched; if so
 * the DAO list is read, otherwise the endpoint call is enqueued. A successful response is
 * transformed, saved and logged in the guard, so later calls for that member read the database
 * instead. Every outcome reaches listeners through notifyResult or notifyError, which post to the
 * UI thread.
 */
package com.melrevan.mobile.usecase.flex;

import com.melrevan.mobile.common.DataFetchGuard;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.dao.FlexibleSpendingDao;
import com.melrevan.mobile.data.db.AsrDatabase;
import com.melrevan.mobile.data.models.flex.FlexibleSpendingAccount;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.data.transform.flex.FlexibleSpendingTransformer;
import com.melrevan.mobile.networking.endpoints.flex.FlexibleSpendingEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.flex.FlexBalances;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FlexAccountBalancesUseCase extends BaseObservableUseCase<FlexAccountBalancesUseCase.Listener> {

    /**
     * Source of the remote balances; its call is enqueued only when the guard reports no earlier
     * fetch for the member.
     */
    private final FlexibleSpendingEndpoint endpoint;

    /**
     * DAO taken once from the database in the constructor; read on the cached path and written by
     * saveToDatabase.
     */
    private FlexibleSpendingDao flexibleSpendingDao;

    /**
     * Checked and logged with the same key string, "flex_balances_fetch_key", in both places; the
     * two must match or the database path is never taken.
     */
    final DataFetchGuard dataFetchGuard;

    /**
     * Each getFlexAccountBalances call posts exactly one of these two callbacks to every
     * registered listener, on the UI thread.
     */
    public interface Listener {
        void onFlexAccountBalancesResult(List<FlexibleSpendingAccount> accountList);
        void onFlexAccountBalancesError(String errorMessage);
    }

    public FlexAccountBalancesUseCase(BackgroundThreadPoster backgroundThreadPoster,
                                      UiThreadPoster uiThreadPoster,
                                      AsrDatabase asrDatabase,
                                      DataFetchGuard dataFetchGuard,
                                      FlexibleSpendingEndpoint endpoint) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.dataFetchGuard = dataFetchGuard;
        this.endpoint = endpoint;
        this.flexibleSpendingDao = asrDatabase.flexibleSpendingDao();
    }

    public void getFlexAccountBalances(final MemberIdentifier memberIdentifier) {
        getBackgroundThreadPoster().post(() -> {
                if (dataFetchGuard.isDataFetched(memberIdentifier, "flex_balances_fetch_key")) {
                    try {
                        // Whatever list the DAO returns, an empty one included, goes out as a
                        // result; only a thrown exception turns into an error.
                        List<FlexibleSpendingAccount> accountList = flexibleSpendingDao.getFlexibleSpendingAccounts();
                        notifyResult(accountList);
                    } catch (Exception exception) {
                        Timber.e(exception);
                        notifyError("Error in Flex Balances lookup");
                    }
                } else {
                    try {
                        // Exceptions thrown while building or enqueuing the call are caught below;
                        // failures after the call is enqueued arrive through onFailure instead.
                        endpoint.getAccountBalances().enqueue(new Callback<ApiResponse<FlexBalances>>() {
                            @Override
                            public void onResponse(Call<ApiResponse<FlexBalances>> call, Response<ApiResponse<FlexBalances>> response) {
                                // isSuccessful is Retrofit's 200 to 299 check; any other code
                                // takes the error branch with the code logged.
                                if (response.isSuccessful()) {
                                    // Both the ApiResponse wrapper and its inner body must be
                                    // present; either one missing gives the null-body error.
                                    if (response.body() != null && response.body().getBody() != null) {
                                        // This one list is what both the queued save and the
                                        // listeners receive.
                                        List<FlexibleSpendingAccount> accountList = FlexibleSpendingTransformer.generateFlexibleSpendingAccountFrom(response.body().getBody());
                                        // The save is posted as its own background task, so the
                                        // result below is reported without waiting for the write.
                                        // The fetch is logged only after that write, following a
                                        // successful response with a body. Error codes, null bodies
                                        // and failures leave the guard unset, so the next call goes
                                        // to the network again.
                                        getBackgroundThreadPoster().post(() -> {
                                            saveToDatabase(accountList);
                                            dataFetchGuard.logDataFetched(memberIdentifier, "flex_balances_fetch_key");
                                        });
                                        // Posted right after queuing the save, so listeners may
                                        // see the result before the database holds it.
                                        notifyResult(accountList);
                                    } else {
                                        Timber.d("Null body response from FlexibleSpendingEndpoint for MemberIdentifier %s", memberIdentifier);
                                        notifyError("Unable to get Flex Balances");
                                    }
                                } else {
                                    Timber.d("Error response code %s from FlexibleSpendingEndpoint for MemberIdentifier %s", response.code(), memberIdentifier);
                                    notifyError("Failure to get Flex Balances");
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResponse<FlexBalances>> call, Throwable t) {
                                // Called when no HTTP response was obtained; the Throwable is only
                                // logged, and listeners get a fixed message.
                                Timber.e(t);
                                notifyError("Unexpected error retrieving Flex Balances");
                            }
                        });
                    } catch (Exception exception) {
                        Timber.e(exception);
                        notifyError("Error on Flex Balances retrieval");
                    }
                }
            }
        );
    }

    /**
     * Runs the DAO write on the calling thread, so this must be called off the main thread.
     */
    final void saveToDatabase(final List<FlexibleSpendingAccount> accountList) {
        flexibleSpendingDao.saveFlexibleSpendingAccounts(accountList);
    }

    /**
     * The listeners are read when the posted task runs, not when it is posted, so a listener
     * registered in between still gets the message.
     */
    final void notifyError(final String errorMessage) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onFlexAccountBalancesError(errorMessage);
            }
        });
    }

    /**
     * Every listener gets the same list reference, so a change one listener makes to it is seen by
     * the others.
     */
    final void notifyResult(final List<FlexibleSpendingAccount> accountList) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onFlexAccountBalancesResult(accountList);
            }
        });
    }
}
