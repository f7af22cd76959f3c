/*
 * Keeps ID card images as JPEG files in a cache directory, one set of files per UUID, and reads
 * them back. cacheIdCardImage queues the full image plus the front and back halves from
 * IdCardFileHelper.splitIdCard on a fixed thread pool, each as an IdCardCacheTask that writes one
 * file. isIdCardCached and the getters resolve the same paths through getIdCardCacheFile and then
 * test or decode them. Writers and readers agree on names only because all go through that one
 * method.
 */
package com.melrevan.mobile.usecase.idcard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melrevan.mobile.data.models.idcard.IdCardPresentation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import timber.log.Timber;

/**
 * The ID Card Cache Manager handles Bitmap cache maintenance and lookup for the ID Card Image Cache.
 *
 */
class IdCardCacheManager {
    /**
     * One worker per available processor, read once when the class is loaded.
     */
    private static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    private final ExecutorService executorService;
    private final IdCardFileHelper idCardFileHelper;

    /**
     * Writes one bitmap to one cache file as JPEG. Every failure is logged and swallowed. The
     * caller is never told, and the file may end up missing.
     */
    private static class IdCardCacheTask implements Runnable {

        /**
         * JPEG quality on the 0 to 100 scale of Bitmap.compress.
         */
        private static final int COMPRESS_QUALITY = 90;
        private Bitmap idCardBitmap;
        private File cacheFile;

        IdCardCacheTask(Bitmap source, File outputFile) {
            this.idCardBitmap = source;
            this.cacheFile = outputFile;
        }

        public void run() {
            try {
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                // The whole JPEG is built in memory before the file is opened, so the file is only
                // created after compression has run.
                idCardBitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, bao);
                try (BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(bao.toByteArray()))) {
                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(cacheFile))) {
                        // Copies in 4000-byte chunks; a 10,000-byte JPEG takes reads of 4000, 4000
                        // and 2000 bytes, then read returns -1 and the loop ends.
                        byte[] buf = new byte[4000];
                        int bytesRead;
                        while ((bytesRead = bis.read(buf)) != -1) {
                            bos.write(buf, 0, bytesRead);
                        }
                    } catch (IOException ioException) {
                        Timber.e(ioException);
                        // Removes the partly written file, because isIdCardCached only tests that
                        // a file exists and would otherwise count it.
                        cacheFile.delete();
                    }
                } catch (IOException ioException) {
                    // Read and write errors are caught by the inner handler, so only closing the
                    // in-memory input stream can reach this one.
                    Timber.e(ioException);
                }
            } catch (Exception exception) {
                // Catches everything else, such as runtime exceptions from compress, so run never
                // throws out to the executor.
                Timber.e(exception);
            }
        }
    }

    IdCardCacheManager(final IdCardFileHelper idCardFileHelper) {
        this.executorService = Executors.newFixedThreadPool(NUMBER_OF_CORES);
        this.idCardFileHelper = idCardFileHelper;
    }

    public boolean isIdCardCached(final UUID cacheId, IdCardPresentation idCardPresentation) {

        boolean isCached = false;

        // A null id gives false without touching the disk.
        if (cacheId != null) {
            switch (idCardPresentation) {
                case FULL:
                    try {
                        File idCardImage = getIdCardCacheFile(cacheId, IdCardFileHelper.ID_CARD_FILENAME_FULL_PREFIX);
                        isCached = idCardImage.exists();
                    } catch (Exception exception) {
                        Timber.e(exception);
                    }
                    break;
                case SPLIT:
                    try {
                        File frontImage = getIdCardCacheFile(cacheId, IdCardFileHelper.ID_CARD_FILENAME_FRONT_PREFIX);
                        File backImage = getIdCardCacheFile(cacheId, IdCardFileHelper.ID_CARD_FILENAME_BACK_PREFIX);
                        // Split needs both halves on disk; one missing, or an exception while
                        // building the paths, gives false.
                        isCached = frontImage.exists() && backImage.exists();
                    } catch (Exception exception) {
                        Timber.e(exception);
                    }
                    break;
            }
        }

        return isCached;
    }

    public Bitmap getFullIdCardImage(UUID cacheId) {
        // BitmapFactory.decodeFile returns null when the file is missing or can't be decoded, so
        // callers must check the result.
        return BitmapFactory.decodeFile(getFullIdCardFile(cacheId).getPath());
    }

    public File getFullIdCardFile(final UUID cacheId) {
        return getIdCardCacheFile(cacheId, IdCardFileHelper.ID_CARD_FILENAME_FULL_PREFIX);
    }

    public Bitmap getFrontIdCardImage(UUID cacheId) {
        return BitmapFactory.decodeFile(getIdCardCacheFile(cacheId, IdCardFileHelper.ID_CARD_FILENAME_FRONT_PREFIX).getPath());
    }

    public Bitmap getBackIdCardImage(UUID cacheId) {
        return BitmapFactory.decodeFile(getIdCardCacheFile(cacheId, IdCardFileHelper.ID_CARD_FILENAME_BACK_PREFIX).getPath());
    }

    private File getIdCardCacheFile(UUID cacheId, final String idCardImageType) {
        // With the helper's prefixes the front half of an id lands at
        // "<cacheDir>/idf_<uuid>.jpeg"; cacheId must not be null, as its toString is called.
        return new File(idCardFileHelper.getCacheDirectory() + File.separator + idCardImageType + cacheId.toString() + "." + IdCardFileHelper.ID_CARD_FILE_EXTENSION);
    }

    /**
     * Queues three independent writes and returns without waiting, so the files may not exist yet
     * on return; the full image's write is returned for a caller that hands out its file. The
     * split itself runs on the calling thread.
     */
    public Future<?> cacheIdCardImage(final Bitmap idCard, final UUID cacheId) {
        Future<?> fullIdCardWrite = executorService.submit(new IdCardCacheTask(idCard, getIdCardCacheFile(cacheId, IdCardFileHelper.ID_CARD_FILENAME_FULL_PREFIX)));
        // The split runs on the calling thread, and the helper keeps its halves keyed by bitmap
        // identity, so a later splitIdCard on this same bitmap reuses them.
        IdCardFileHelper.SplitIdCardBitmap idCardSplit = idCardFileHelper.splitIdCard(idCard);
        executorService.execute(new IdCardCacheTask(idCardSplit.getFrontSideBitmap(), getIdCardCacheFile(cacheId, IdCardFileHelper.ID_CARD_FILENAME_FRONT_PREFIX)));
        executorService.execute(new IdCardCacheTask(idCardSplit.getBackSideBitmap(), getIdCardCacheFile(cacheId, IdCardFileHelper.ID_CARD_FILENAME_BACK_PREFIX)));
        return fullIdCardWrite;
    }

    public void finish() {
        // shutdown lets writes already queued finish but rejects new ones, so cacheIdCardImage
        // must not be called after this.
        executorService.shutdown();
    }

}
