/*
 * Room access to flex_balances: reads every row, or inserts a list where one conflicting row fails
 * the whole call.
 */
package com.melrevan.mobile.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melrevan.mobile.data.models.flex.FlexibleSpendingAccount;

import java.util.List;

@Dao
public interface FlexibleSpendingDao {
    @Query("SELECT * FROM flex_balances")
    List<FlexibleSpendingAccount> getFlexibleSpendingAccounts();

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void saveFlexibleSpendingAccounts(List<FlexibleSpendingAccount> accounts);
}
