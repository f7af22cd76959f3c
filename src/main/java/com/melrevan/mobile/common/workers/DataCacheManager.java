package com.melrevan.mobile.common.workers;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Schedules one cleanup chain: first delete cached files, then clear the database.
 */
public class DataCacheManager {

    private final static String DATA_MAINTENANCE_WORK_TAG = "data_maintenance_work_tag";
    /**
     * 60 * 60 = 3600 seconds, one hour.
     */
    public final static int MAX_DATA_MAINTENANCE_DELAY_SECONDS = 60 * 60;

    private WorkManager workManager;
    private ExecutorService executor;

    public DataCacheManager(@NonNull Application application) {
        // A single thread enqueues requests in call order, so the last call's REPLACE wins.
        executor = Executors.newSingleThreadExecutor();
        workManager = WorkManager.getInstance(application);
    }

    public void requestDataCacheClear(long delay, TimeUnit timeUnit) {
        // Returns at once. Errors while enqueuing are only logged and never reach the caller.
        executor.execute(() -> {
            try {
                OneTimeWorkRequest.Builder clearCacheRequest = new OneTimeWorkRequest.Builder(RemoveCacheFilesWorker.class);

                // Add a delay only when a positive one is given, otherwise run right away.
                if (delay > 0) {
                    clearCacheRequest.setInitialDelay(delay, timeUnit);
                }

                // REPLACE cancels a pending chain with the same name, so repeated calls restart
                // the delay rather than stacking. If the first worker fails, the database clear
                // does not run.
                workManager
                        .beginUniqueWork(
                                DATA_MAINTENANCE_WORK_TAG, // use one unique tag for all data cleanup work
                                ExistingWorkPolicy.REPLACE, // replace any pending data cleanup work
                                clearCacheRequest.build()) // first remove cached files
                        .then(OneTimeWorkRequest.from(ClearAsrDatabaseWorker.class)) // then clear asr database
                        .enqueue();
            } catch (Exception e) {
                Timber.e(e);
            }
        });
    }

}
