/*
 * Room data access for one claim's detail row and its line items, payments and remark codes, all
 * matched on claimNumber. Each of the four tables gets a read, a save that replaces rows on
 * conflict, and a delete by claim number.
 */
package com.melrevan.mobile.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melrevan.mobile.data.models.claims.ClaimDetail;
import com.melrevan.mobile.data.models.claims.ClaimLineItem;
import com.melrevan.mobile.data.models.claims.ClaimPayment;
import com.melrevan.mobile.data.models.claims.ClaimRemarkCode;

import java.util.List;

@Dao
public interface ClaimDetailDao {

    /**
     * Returns null when no row has this claim number.
     */
    @Query("SELECT * FROM ClaimDetail WHERE claimNumber = :claimNumber")
    ClaimDetail getClaimDetail(String claimNumber);
    /**
     * On a key clash REPLACE removes the existing row and inserts the new one, so saving the same
     * claim twice keeps a single row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveClaimDetail(ClaimDetail claimDetail);
    /**
     * IN with a single bound value matches the same rows as =, so only this claim's rows are
     * deleted.
     */
    @Query("DELETE FROM ClaimDetail WHERE claimNumber IN (:claimNumber)")
    void deleteClaimDetails(String claimNumber);

    /**
     * Returns an empty list, not null, when the claim has no line items.
     */
    @Query("SELECT * FROM ClaimLineItem WHERE claimNumber = :claimNumber")
    List<ClaimLineItem> getClaimLineItems(String claimNumber);
    /**
     * Room inserts the whole list in one transaction, so a failure partway leaves none of it
     * written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveClaimLineItems(List<ClaimLineItem> claimLineItems);
    @Query("DELETE FROM ClaimLineItem WHERE claimNumber IN (:claimNumber)")
    void deleteClaimLineItems(String claimNumber);

    @Query("SELECT * FROM ClaimPayment WHERE claimNumber = :claimNumber")
    List<ClaimPayment> getClaimPayments(String claimNumber);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveClaimPayments(List<ClaimPayment> claimPayments);
    @Query("DELETE FROM ClaimPayment WHERE claimNumber IN (:claimNumber)")
    void deleteClaimPayments(String claimNumber);

    /**
     * Like the other list reads, this returns only rows whose claimNumber equals the argument
     * exactly, with no ordering guaranteed.
     */
    @Query("SELECT * FROM ClaimRemarkCode WHERE claimNumber = :claimNumber")
    List<ClaimRemarkCode> getClaimRemarkCodes(String claimNumber);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveClaimRemarkCodes(List<ClaimRemarkCode> claimRemarkCodes);
    @Query("DELETE FROM ClaimRemarkCode WHERE claimNumber IN (:claimNumber)")
    void deleteClaimRemarkCodes(String claimNumber);
}
