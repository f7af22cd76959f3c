/*
 * Hands out one process-wide Room database stored in "content_database", created lazily on the
 * first getDatabase call.
 */
package com.melrevan.mobile.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.melrevan.mobile.data.dao.ContentItemDAO;
import com.melrevan.mobile.data.models.content.ContentItem;

/**
 * The app's text content, kept apart from AsrDatabase. One instance per process; ContentDatabase_Impl
 * holds the schema.
 */
@Database(entities = {ContentItem.class}, version = 1)
public abstract class ContentDatabase extends RoomDatabase {

    private static volatile ContentDatabase instance;

    public abstract ContentItemDAO contentItemDAO();

    // The same double-checked locking as AsrDatabase: racing first callers share one build, and
    // later calls skip the lock.
    public static ContentDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (ContentDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), ContentDatabase.class, "content_database").build();
                }
            }
        }
        return instance;
    }
}
