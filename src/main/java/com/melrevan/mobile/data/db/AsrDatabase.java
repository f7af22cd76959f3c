/*
 * Opens the single Room database that holds claim and flex-balance tables. getDatabase builds it
 * lazily on first call; later callers get the same object, and its abstract DAO getters are filled
 * in by AsrDatabase_Impl.
 */
package com.melrevan.mobile.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.melrevan.mobile.data.dao.ClaimDetailDao;
import com.melrevan.mobile.data.dao.ClaimListDao;
import com.melrevan.mobile.data.dao.FlexibleSpendingDao;
import com.melrevan.mobile.data.models.claims.ClaimDetail;
import com.melrevan.mobile.data.models.claims.ClaimLineItem;
import com.melrevan.mobile.data.models.claims.ClaimListItem;
import com.melrevan.mobile.data.models.claims.ClaimPayment;
import com.melrevan.mobile.data.models.claims.ClaimRemarkCode;
import com.melrevan.mobile.data.models.claims.ReceivedClaimListItem;
import com.melrevan.mobile.data.models.flex.FlexibleSpendingAccount;

/**
 * The member's claims and flex balances. One instance per process; AsrDatabase_Impl holds the schema.
 */
@Database(entities = {ClaimDetail.class, ClaimLineItem.class, ClaimPayment.class, ClaimRemarkCode.class,
        ReceivedClaimListItem.class, ClaimListItem.class, FlexibleSpendingAccount.class}, version = 5)
@TypeConverters({DateTimeConverter.class, ClaimCategoryConverter.class})
public abstract class AsrDatabase extends RoomDatabase {

    /**
     * The tables whose ids AUTOINCREMENT, so ClearAsrDatabaseWorker can reset their counters.
     */
    public static final String[] autoGenerateTableNames = {
            "claim_line_items",
            "claim_payments",
            "claim_remark_codes",
            "claim_list_items_received",
            "claim_list_items",
            "flex_balances"
    };

    // volatile makes a thread that sees a non-null instance also see it fully built.
    private static volatile AsrDatabase instance;

    public abstract ClaimDetailDao claimDetailDao();

    public abstract ClaimListDao claimListDao();

    public abstract FlexibleSpendingDao flexibleSpendingDao();

    // Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
    // check inside the lock stops two racing first callers from each building a database.
    public static AsrDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (AsrDatabase.class) {
                if (instance == null) {
                    // The application context is used so the process-wide instance does not keep
                    // the caller's activity alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AsrDatabase.class, "asr_database").build();
                }
            }
        }
        return instance;
    }
}
