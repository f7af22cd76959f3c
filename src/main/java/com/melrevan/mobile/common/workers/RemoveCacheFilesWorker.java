/*
 * Background work that deletes the non-empty plain files at the top level of the app's cache
 * directory and logs each delete's outcome.
 */
package com.melrevan.mobile.common.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class RemoveCacheFilesWorker extends Worker {

    public RemoveCacheFilesWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            File cacheDirectory = getApplicationContext().getCacheDir();
            File[] cacheFiles = cacheDirectory.listFiles();

            // listFiles returns null when the directory cannot be read; throwing sends that case
            // to the outer catch, which returns failure.
            if (cacheFiles == null) {
                throw new IOException("Unable to list files in CacheDir " + cacheDirectory.getPath());
            }

            if (cacheFiles.length == 0) {
                return Result.success();
            }

            // Subdirectories and zero-length files are skipped, and nothing is recursed into, so
            // files inside nested folders remain.
            for (File cacheFile : cacheFiles) {
                if (cacheFile.isFile() && cacheFile.length() > 0) {
                    try {
                        // A false result or an exception for one file is only logged, so the loop
                        // goes on and the work still reports success.
                        boolean result = cacheFile.delete();
                        Timber.i("*** Data Maintenance: Cache file %s delete result: %s", cacheFile.getName(), result);
                    }
                    catch(Exception e){
                        Timber.e(e);
                    }
                }
            }
        }
        catch(Throwable e){
            Timber.e(e);
            return Result.failure();
        }
        return Result.success();
    }
}
