/*
 * Provides an Explanation of Benefits PDF for a claim number as a local File, delivered to
 * listeners on the UI thread. getEobFile first looks for claimNumber.pdf in cacheDirectory and
 * reports it if it exists. Otherwise it calls EobFileEndpoint, names the file with getPdfFilename
 * from the Content-Disposition header, writes the whole response body there and reports the file
 * or an error. A later call finds the file in the cache only when the saved name equals
 * claimNumber.pdf.
 */
package com.melrevan.mobile.usecase.claims;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.networking.endpoints.claims.EobFileEndpoint;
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

public class EobFileUseCase extends BaseObservableUseCase<EobFileUseCase.Listener> {

    private static final String HEADER_CONTENT_DISPOSITION = "Content-Disposition";
    /**
     * Directory that holds both the files looked up as cache and every downloaded PDF; it is the
     * filesDirectory passed to the constructor.
     */
    final File cacheDirectory;
    private final EobFileEndpoint endpoint;

    public interface Listener {
        void onEobFileReady(File eobPdfFile);

        void onEobFileError(String message);
    }

    public EobFileUseCase(BackgroundThreadPoster backgroundThreadPoster,
                          UiThreadPoster uiThreadPoster,
                          EobFileEndpoint endpoint,
                          File filesDirectory) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.endpoint = endpoint;
        this.cacheDirectory = filesDirectory;
    }

    public void getEobFile(final String claimNumber) {
        getBackgroundThreadPoster().post(() -> {
            try {
                final File cacheFile = getCachedEobPdfFile(claimNumber);
                if (cacheFile.exists()) {
                    notifyEobFileReady(cacheFile);
                    return;
                }
            } catch (Exception e) {
                // Any exception from the cache check is logged and control falls through to the
                // download below.
                Timber.e(e);
            }
            endpoint.getEobFile(claimNumber).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String pdfFilename = getPdfFilename(
                                    response.headers().get(HEADER_CONTENT_DISPOSITION),
                                    claimNumber);
                            File eobPdfFile = new File(cacheDirectory, pdfFilename);
                            // try-with-resources closes both the body and the stream. bytes()
                            // reads the whole body into memory before the single write.
                            try (ResponseBody responseBody = response.body();
                                 OutputStream outputStream = new FileOutputStream(eobPdfFile)) {
                                outputStream.write(responseBody.bytes());
                            } catch (IOException e) {
                                Timber.e(e, "IOException generating EOB PDF File for claimNumber %s", claimNumber);
                                // The partly written file is removed so no truncated PDF is left
                                // in cacheDirectory, and return skips the ready notification.
                                eobPdfFile.delete();
                                notifyEobFileError("File error retrieving Explanation of Benefits file");
                                return;
                            }
                            notifyEobFileReady(eobPdfFile);
                        } else {
                            Timber.e("Null body response from EobFileEndpoint on claimNumber %s", claimNumber);
                            notifyEobFileError("Unable to retrieve Explanation of Benefits file");
                        }
                    } else {
                        Timber.e("HTTP %s response from EobFileEndpoint on claimNumber %s", String.valueOf(response.code()), claimNumber);
                        notifyEobFileError("Failure to retrieve Explanation of Benefits file");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Timber.e(t);
                    notifyEobFileError("Unexpected error retrieving Explanation of Benefits file");
                }
            });
        });
    }

    /**
     * Example: attachment; filename="../x/EOB_7.pdf" becomes ../x/EOB_7.pdf after the regex and
     * EOB_7.pdf after getName, so the result never holds a directory part. A header with no
     * filename= part does not match the regex, and the whole header value goes through getName. A
     * missing header, or a result that is empty, . or .., falls back to claimNumber.pdf, for
     * example C42.pdf, or to missingFilenameFromResponse when the claim number is empty.
     */
    final String getPdfFilename(String contentDispositionHeader, String claimNumber) {
        if (contentDispositionHeader == null) {
            return claimNumber.length() > 0 ? claimNumber + ".pdf" : "missingFilenameFromResponse";
        } else {
            // Extracts the filename value from the Content-Disposition header
            String filename = new File(contentDispositionHeader.replaceFirst("(?i)^.*filename=\"?([^\"]+)\"?.*$", "$1")).getName();
            if (filename.isEmpty() || ".".equals(filename) || "..".equals(filename)) {
                return claimNumber.length() > 0 ? claimNumber + ".pdf" : "missingFilenameFromResponse";
            }
            return filename;
        }
    }

    /**
     * Cache hits are keyed only by claim number, whatever name the server sent for the download.
     */
    private File getCachedEobPdfFile(String claimNumber) {
        return new File(cacheDirectory + File.separator + claimNumber + ".pdf");
    }

    /**
     * Both notify methods post to the UI thread and call each registered listener in turn.
     */
    final void notifyEobFileReady(final File eobPdfFile) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onEobFileReady(eobPdfFile);
            }
        });
    }

    final void notifyEobFileError(final String message) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onEobFileError(message);
            }
        });
    }
}
