/*
 * Delivers the ID card to listeners as one full bitmap, as front and back bitmaps, or as the file
 * of the full image. getIdCard checks the requested combination on the calling thread, then on the
 * background poster tries the files stored under the cache id kept in ApplicationDataCache. It
 * falls back to the endpoint when that id is absent, the files are missing, or a cached read
 * fails. A downloaded image gets a new UUID and is written through IdCardCacheManager in full and
 * split form, and that UUID replaces the stored id. Each result or error carries the caller's
 * requestCode and reaches listeners on the UI thread.
 */
package com.melrevan.mobile.usecase.idcard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melrevan.mobile.common.cache.ApplicationDataCache;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.idcard.IdCardPresentation;
import com.melrevan.mobile.data.models.idcard.IdCardType;
import com.melrevan.mobile.networking.endpoints.idcard.IdCardEndpoint;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class IdCardUseCase extends BaseObservableUseCase<IdCardUseCase.Listener> {

    private final IdCardEndpoint endpoint;

    /**
     * Holds the id of the latest downloaded card across requests; while it returns null, every
     * request goes to the network.
     */
    private final ApplicationDataCache applicationDataCache;

    /**
     * The same helper instance is handed to the cache manager, so halves memoized during caching
     * are reused by the split result below.
     */
    final IdCardFileHelper idCardFileHelper;
    final IdCardCacheManager idCardCacheManager;

    /**
     * requestCode is passed back unchanged, letting a listener match each callback to the request
     * that caused it.
     */
    public interface Listener {
        void onIdCardFullImageResult(Bitmap idCard, int requestCode);
        void onIdCardSplitImageResult(Bitmap frontImage, Bitmap backImage, int requestCode);
        void onIdCardFileResult(File cachedFileName, int requestCode);
        void onIdCardError(String errorMessage, int requestCode);
    }

    public IdCardUseCase(BackgroundThreadPoster backgroundThreadPoster,
                         UiThreadPoster uiThreadPoster,
                         IdCardEndpoint endpoint,
                         ApplicationDataCache applicationDataCache,
                         File cacheDir) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.endpoint = endpoint;
        this.applicationDataCache = applicationDataCache;
        idCardFileHelper = new IdCardFileHelper(cacheDir);
        // Each use case builds its own manager and so its own thread pool.
        idCardCacheManager = new IdCardCacheManager(idCardFileHelper);
    }

    public void getIdCard(IdCardPresentation idCardPresentation, IdCardType idCardType, int requestCode) {
        // Split with file is refused here, before anything is posted, so the exception reaches the
        // caller directly and the branches below never see that pair.
        if (idCardPresentation == IdCardPresentation.SPLIT && idCardType == IdCardType.FILE) {
            throw new RuntimeException(String.format("Invalid ID Card Request: %s %s", idCardPresentation.name(), idCardType.name()));
        }

        getBackgroundThreadPoster().post(
            () -> {
                // The cached path applies only when a stored id exists and every file the
                // presentation needs is on disk.
                if (applicationDataCache.getIdCardCacheId() != null && idCardCacheManager.isIdCardCached(applicationDataCache.getIdCardCacheId(), idCardPresentation)) {
                    switch (idCardPresentation) {
                        case FULL:
                            switch (idCardType) {
                                case IMAGE:
                                    Bitmap idCard = idCardCacheManager.getFullIdCardImage(applicationDataCache.getIdCardCacheId());
                                    // A null decode breaks out of the switch and falls through to
                                    // the network fetch instead of reporting an error.
                                    if (idCard != null) {
                                        notifyIdCardFullImageResult(idCard, requestCode);
                                        return;
                                    }
                                    break;
                                case FILE:
                                    File idCardFile = idCardCacheManager.getFullIdCardFile(applicationDataCache.getIdCardCacheId());
                                    // The path is built without checking the disk, but
                                    // isIdCardCached above has already seen the file exist.
                                    if (idCardFile != null) {
                                        notifyIdCardFileResult(idCardFile, requestCode);
                                        return;
                                    }
                                    break;
                            }
                            break;
                        case SPLIT:
                            switch (idCardType) {
                                case IMAGE:
                                    Bitmap front = idCardCacheManager.getFrontIdCardImage(applicationDataCache.getIdCardCacheId());
                                    Bitmap back = idCardCacheManager.getBackIdCardImage(applicationDataCache.getIdCardCacheId());
                                    // Either half failing to decode sends the request to the
                                    // network.
                                    if (front != null && back != null) {
                                        notifyIdCardSplitImageResult(front, back, requestCode);
                                        return;
                                    }
                                    break;

                            }
                            break;
                    }
                }
                // Reached on a cache miss and after any cached read that failed.
                endpoint.getIdCard().enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // decodeStream returns null for data it can't decode, which is
                                // handled just below.
                                Bitmap idCardBitmap = BitmapFactory.decodeStream(response.body().byteStream());
                                // The body is closed as soon as it is decoded, releasing the
                                // response stream before the cache writes start.
                                response.body().close();
                                if (idCardBitmap == null) {
                                    Timber.e("Undecodable response body from ID Card Endpoint.");
                                    notifyIdCardError("Unable to retrieve ID Card", requestCode);
                                    return;
                                }
                                // Every network fetch writes its files under a new random id,
                                // which the application cache keeps for the next request.
                                UUID cacheId = UUID.randomUUID();
                                // The writes run on the cache manager's executor. Only the file
                                // result below waits for its write; the others don't.
                                Future<?> fullIdCardWrite = idCardCacheManager.cacheIdCardImage(idCardBitmap, cacheId);
                                // Stored before the queued writes finish, so a request arriving
                                // meanwhile may find the files missing and fetch again.
                                applicationDataCache.setIdCardCacheId(cacheId);
                                switch (idCardPresentation) {
                                    case FULL:
                                        switch (idCardType) {
                                            case IMAGE:
                                                notifyIdCardFullImageResult(idCardBitmap, requestCode);
                                                break;
                                            case FILE:
                                                // Uses the same id and full prefix as the write
                                                // queued just above, and is handed out once that
                                                // write has finished.
                                                try {
                                                    // Failures inside the write are logged by the task
                                                    // itself, so get returning normally does not prove
                                                    // the file exists.
                                                    fullIdCardWrite.get();
                                                } catch (ExecutionException | InterruptedException exception) {
                                                    Timber.e(exception);
                                                }
                                                notifyIdCardFileResult(idCardFileHelper.getFullIdCardFile(cacheId), requestCode);
                                                break;
                                        }
                                        break;
                                    case SPLIT:
                                        switch (idCardType) {
                                            case IMAGE:
                                                // This is the bitmap the cache manager just split,
                                                // so unless another split ran in between, the
                                                // memoized halves come back without rotating again.
                                                IdCardFileHelper.SplitIdCardBitmap idCardSplit = idCardFileHelper.splitIdCard(idCardBitmap);
                                                notifyIdCardSplitImageResult(idCardSplit.getFrontSideBitmap(), idCardSplit.getBackSideBitmap(), requestCode);
                                                break;
                                        }
                                        break;
                                }
                            } else {
                                Timber.e("Null response body from ID Card Endpoint.");
                                notifyIdCardError("Unable to retrieve ID Card", requestCode);
                            }
                        } else {
                            // A 404, for example, reaches listeners as "Failure to retrieve ID
                            // Card: Response 404".
                            notifyIdCardError(String.format("Failure to retrieve ID Card: Response %s", response.code()), requestCode);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Timber.e(t);
                        // Only the fixed message reaches listeners; the Throwable goes to the log.
                        notifyIdCardError("Unexpected error retrieving ID Card", requestCode);
                    }
                });
            }
        );
    }

    /**
     * Listeners are read when the posted task runs on the UI thread, so one registered in between
     * also receives the result.
     */
    final void notifyIdCardFullImageResult(final Bitmap idCard, final int requestCode) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onIdCardFullImageResult(idCard, requestCode);
            }
        });
    }

    final void notifyIdCardSplitImageResult(final Bitmap frontImage, final Bitmap backImage, final int requestCode) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onIdCardSplitImageResult(frontImage, backImage, requestCode);
            }
        });
    }

    /**
     * The File is handed out as it is; listeners open it themselves.
     */
    final void notifyIdCardFileResult(final File fileWithPath, final int requestCode) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onIdCardFileResult(fileWithPath, requestCode);
            }
        });
    }

    final void notifyIdCardError(final String errorMessage, final int requestCode) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onIdCardError(errorMessage, requestCode);
            }
        });
    }

}
