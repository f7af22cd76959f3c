/*
 * Delivers the active member's benefit summary PDF as a local file, reusing a copy in the cache
 * directory when one exists. getBenefitSummaryFile runs on the background poster: it first checks
 * the file at the path from getBenefitSummaryFilename(). On a miss it downloads the body, writes
 * it to that same path and reports the file. Listener notifications for both outcomes are posted
 * to the UI poster.
 */
package com.melrevan.mobile.usecase.accumulators;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.networking.endpoints.accumulators.BenefitSummaryFileEndpoint;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class BenefitSummaryFileUseCase extends BaseObservableUseCase<BenefitSummaryFileUseCase.Listener> {

    private static final String HEADER_CONTENT_DISPOSITION = "Content-Disposition";
    /**
     * Directory to cache benefit summary file.
     */
    @VisibleForTesting
    final File cacheDirectory;

    /**
     * Endpoint used only when no cached file is found.
     */
    private final BenefitSummaryFileEndpoint endpoint;

    /**
     * The MemberIdentifier for the currently active user.
     */
    private final MemberIdentifier activeUserMemberIdentifier;

    public BenefitSummaryFileUseCase(@NonNull BackgroundThreadPoster backgroundThreadPoster,
                                     @NonNull UiThreadPoster uiThreadPoster,
                                     @NonNull BenefitSummaryFileEndpoint endpoint,
                                     @NonNull File cacheDirectory,
                                     @NonNull MemberIdentifier activeUserMemberIdentifier) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.endpoint = endpoint;
        this.cacheDirectory = cacheDirectory;
        this.activeUserMemberIdentifier = activeUserMemberIdentifier;
    }

    /**
     * The cache check and the request both run inside one background runnable, so the disk access
     * stays off the caller's thread.
     */
    public void getBenefitSummaryFile() {
        getBackgroundThreadPoster().post(
                () -> {
                    // Check cache first
                    try {
                        // The file path is built from the member identifier, so each member has
                        // its own cache entry in the shared directory.
                        final File cachedFile = getCachedBenefitSummaryFile();
                        // Presence alone counts as a hit; the file's contents and age are not
                        // checked, so a cached file stays in use until something deletes it.
                        if (cachedFile.exists()) {
                            notifyBenefitSummaryFileReady(cachedFile);
                            Timber.i("Cache hit for Benefit Summary File: %s", cachedFile.toString());
                            return;
                        }
                    } catch (Exception e) {
                        // Any exception from the cache check is logged and then ignored, and the
                        // method falls through to a network fetch.
                        Timber.e(e);
                    }

                    // Cache missed, retrieve benefit summary from endpoint
                    endpoint.getBenefitSummary().enqueue(
                            new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(
                                        Call<ResponseBody> call,
                                        Response<ResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        if (response.body() != null) {
                                            // The download is written to the same path the cache
                                            // check reads, so the next call for this member finds
                                            // it and skips the request.
                                            final File benefitSummaryFile = new File(cacheDirectory,
                                                    getBenefitSummaryFilename());
                                            // try-with-resources closes both the response body and
                                            // the output stream, even when the write throws.
                                            try (ResponseBody body = response.body();
                                                 OutputStream outputStream = new FileOutputStream(benefitSummaryFile)) {
                                                // bytes() reads the whole PDF into memory before it
                                                // is written to the file in one call.
                                                outputStream.write(body.bytes());
                                            } catch (IOException e) {
                                                Timber.e(e);
                                                // A partly written file is removed, because the
                                                // existence check above would otherwise treat a
                                                // truncated file as a cache hit.
                                                benefitSummaryFile.delete();
                                                notifyBenefitSummaryFileError("File error retrieving Benefit Summary file");
                                                return;
                                            }
                                            // Listeners are notified only after the stream has
                                            // been closed by the try block, so the file is
                                            // complete when they receive it.
                                            notifyBenefitSummaryFileReady(benefitSummaryFile);
                                        } else {
                                            Timber.e("Null response body from BenefitSummaryFileEndpoint");
                                            notifyBenefitSummaryFileError(
                                                    "Unable to retrieve Benefit Summary file");
                                        }
                                    } else {
                                        // The HTTP code is logged, but listeners receive a generic
                                        // message.
                                        Timber.e("HTTP %s response from BenefitSummaryFileEndpoint", String.valueOf(response.code()));
                                        notifyBenefitSummaryFileError("Failure to retrieve Benefit Summary file");
                                    }
                                }

                                @Override
                                public void onFailure(
                                        Call<ResponseBody> call,
                                        Throwable throwable) {
                                    Timber.e(throwable);
                                    notifyBenefitSummaryFileError("Unexpected error retrieving Benefit Summary file");
                                }
                            }
                    );
                }
        );
    }

    /**
     * Filename for the cached benefit summary file.
     *
     * @return String representing the filename for the cached benefit summary file
     */
    @NonNull
    @VisibleForTesting
    final String getBenefitSummaryFilename() {
        // If the identifier's toString() is "M123", for example, the name is
        // "M123_BenefitSummary.pdf".
        return activeUserMemberIdentifier.toString() + "_BenefitSummary.pdf";
    }

    /**
     * Provides a File object for a cached benefit summary. Note: this function does NOT ensure
     * that one already exists.
     *
     * @return Cached benefit summary file as a File object, for caller to use
     */
    @NonNull
    private File getCachedBenefitSummaryFile() {
        // This must match the path used for writing in onResponse, since both combine
        // cacheDirectory with getBenefitSummaryFilename(); if they differed, downloads would never
        // be found again.
        return new File(cacheDirectory, getBenefitSummaryFilename());
    }

    @UiThread
    @VisibleForTesting
    final void notifyBenefitSummaryFileReady(File benefitSummaryFile) {
        // The loop is posted so listeners run through the UI poster, whether this is reached from
        // the cache check or from the network callback.
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onBenefitSummaryFileReady(benefitSummaryFile);
            }
        });
    }

    @UiThread
    @VisibleForTesting
    final void notifyBenefitSummaryFileError(String errMsg) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onBenefitSummaryFileError(errMsg);
            }
        });
    }

    /**
     * The File passed to onBenefitSummaryFileReady points into the cache directory, and each
     * request ends in one of these two callbacks on each listener.
     */
    public interface Listener {
        @UiThread
        void onBenefitSummaryFileReady(File summaryFile);

        @UiThread
        void onBenefitSummaryFileError(String errMsg);
    }
}
