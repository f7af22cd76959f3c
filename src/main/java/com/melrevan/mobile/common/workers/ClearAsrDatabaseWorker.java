package com.melrevan.mobile.common.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melrevan.mobile.data.db.AsrDatabase;

import timber.log.Timber;

/**
 * Empties every Room table. DataCacheManager runs this after RemoveCacheFilesWorker.
 */
public class ClearAsrDatabaseWorker extends Worker {

    public ClearAsrDatabaseWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        try {
            AsrDatabase db = AsrDatabase.getDatabase(getApplicationContext());
            db.clearAllTables();

            // After successfully clearing all db tables, attempt to reset all primary key auto-increment counters.
            // Sqlite does not support 'truncate table' so have to alter the counters like this.
            // If this fails, it's not a big deal, just catch, log and move on.
            try {
                // get writable db
                SupportSQLiteDatabase sqliteDb = db.getOpenHelper().getWritableDatabase();
                for (String tableName : AsrDatabase.autoGenerateTableNames) {
                    // A table with no sqlite_sequence row is left as it is, because the UPDATE
                    // matches nothing.
                    sqliteDb.execSQL(String.format("UPDATE sqlite_sequence SET seq = 0 WHERE name = '%s'", tableName));
                }
            }
            catch(Exception e){
                // A failed counter reset is only logged, and the work still reports success.
                Timber.e(e);
            }
        }
        catch (Exception e) {
            Timber.e(e);
            // Only a failure to clear the tables fails the work.
            return Result.failure();
        }
        return Result.success();
    }
}
