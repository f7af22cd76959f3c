/*
 * Maps FlexibleSpendingAccount objects to flex_balances rows and back.
 * saveFlexibleSpendingAccounts runs one shared insertion adapter inside a single transaction, and
 * getFlexibleSpendingAccounts reads every row through a cursor into new objects. Both directions
 * store plan dates as epoch-day longs through DateTimeConverter, and both assert that no
 * suspending transaction is open before touching the database.
 */
package com.melrevan.mobile.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrevan.mobile.data.db.DateTimeConverter;
import com.melrevan.mobile.data.models.flex.FlexibleSpendingAccount;

import java.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for flex_balances. The insert binds values in the column order of its INSERT text.
 */
public final class FlexibleSpendingDao_Impl implements FlexibleSpendingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FlexibleSpendingAccount> __insertionAdapterOfFlexibleSpendingAccount;

  public FlexibleSpendingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // One adapter is built per DAO and reused; it compiles the insert text and calls bind once per
    // entity.
    this.__insertionAdapterOfFlexibleSpendingAccount = new EntityInsertionAdapter<FlexibleSpendingAccount>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next row id. For example,
        // a new account with id 0 gets a fresh id, while id 7 is inserted as 7 and aborts if 7
        // already exists.
        return "INSERT OR ABORT INTO `flex_balances` (`id`,`flexYear`,`accountTypeId`,`accountTypeDescription`,`planStartDate`,`planEndDate`,`remainingBalance`,`annualElection`,`depositPostedToDate`,`eligibleAmountToDate`,`claimsDeniedToDate`,`claimsPaidToDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FlexibleSpendingAccount entity) {
        // Index 1 is the id, which the INSERT text passes through nullif.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getFlexYear());
        statement.bindLong(3, entity.getAccountTypeId());
        if (entity.getAccountTypeDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAccountTypeDescription());
        }
        final Long _tmp;
        // A date becomes its epoch day, e.g. 2024-01-01 binds as 19723; a null date binds SQL NULL
        // rather than a number.
        _tmp = DateTimeConverter.toTimestamp(entity.getPlanStartDate());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateTimeConverter.toTimestamp(entity.getPlanEndDate());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_1);
        }
        // The six amounts are primitive doubles, so they are always bound as numbers and never as
        // NULL.
        statement.bindDouble(7, entity.getRemainingBalance());
        statement.bindDouble(8, entity.getAnnualElection());
        statement.bindDouble(9, entity.getDepositPostedToDate());
        statement.bindDouble(10, entity.getEligibleAmountToDate());
        statement.bindDouble(11, entity.getClaimsDeniedToDate());
        statement.bindDouble(12, entity.getClaimsPaidToDate());
      }
    };
  }

  @Override
  public void saveFlexibleSpendingAccounts(final List<FlexibleSpendingAccount> accounts) {
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction: if any insert aborts, the exception skips
    // setTransactionSuccessful and endTransaction rolls back the rows already inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFlexibleSpendingAccount.insert(accounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FlexibleSpendingAccount> getFlexibleSpendingAccounts() {
    final String _sql = "SELECT * FROM flex_balances";
    // The query has no arguments, hence 0 bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The two trailing arguments mean the cursor is not copied and no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFlexYear = CursorUtil.getColumnIndexOrThrow(_cursor, "flexYear");
      final int _cursorIndexOfAccountTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountTypeId");
      final int _cursorIndexOfAccountTypeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "accountTypeDescription");
      final int _cursorIndexOfPlanStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "planStartDate");
      final int _cursorIndexOfPlanEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "planEndDate");
      final int _cursorIndexOfRemainingBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingBalance");
      final int _cursorIndexOfAnnualElection = CursorUtil.getColumnIndexOrThrow(_cursor, "annualElection");
      final int _cursorIndexOfDepositPostedToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "depositPostedToDate");
      final int _cursorIndexOfEligibleAmountToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibleAmountToDate");
      final int _cursorIndexOfClaimsDeniedToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "claimsDeniedToDate");
      final int _cursorIndexOfClaimsPaidToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "claimsPaidToDate");
      // Sized by the row count, since exactly one object is added per row.
      final List<FlexibleSpendingAccount> _result = new ArrayList<FlexibleSpendingAccount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FlexibleSpendingAccount _item;
        final int _tmpFlexYear;
        _tmpFlexYear = _cursor.getInt(_cursorIndexOfFlexYear);
        final int _tmpAccountTypeId;
        _tmpAccountTypeId = _cursor.getInt(_cursorIndexOfAccountTypeId);
        final String _tmpAccountTypeDescription;
        _tmpAccountTypeDescription = _cursor.getString(_cursorIndexOfAccountTypeDescription);
        final LocalDate _tmpPlanStartDate;
        final Long _tmp;
        // NULL is checked first because getLong on a NULL column returns 0, which would silently
        // become 1970-01-01 instead of a null date.
        if (_cursor.isNull(_cursorIndexOfPlanStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPlanStartDate);
        }
        _tmpPlanStartDate = DateTimeConverter.toLocalDate(_tmp);
        final LocalDate _tmpPlanEndDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPlanEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPlanEndDate);
        }
        _tmpPlanEndDate = DateTimeConverter.toLocalDate(_tmp_1);
        final double _tmpRemainingBalance;
        _tmpRemainingBalance = _cursor.getDouble(_cursorIndexOfRemainingBalance);
        final double _tmpAnnualElection;
        _tmpAnnualElection = _cursor.getDouble(_cursorIndexOfAnnualElection);
        final double _tmpDepositPostedToDate;
        _tmpDepositPostedToDate = _cursor.getDouble(_cursorIndexOfDepositPostedToDate);
        final double _tmpEligibleAmountToDate;
        _tmpEligibleAmountToDate = _cursor.getDouble(_cursorIndexOfEligibleAmountToDate);
        final double _tmpClaimsDeniedToDate;
        _tmpClaimsDeniedToDate = _cursor.getDouble(_cursorIndexOfClaimsDeniedToDate);
        final double _tmpClaimsPaidToDate;
        _tmpClaimsPaidToDate = _cursor.getDouble(_cursorIndexOfClaimsPaidToDate);
        // The constructor takes every column but the id, so the id is set separately right after.
        _item = new FlexibleSpendingAccount(_tmpFlexYear,_tmpAccountTypeId,_tmpAccountTypeDescription,_tmpPlanStartDate,_tmpPlanEndDate,_tmpRemainingBalance,_tmpAnnualElection,_tmpDepositPostedToDate,_tmpEligibleAmountToDate,_tmpClaimsDeniedToDate,_tmpClaimsPaidToDate);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
