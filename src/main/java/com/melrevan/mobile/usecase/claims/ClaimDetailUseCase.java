/*
 * Supplies a claim's detail view model, either from the local database or from the claim detail
 * endpoint, and reports it or an error to registered listeners. getClaimDetail asks the
 * DataFetchGuard whether this member and claim number were already fetched. If they were, it reads
 * the four claim tables through ClaimDetailDao; if not, it calls the endpoint, transforms the
 * response, notifies listeners and then saves the data. The guard is marked only after a save
 * succeeds, so a failed save sends the next request back to the network. All listener calls are
 * posted to the UI thread poster.
 */
package com.melrevan.mobile.usecase.claims;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.melrevan.mobile.common.DataFetchGuard;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.dao.ClaimDetailDao;
import com.melrevan.mobile.data.db.AsrDatabase;
import com.melrevan.mobile.data.models.claims.ClaimDetail;
import com.melrevan.mobile.data.models.claims.ClaimLineItem;
import com.melrevan.mobile.data.models.claims.ClaimPayment;
import com.melrevan.mobile.data.models.claims.ClaimRemarkCode;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.data.transform.claims.ClaimDetailTransformer;
import com.melrevan.mobile.networking.endpoints.claims.ClaimDetailEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.claims.ClaimDetails;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimDetailViewModel;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ClaimDetailUseCase extends BaseObservableUseCase<ClaimDetailUseCase.Listener> {

    /**
     * For one getClaimDetail call, a listener gets either one result or one error.
     */
    public interface Listener {
        void onClaimDetailResult(ClaimDetailViewModel claimDetailViewModel);
        void onClaimDetailError(String errorMessage);
    }

    /**
     * Package-visible for tests. It is checked and updated with the member identifier and the
     * requested claim number as a pair.
     */
    @VisibleForTesting
    DataFetchGuard dataFetchGuard;
    private ClaimDetailEndpoint endpoint;
    /**
     * Taken from the database once in the constructor; every read, save and rollback goes through
     * it.
     */
    private ClaimDetailDao claimDetailDao;

    public ClaimDetailUseCase(BackgroundThreadPoster backgroundThreadPoster,
                              UiThreadPoster uiThreadPoster,
                              AsrDatabase db,
                              DataFetchGuard dataFetchGuard,
                              ClaimDetailEndpoint endpoint) {
        super(backgroundThreadPoster, uiThreadPoster);

        this.dataFetchGuard = dataFetchGuard;
        this.endpoint = endpoint;
        this.claimDetailDao = db.claimDetailDao();
    }

    public void getClaimDetail(MemberIdentifier memberIdentifier, String claimNumber) {
        getBackgroundThreadPoster().post(() -> {
            // The guard check runs off the main thread. The database read is then posted as a
            // further background task instead of running inline.
            if(dataFetchGuard.isDataFetched(memberIdentifier, claimNumber)) {
                getBackgroundThreadPoster().post(() -> {
                    ClaimDetailViewModel storedClaimDetail = getClaimDetailFromDatabase(claimNumber);
                    // Null only when the claim detail row itself is missing; empty child lists
                    // still produce a result.
                    if(storedClaimDetail == null) {
                        Timber.d("Expected claim %s in database, but null result retrieved for MemberIdentifier %s.", claimNumber, memberIdentifier);
                        notifyClaimDetailError(getClaimDetailErrorMessage(claimNumber));
                    } else {
                        notifyClaimDetailResult(storedClaimDetail);
                    }
                });


            } else {
                // Only the member code goes to the endpoint; the full memberIdentifier is kept for
                // the guard and the log lines.
                endpoint.getClaimDetail(claimNumber, memberIdentifier.getMemberCode()).enqueue(new Callback<ApiResponse<ClaimDetails>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<ClaimDetails>> call, Response<ApiResponse<ClaimDetails>> response) {
                        if (response.isSuccessful()) {
                            // Both the envelope and its inner body must be present, and either one
                            // being null is handled as an error.
                            if (response.body() != null && response.body().getBody() != null) {
                                ClaimDetails claimDetailsResponse = response.body().getBody();
                                String responseClaimNumber = claimDetailsResponse.getClaimNumber();
                                // The description map is built from the billed codes first because
                                // it is passed into the line item transform along with the claim
                                // number.
                                Map<String, String> procedureCodeDescriptions = ClaimDetailTransformer.buildMapOfProcedureCodeDescriptions(claimDetailsResponse.getCodesBilled());
                                final ClaimDetail claimDetail = ClaimDetailTransformer.generateClaimDetailFrom(claimDetailsResponse);
                                // Child rows are keyed by the claim number from the response,
                                // while the guard below uses the claim number that was requested.
                                final List<ClaimLineItem> claimLineItems = ClaimDetailTransformer.generateClaimLineItemsFrom(claimDetailsResponse.getLineItems(), procedureCodeDescriptions, responseClaimNumber);
                                final List<ClaimPayment> claimPayments = ClaimDetailTransformer.generateClaimPaymentsFrom(claimDetailsResponse.getPayToDetails(), responseClaimNumber);
                                final List<ClaimRemarkCode> claimRemarkCodes = ClaimDetailTransformer.generateClaimRemarkCodesFrom(claimDetailsResponse.getRemarks(), responseClaimNumber);
                                final ClaimDetailViewModel claimDetailViewModel = new ClaimDetailViewModel(claimDetail, claimLineItems, claimPayments, claimRemarkCodes);
                                // Listeners get the fresh result before the save starts, so a
                                // failed save does not change what they receive now. It only means
                                // the next request fetches from the network again.
                                notifyClaimDetailResult(claimDetailViewModel);

                                getBackgroundThreadPoster().post(() -> {
                                    // Logging the fetch only when the save returns true keeps the
                                    // guard from pointing at data that was rolled back.
                                    if(saveClaimDetailToDatabase(claimDetail, claimLineItems, claimPayments, claimRemarkCodes)) {
                                        dataFetchGuard.logDataFetched(memberIdentifier, claimNumber);
                                    }
                                });
                            } else {
                                Timber.e("Null body response from ClaimDetailEndpoint on claimNumber %s for MemberIdentifier %s", claimNumber, memberIdentifier);
                                notifyClaimDetailError(getClaimDetailErrorMessage(claimNumber));
                            }
                        } else {
                            Timber.e("Error response code %s from ClaimDetailEndpoint on claimNumber %s for MemberIdentifier %s", response.code(), claimNumber, memberIdentifier);
                            // An error status such as 500 and a null body give listeners the same
                            // message; only the log line differs.
                            notifyClaimDetailError(getClaimDetailErrorMessage(claimNumber));
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<ClaimDetails>> call, Throwable throwable) {
                        Timber.e(throwable);
                        notifyClaimDetailError(getClaimDetailErrorMessage(claimNumber));
                    }
                });
            }
        });
    }

    /**
     * Each write runs on the calling thread, so this must be called off the main thread. True means
     * all writes completed without an exception. Empty lists are skipped, so no empty insert is run.
     */
    @VisibleForTesting
    boolean saveClaimDetailToDatabase(ClaimDetail claimDetail,
                                      List<ClaimLineItem> claimLineItems,
                                      List<ClaimPayment> claimPayments,
                                      List<ClaimRemarkCode> claimRemarkCodes) {
        try {
            claimDetailDao.saveClaimDetail(claimDetail);
            // The detail row is written first and always. A list of size 0 is skipped, so a claim
            // with line items and remarks but no payments writes three tables, not four.
            if(claimLineItems.size() > 0)
                claimDetailDao.saveClaimLineItems(claimLineItems);
            if(claimPayments.size() > 0)
                claimDetailDao.saveClaimPayments(claimPayments);
            if(claimRemarkCodes.size() > 0)
                claimDetailDao.saveClaimRemarkCodes(claimRemarkCodes);
        } catch(Exception e) {
            Timber.e(e, "Unable to save Claim Detail data to database.");
            // The rollback is posted as a separate background task, so false is returned before
            // the deletes run. The deletes remove child rows before the detail row, the reverse of
            // the save order.
            getBackgroundThreadPoster().post(() -> {
                //Should any save fail, roll back all claim data
                claimDetailDao.deleteClaimRemarkCodes(claimDetail.getClaimNumber());
                claimDetailDao.deleteClaimPayments(claimDetail.getClaimNumber());
                claimDetailDao.deleteClaimLineItems(claimDetail.getClaimNumber());
                claimDetailDao.deleteClaimDetails(claimDetail.getClaimNumber());
            });
            return false;
        }
        Timber.i("Claim Details saved to database for claim %s", claimDetail.getClaimNumber());
        return true;
    }

    private ClaimDetailViewModel getClaimDetailFromDatabase(String claimNumber) {
        // All four reads run first. Only a missing detail row makes the result null, whatever the
        // lists contain.
        ClaimDetail claimDetail = claimDetailDao.getClaimDetail(claimNumber);
        List<ClaimLineItem> claimLineItems = claimDetailDao.getClaimLineItems(claimNumber);
        List<ClaimPayment> claimPayments = claimDetailDao.getClaimPayments(claimNumber);
        List<ClaimRemarkCode> claimRemarkCodes = claimDetailDao.getClaimRemarkCodes(claimNumber);
        if (claimDetail == null){
            return null;
        }
        return new ClaimDetailViewModel(claimDetail, claimLineItems, claimPayments, claimRemarkCodes);
    }

    @VisibleForTesting
    void notifyClaimDetailResult(ClaimDetailViewModel claimDetailViewModel) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onClaimDetailResult(claimDetailViewModel);
            }
        });
    }

    @VisibleForTesting
    void notifyClaimDetailError(String errorMessage) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onClaimDetailError(errorMessage);
            }
        });
    }

    @NonNull
    @VisibleForTesting
    String getClaimDetailErrorMessage(String claimNumber) {
        // A claim number "C100" gives "Unable to get claim C100 details"; a null claim number is
        // formatted as the text null.
        return String.format("Unable to get claim %s details", claimNumber);
    }
}
