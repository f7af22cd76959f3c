/*
 * Loads a member's claim list, split into received, in-process, dental pre-treatment, pended and
 * processed categories, and delivers it to registered listeners on the UI thread. getClaimList
 * runs on the background poster and asks DataFetchGuard about the key claim_list_fetch_key. Once
 * that key is marked, the list is rebuilt from ClaimListDao. Otherwise it is requested from
 * ClaimListEndpoint, transformed, handed to listeners and saved back in a separately posted task.
 * The guard is marked only after that save returns without throwing, so a failed save leaves the
 * next call on the network path.
 */
package com.melrevan.mobile.usecase.claims;

import com.melrevan.mobile.common.DataFetchGuard;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.dao.ClaimListDao;
import com.melrevan.mobile.data.db.AsrDatabase;
import com.melrevan.mobile.data.models.claims.ClaimCategory;
import com.melrevan.mobile.data.models.claims.ClaimList;
import com.melrevan.mobile.data.models.claims.ClaimListItem;
import com.melrevan.mobile.data.models.claims.ReceivedClaimListItem;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.data.transform.claims.ClaimListTransformer;
import com.melrevan.mobile.networking.endpoints.claims.ClaimListEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.claims.Claims;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ClaimListUseCase extends BaseObservableUseCase<ClaimListUseCase.Listener> {

    private final ClaimListEndpoint endpoint;
    /**
     * Records, per member identifier and key, whether the claim list has already been fetched, and
     * decides in getClaimList between the database and the network.
     */
    final DataFetchGuard dataFetchGuard;
    /**
     * Taken once from the database in the constructor and used both for the reads in
     * getClaimListFromDatabase and for the writes in saveClaimListToDatabase.
     */
    private ClaimListDao claimListDao;

    /**
     * Called through the UI thread poster by notifyClaimListResult and notifyClaimListError, once
     * per registered listener for each outcome.
     */
    public interface Listener {
        void onClaimListResult(ClaimList claimList);

        void onClaimListError(String message);
    }

    public ClaimListUseCase(BackgroundThreadPoster backgroundThreadPoster,
                            UiThreadPoster uiThreadPoster,
                            AsrDatabase db,
                            DataFetchGuard dataFetchGuard,
                            ClaimListEndpoint endpoint) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.endpoint = endpoint;
        this.dataFetchGuard = dataFetchGuard;
        this.claimListDao = db.claimListDao();
    }

    /**
     * Returns at once: the work is posted to the background thread and the outcome arrives later
     * through a Listener callback. The same member keeps going to the network until a save has
     * completed and the guard is marked.
     */
    public void getClaimList(final MemberIdentifier memberIdentifier) {
        getBackgroundThreadPoster().post(() -> {
            // A true result means an earlier network fetch for this member was saved, so the
            // stored rows are served without a request.
            if (dataFetchGuard.isDataFetched(memberIdentifier, "claim_list_fetch_key")) {
                try {
                    notifyClaimListResult(getClaimListFromDatabase(memberIdentifier));
                } catch (Exception e) {
                    Timber.e(e);
                    notifyClaimListError("Error in Claim List lookup");
                }
            } else {
                try {
                    // enqueue returns at once and the callback runs later, so exceptions thrown
                    // inside onResponse or onFailure are not caught by the surrounding try.
                    endpoint.getClaimList(memberIdentifier.getMemberCode()).enqueue(new Callback<ApiResponse<Claims>>() {
                        @Override
                        public void onResponse(Call<ApiResponse<Claims>> call, Response<ApiResponse<Claims>> response) {
                            if (response.isSuccessful()) {
                                // A successful status can still carry no body, or an ApiResponse
                                // with no inner Claims; both cases fall to the null-body error
                                // below.
                                if (response.body() != null && response.body().getBody() != null) {
                                    Claims claims = response.body().getBody();

                                    // Each server category is converted with its matching
                                    // ClaimCategory and the member identifier. The DAO reads in
                                    // getClaimListFromDatabase later select rows by these same
                                    // values.
                                    List<ReceivedClaimListItem> receivedClaimListItems = ClaimListTransformer.generateReceivedClaimListItemsFrom(claims.getReceivedClaims(), memberIdentifier);
                                    List<ClaimListItem> inProcessClaimListItems = ClaimListTransformer.generateClaimListItemsFrom(claims.getInProcessClaims(), ClaimCategory.IN_PROCESS, memberIdentifier);
                                    List<ClaimListItem> dentalPreTreatClaimListItems = ClaimListTransformer.generateClaimListItemsFrom(claims.getDentalPreTreatmentEstimates(), ClaimCategory.DENTAL_PRE, memberIdentifier);
                                    List<ClaimListItem> pendedClaimListItems = ClaimListTransformer.generateClaimListItemsFrom(claims.getPendedClaims(), ClaimCategory.PENDED, memberIdentifier);
                                    List<ClaimListItem> processedClaimListItems = ClaimListTransformer.generateClaimListItemsFrom(claims.getProcessedClaims(), ClaimCategory.PROCESSED, memberIdentifier);

                                    // The argument order is received, in-process, dental
                                    // pre-treatment, pended, processed, which matches the
                                    // constructor call in getClaimListFromDatabase.
                                    ClaimList claimList = new ClaimList(
                                            new MemberIdentifier(memberIdentifier),
                                            receivedClaimListItems,
                                            inProcessClaimListItems,
                                            dentalPreTreatClaimListItems,
                                            pendedClaimListItems,
                                            processedClaimListItems
                                    );

                                    Timber.i("receivedClaimListItems size = %s", receivedClaimListItems.size());
                                    Timber.i("inProcessClaimListItems size = %s", inProcessClaimListItems.size());
                                    Timber.i("dentalPreTreatClaimListItems size = %s", dentalPreTreatClaimListItems.size());
                                    Timber.i("pendedClaimListItems size = %s", pendedClaimListItems.size());
                                    Timber.i("processedClaimListItems size = %s", processedClaimListItems.size());

                                    // The save is posted as its own background task, so the result
                                    // below is delivered without waiting for the database write.
                                    getBackgroundThreadPoster().post(() -> {
                                        try {
                                            saveClaimListToDatabase(claimList);
                                            // Marking the guard only after the save means a write
                                            // that throws part way through does not send later
                                            // calls to an incomplete database.
                                            dataFetchGuard.logDataFetched(memberIdentifier, "claim_list_fetch_key");
                                        } catch (Exception e) {
                                            Timber.e(e);
                                        }
                                    });
                                    notifyClaimListResult(claimList);
                                } else {
                                    Timber.d("Null body response from ClaimListEndpoint for MemberIdentifier %s", memberIdentifier);
                                    notifyClaimListError("Unable to get Claim List");
                                }
                            } else {
                                Timber.d("Error response code %s from ClaimListEndpoint for MemberIdentifier %s", response.code(), memberIdentifier);
                                notifyClaimListError("Failure to get Claim List");
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse<Claims>> call, Throwable t) {
                            Timber.e(t);
                            notifyClaimListError("Network error for Claim List");
                        }
                    });

                } catch (Exception e) {
                    // Catches only failures that happen while building or enqueuing the request,
                    // such as an exception from the endpoint call itself.
                    Timber.e(e);
                    notifyClaimListError("Error on Claim List retrieval");
                }
            }
        });
    }

    /**
     * Rebuilds a ClaimList with five DAO queries, one for received items and one for each of the
     * other ClaimCategory values. Each query is filtered by the member's source flag, sequence
     * number and member code. The passed identifier itself is stored in the result.
     */
    private ClaimList getClaimListFromDatabase(MemberIdentifier partialMemberIdentifier) {
        List<ReceivedClaimListItem> receivedClaimList = claimListDao.getReceivedClaimList(
                partialMemberIdentifier.getSourceFlag(),
                partialMemberIdentifier.getSequenceNumber(),
                partialMemberIdentifier.getMemberCode());
        List<ClaimListItem> inProcessClaimList = claimListDao.getClaimList(
                partialMemberIdentifier.getSourceFlag(),
                partialMemberIdentifier.getSequenceNumber(),
                partialMemberIdentifier.getMemberCode(), ClaimCategory.IN_PROCESS);
        List<ClaimListItem> pendedClaimList = claimListDao.getClaimList(
                partialMemberIdentifier.getSourceFlag(),
                partialMemberIdentifier.getSequenceNumber(),
                partialMemberIdentifier.getMemberCode(), ClaimCategory.PENDED);
        List<ClaimListItem> dentalPreClaimList = claimListDao.getClaimList(
                partialMemberIdentifier.getSourceFlag(),
                partialMemberIdentifier.getSequenceNumber(),
                partialMemberIdentifier.getMemberCode(), ClaimCategory.DENTAL_PRE);
        List<ClaimListItem> processedClaimList = claimListDao.getClaimList(
                partialMemberIdentifier.getSourceFlag(),
                partialMemberIdentifier.getSequenceNumber(),
                partialMemberIdentifier.getMemberCode(), ClaimCategory.PROCESSED);
        return new ClaimList(partialMemberIdentifier, receivedClaimList, inProcessClaimList, dentalPreClaimList, pendedClaimList, processedClaimList);
    }

    /**
     * Each non-empty category is written on the calling thread, so this must be called off the
     * main thread. A category with no items is not written.
     */
    final void saveClaimListToDatabase(ClaimList claimList) {
        if (claimList.getProcessedClaimListItems().size() > 0) {
            claimListDao.saveClaimListItems(claimList.getProcessedClaimListItems());
        }
        if (claimList.getInProcessClaimListItems().size() > 0) {
            claimListDao.saveClaimListItems(claimList.getInProcessClaimListItems());
        }
        if (claimList.getPendedClaimListItems().size() > 0) {
            claimListDao.saveClaimListItems(claimList.getPendedClaimListItems());
        }
        if (claimList.getReceivedClaimListItems().size() > 0) {
            // Received items have their own type and DAO method, while the other four categories
            // share saveClaimListItems.
            claimListDao.saveReceivedClaimListItems(claimList.getReceivedClaimListItems());
        }
        if (claimList.getDentalPreTreatmentEstimateListItems().size() > 0) {
            claimListDao.saveClaimListItems(claimList.getDentalPreTreatmentEstimateListItems());
        }
    }

    /**
     * Both notify methods post to the UI thread, so listeners are called there whichever thread
     * produced the outcome.
     */
    final void notifyClaimListResult(final ClaimList claimList) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onClaimListResult(claimList);
            }
        });
    }

    final void notifyClaimListError(final String message) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onClaimListError(message);
            }
        });
    }
}
