/*
 * Implements the claim-list DAO over a RoomDatabase. Two insertion adapters, built once in the
 * constructor, turn each claim entity into ten bound values for an INSERT OR ABORT, and each save
 * method pushes a whole list through its adapter inside one transaction. The read methods bind
 * their filters into a pooled query, walk the cursor row by row, rebuild each entity through its
 * constructor and then set the id separately. Category and incurred date pass through
 * ClaimCategoryConverter and DateTimeConverter in both directions, so stored values and query
 * filters share one encoding. Each read closes its cursor and releases its query in a finally
 * block.
 */
package com.melrevan.mobile.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrevan.mobile.data.db.ClaimCategoryConverter;
import com.melrevan.mobile.data.db.DateTimeConverter;
import com.melrevan.mobile.data.models.claims.ClaimCategory;
import com.melrevan.mobile.data.models.claims.ClaimListItem;
import com.melrevan.mobile.data.models.claims.ReceivedClaimListItem;

import java.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public final class ClaimListDao_Impl implements ClaimListDao {
  /**
   * Every method runs its transactions and queries through this one database.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every batch; the adapter takes its SQL from createQuery and calls
   * bind once for each entity in the list.
   */
  private final EntityInsertionAdapter<ReceivedClaimListItem> __insertionAdapterOfReceivedClaimListItem;

  private final EntityInsertionAdapter<ClaimListItem> __insertionAdapterOfClaimListItem;

  public ClaimListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReceivedClaimListItem = new EntityInsertionAdapter<ReceivedClaimListItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so an entity whose id is still 0 gets a key
        // chosen by SQLite when id is an integer primary key. A nonzero id is inserted as given,
        // and a clash with an existing row aborts the statement.
        return "INSERT OR ABORT INTO `claim_list_items_received` (`id`,`batchNumber`,`batchSequenceNumber`,`sourceFlag`,`sequenceNumber`,`memberCode`,`claimCategory`,`providerName`,`incurredDate`,`totalCharges`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ReceivedClaimListItem entity) {
        // Positions are 1-based and must follow the column list in createQuery. bindString does
        // not accept null, so each nullable string is tested first and bound as NULL when it is
        // missing.
        statement.bindLong(1, entity.getId());
        if (entity.getBatchNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBatchNumber());
        }
        if (entity.getBatchSequenceNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBatchSequenceNumber());
        }
        if (entity.getSourceFlag() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSourceFlag());
        }
        if (entity.getSequenceNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSequenceNumber());
        }
        if (entity.getMemberCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMemberCode());
        }
        final String _tmp;
        // The category is stored in the converter's string form, and a null result binds NULL.
        // getClaimList encodes its filter with the same converter, so the two forms match.
        _tmp = ClaimCategoryConverter.toCategoryString(entity.getClaimCategory());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        if (entity.getProviderName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getProviderName());
        }
        final Long _tmp_1;
        // The date is stored as the Long that DateTimeConverter returns, and that number is what
        // ORDER BY incurredDate sorts on. A null date binds NULL, and SQLite sorts NULL last under
        // DESC.
        _tmp_1 = DateTimeConverter.toTimestamp(entity.getIncurredDate());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        // totalCharges is a primitive double, so it is bound without a null check.
        statement.bindDouble(10, entity.getTotalCharges());
      }
    };
    // Same layout as the received adapter, except that columns 2 and 3 hold claimNumber and
    // claimType instead of the two batch fields.
    this.__insertionAdapterOfClaimListItem = new EntityInsertionAdapter<ClaimListItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `claim_list_items` (`id`,`claimNumber`,`claimType`,`sourceFlag`,`sequenceNumber`,`memberCode`,`claimCategory`,`providerName`,`incurredDate`,`totalCharges`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ClaimListItem entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getClaimNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getClaimNumber());
        }
        if (entity.getClaimType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getClaimType());
        }
        if (entity.getSourceFlag() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSourceFlag());
        }
        if (entity.getSequenceNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSequenceNumber());
        }
        if (entity.getMemberCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMemberCode());
        }
        final String _tmp;
        _tmp = ClaimCategoryConverter.toCategoryString(entity.getClaimCategory());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        if (entity.getProviderName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getProviderName());
        }
        final Long _tmp_1;
        _tmp_1 = DateTimeConverter.toTimestamp(entity.getIncurredDate());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        statement.bindDouble(10, entity.getTotalCharges());
      }
    };
  }

  @Override
  public void saveReceivedClaimListItems(final List<ReceivedClaimListItem> items) {
    // Room's guard against calling this blocking method while a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    // All rows go in within one transaction. If any insert aborts, the exception skips
    // setTransactionSuccessful, and endTransaction rolls back the rows already written, so a list
    // is saved whole or not at all. An empty list commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReceivedClaimListItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveClaimListItems(final List<ClaimListItem> items) {
    // The same all-or-nothing batch as saveReceivedClaimListItems, applied to the regular claim
    // table.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfClaimListItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ReceivedClaimListItem> getReceivedClaimList(final String sourceFlagFilter,
      final String sequenceNumberFilter, final String memberCodeFilter) {
    final String _sql = "SELECT * FROM claim_list_items_received WHERE sourceFlag = ? AND sequenceNumber = ? AND memberCode = ? ORDER BY incurredDate DESC";
    // Takes a pooled query sized for three arguments. It must be released in the finally block
    // below so that the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null filter binds NULL, and sourceFlag = NULL is never true in SQL. Any null argument
    // therefore yields an empty list rather than matching rows whose values are missing.
    if (sourceFlagFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceFlagFilter);
    }
    _argIndex = 2;
    if (sequenceNumberFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sequenceNumberFilter);
    }
    _argIndex = 3;
    if (memberCodeFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberCodeFilter);
    }
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor backed by the database instead of copying it into memory, and null
    // passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once per query, so the mapping does not depend on the column
      // order of SELECT *. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batchNumber");
      final int _cursorIndexOfBatchSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batchSequenceNumber");
      final int _cursorIndexOfSourceFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFlag");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNumber");
      final int _cursorIndexOfMemberCode = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCode");
      final int _cursorIndexOfClaimCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "claimCategory");
      final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
      final int _cursorIndexOfIncurredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "incurredDate");
      final int _cursorIndexOfTotalCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCharges");
      // The list is pre-sized to the row count. When no rows match, the caller gets an empty list,
      // not null.
      final List<ReceivedClaimListItem> _result = new ArrayList<ReceivedClaimListItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReceivedClaimListItem _item;
        final String _tmpBatchNumber;
        _tmpBatchNumber = _cursor.getString(_cursorIndexOfBatchNumber);
        final String _tmpBatchSequenceNumber;
        _tmpBatchSequenceNumber = _cursor.getString(_cursorIndexOfBatchSequenceNumber);
        final String _tmpSourceFlag;
        _tmpSourceFlag = _cursor.getString(_cursorIndexOfSourceFlag);
        final String _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getString(_cursorIndexOfSequenceNumber);
        final String _tmpMemberCode;
        _tmpMemberCode = _cursor.getString(_cursorIndexOfMemberCode);
        final ClaimCategory _tmpClaimCategory;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfClaimCategory);
        _tmpClaimCategory = ClaimCategoryConverter.toClaimCategory(_tmp);
        final String _tmpProviderName;
        _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
        final LocalDate _tmpIncurredDate;
        final Long _tmp_1;
        // isNull is checked first, so a missing date reaches toLocalDate as null rather than as a
        // number read from the cursor.
        if (_cursor.isNull(_cursorIndexOfIncurredDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfIncurredDate);
        }
        _tmpIncurredDate = DateTimeConverter.toLocalDate(_tmp_1);
        final double _tmpTotalCharges;
        _tmpTotalCharges = _cursor.getDouble(_cursorIndexOfTotalCharges);
        // The constructor takes the shared fields first and the batch fields last, which differs
        // from the column order. id is not a constructor argument, so it is read as an int and set
        // afterwards.
        _item = new ReceivedClaimListItem(_tmpSourceFlag,_tmpSequenceNumber,_tmpMemberCode,_tmpClaimCategory,_tmpProviderName,_tmpIncurredDate,_tmpTotalCharges,_tmpBatchNumber,_tmpBatchSequenceNumber);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws, for example when
      // getColumnIndexOrThrow finds no such column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ClaimListItem> getClaimList(final String sourceFlagFilter,
      final String sequenceNumberFilter, final String memberCodeFilter,
      final ClaimCategory claimCategoryFilter) {
    final String _sql = "SELECT * FROM claim_list_items WHERE sourceFlag = ? AND sequenceNumber = ? AND memberCode = ? AND claimCategory = ? ORDER BY incurredDate DESC";
    // Four arguments: the three shared filters plus the category.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (sourceFlagFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceFlagFilter);
    }
    _argIndex = 2;
    if (sequenceNumberFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sequenceNumberFilter);
    }
    _argIndex = 3;
    if (memberCodeFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberCodeFilter);
    }
    _argIndex = 4;
    final String _tmp;
    // The category filter is encoded with the same converter used on insert, so it compares equal
    // to the stored strings. A null category binds NULL and returns no rows.
    _tmp = ClaimCategoryConverter.toCategoryString(claimCategoryFilter);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfClaimNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "claimNumber");
      final int _cursorIndexOfClaimType = CursorUtil.getColumnIndexOrThrow(_cursor, "claimType");
      final int _cursorIndexOfSourceFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFlag");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNumber");
      final int _cursorIndexOfMemberCode = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCode");
      final int _cursorIndexOfClaimCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "claimCategory");
      final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
      final int _cursorIndexOfIncurredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "incurredDate");
      final int _cursorIndexOfTotalCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCharges");
      final List<ClaimListItem> _result = new ArrayList<ClaimListItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ClaimListItem _item;
        final String _tmpClaimNumber;
        _tmpClaimNumber = _cursor.getString(_cursorIndexOfClaimNumber);
        final String _tmpClaimType;
        _tmpClaimType = _cursor.getString(_cursorIndexOfClaimType);
        final String _tmpSourceFlag;
        _tmpSourceFlag = _cursor.getString(_cursorIndexOfSourceFlag);
        final String _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getString(_cursorIndexOfSequenceNumber);
        final String _tmpMemberCode;
        _tmpMemberCode = _cursor.getString(_cursorIndexOfMemberCode);
        final ClaimCategory _tmpClaimCategory;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfClaimCategory);
        _tmpClaimCategory = ClaimCategoryConverter.toClaimCategory(_tmp_1);
        final String _tmpProviderName;
        _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
        final LocalDate _tmpIncurredDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIncurredDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfIncurredDate);
        }
        _tmpIncurredDate = DateTimeConverter.toLocalDate(_tmp_2);
        final double _tmpTotalCharges;
        _tmpTotalCharges = _cursor.getDouble(_cursorIndexOfTotalCharges);
        // For regular claims the constructor puts claimNumber and claimType last. The id is again
        // applied through setId.
        _item = new ClaimListItem(_tmpSourceFlag,_tmpSequenceNumber,_tmpMemberCode,_tmpClaimCategory,_tmpProviderName,_tmpIncurredDate,_tmpTotalCharges,_tmpClaimNumber,_tmpClaimType);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
