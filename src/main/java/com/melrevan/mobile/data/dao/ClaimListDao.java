/*
 * Declares the Room data-access contract for two claim-list tables: list inserts for received and
 * regular claim items, and filtered reads that return one member's items, newest incurred date
 * first. The read on the regular table also narrows the rows by claim category.
 */
package com.melrevan.mobile.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melrevan.mobile.data.models.claims.ClaimCategory;
import com.melrevan.mobile.data.models.claims.ClaimListItem;
import com.melrevan.mobile.data.models.claims.ReceivedClaimListItem;

import java.util.List;

@Dao
public interface ClaimListDao {
    /**
     * ABORT makes a conflicting row fail the call instead of overwriting the row already stored.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void saveReceivedClaimListItems(List<ReceivedClaimListItem> items);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void saveClaimListItems(List<ClaimListItem> items);

    /**
     * A null argument matches no rows, because an SQL equality test against NULL is never true.
     */
    @Query("SELECT * FROM claim_list_items_received WHERE sourceFlag = :sourceFlagFilter AND sequenceNumber = :sequenceNumberFilter AND memberCode = :memberCodeFilter ORDER BY incurredDate DESC")
    List<ReceivedClaimListItem> getReceivedClaimList(String sourceFlagFilter, String sequenceNumberFilter, String memberCodeFilter);

    @Query("SELECT * FROM claim_list_items WHERE sourceFlag = :sourceFlagFilter AND sequenceNumber = :sequenceNumberFilter AND memberCode = :memberCodeFilter AND claimCategory = :claimCategoryFilter ORDER BY incurredDate DESC")
    List<ClaimListItem> getClaimList(String sourceFlagFilter, String sequenceNumberFilter, String memberCodeFilter, ClaimCategory claimCategoryFilter);
}
