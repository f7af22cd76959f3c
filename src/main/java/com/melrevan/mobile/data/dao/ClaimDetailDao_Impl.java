/*
 * Stores and loads one claim's data across four SQLite tables through Room: a single claim_details
 * row plus lists of line items, payments and remark codes, all keyed by a claimNumber column. Each
 * save method runs one insertion adapter inside its own transaction. Each delete method binds a
 * claimNumber into a reusable prepared DELETE and runs it in a transaction. Each get method binds
 * the same key into a pooled query and maps cursor rows back into model objects. The tables are
 * linked only by that shared column, so fully clearing or replacing a claim means calling the
 * matching method for every table.
 */
package com.melrevan.mobile.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrevan.mobile.data.db.DateTimeConverter;
import com.melrevan.mobile.data.models.claims.ClaimDetail;
import com.melrevan.mobile.data.models.claims.ClaimLineItem;
import com.melrevan.mobile.data.models.claims.ClaimPayment;
import com.melrevan.mobile.data.models.claims.ClaimRemarkCode;

import java.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method is synchronous and blocking: it opens its own transaction or cursor on the calling
 * thread and closes or releases it before returning, so no cursor or statement stays open between
 * calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClaimDetailDao_Impl implements ClaimDetailDao {
  // The single database handle shared by every adapter and prepared statement below; all
  // transactions and queries in this class go through it.
  private final RoomDatabase __db;

  // Builds and runs the INSERT for claim_details; it binds claimNumber like any other column and
  // has no nullif on it, so the caller must supply the key.
  private final EntityInsertionAdapter<ClaimDetail> __insertionAdapterOfClaimDetail;

  // The line item, payment and remark code adapters all bind id through nullif(?, 0), so a new
  // object whose id is still 0 is inserted as NULL.
  private final EntityInsertionAdapter<ClaimLineItem> __insertionAdapterOfClaimLineItem;

  private final EntityInsertionAdapter<ClaimPayment> __insertionAdapterOfClaimPayment;

  private final EntityInsertionAdapter<ClaimRemarkCode> __insertionAdapterOfClaimRemarkCode;

  // Each of the four delete statements is compiled once and reused through acquire and release
  // instead of being rebuilt on every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteClaimDetails;

  private final SharedSQLiteStatement __preparedStmtOfDeleteClaimLineItems;

  private final SharedSQLiteStatement __preparedStmtOfDeleteClaimPayments;

  private final SharedSQLiteStatement __preparedStmtOfDeleteClaimRemarkCodes;

  // Only builds the adapters and statements here; their SQL is compiled lazily by Room when each
  // is first used, so construction does no database work.
  public ClaimDetailDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClaimDetail = new EntityInsertionAdapter<ClaimDetail>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order in this list sets the placeholder numbers used in bind; for example the
        // eleventh ? is incurredFromDate, so adding or reordering a column means renumbering every
        // bind call after it.
        return "INSERT OR ABORT INTO `claim_details` (`claimNumber`,`claimStatus`,`sourceFlag`,`sequenceNumber`,`memberCode`,`claimant`,`employeeName`,`groupNumber`,`groupName`,`providerName`,`incurredFromDate`,`hasEobFile`,`lineItemCount`,`paymentCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ClaimDetail entity) {
        // Nullable strings need an explicit bindNull because bindString does not take null; the
        // same check-then-bind pattern repeats for every text column in all four adapters.
        if (entity.getClaimNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getClaimNumber());
        }
        if (entity.getClaimStatus() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getClaimStatus());
        }
        if (entity.getSourceFlag() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSourceFlag());
        }
        if (entity.getSequenceNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSequenceNumber());
        }
        if (entity.getMemberCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMemberCode());
        }
        if (entity.getClaimant() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getClaimant());
        }
        if (entity.getEmployeeName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEmployeeName());
        }
        if (entity.getGroupNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getGroupNumber());
        }
        if (entity.getGroupName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getGroupName());
        }
        if (entity.getProviderName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getProviderName());
        }
        // Dates pass through DateTimeConverter into a nullable Long; a null date stores SQL NULL,
        // and getClaimDetail reverses this with toLocalDate.
        final Long _tmp = DateTimeConverter.toTimestamp(entity.getIncurredFromDate());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the reader treats any
        // nonzero value as true.
        final int _tmp_1 = entity.hasEobFile() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        // These counts are plain ints written as they stand; nothing here checks them against how
        // many line item or payment rows actually exist.
        statement.bindLong(13, entity.getLineItemCount());
        statement.bindLong(14, entity.getPaymentCount());
      }
    };
    this.__insertionAdapterOfClaimLineItem = new EntityInsertionAdapter<ClaimLineItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which for an INTEGER PRIMARY KEY column makes
        // SQLite pick a fresh rowid; any nonzero id is inserted as given and can clash with an
        // existing row.
        return "INSERT OR ABORT INTO `claim_line_items` (`id`,`claimNumber`,`dateOfService`,`codeBilled`,`codeBilledDescription`,`billedAmount`,`auditPoSavings`,`notCovered`,`allowedAmount`,`patientDeductible`,`patientCoPay`,`percentPaid`,`paidAmount`,`patientMayOwe`,`remarkCodes`,`patientMayOweDisplay`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ClaimLineItem entity) {
        // The primitive id is always bound, even when 0, because the nullif in the SQL handles the
        // unset case rather than Java code.
        statement.bindLong(1, entity.getId());
        if (entity.getClaimNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getClaimNumber());
        }
        final Long _tmp = DateTimeConverter.toTimestamp(entity.getDateOfService());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.getCodeBilled() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCodeBilled());
        }
        if (entity.getCodeBilledDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCodeBilledDescription());
        }
        // Money fields are bound as doubles, so values such as 12.10 are stored as floating point
        // and read back with getDouble.
        statement.bindDouble(6, entity.getBilledAmount());
        statement.bindDouble(7, entity.getAuditPoSavings());
        statement.bindDouble(8, entity.getNotCovered());
        statement.bindDouble(9, entity.getAllowedAmount());
        statement.bindDouble(10, entity.getPatientDeductible());
        statement.bindDouble(11, entity.getPatientCoPay());
        // percentPaid is bound as a long and read back as an int, so it round-trips only while it
        // fits in an int.
        statement.bindLong(12, entity.getPercentPaid());
        statement.bindDouble(13, entity.getPaidAmount());
        statement.bindDouble(14, entity.getPatientMayOwe());
        // remarkCodes is kept as one string column on the line item; the separate
        // claim_remark_codes table is written and read independently of it.
        if (entity.getRemarkCodes() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getRemarkCodes());
        }
        if (entity.getPatientMayOweDisplay() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPatientMayOweDisplay());
        }
      }
    };
    this.__insertionAdapterOfClaimPayment = new EntityInsertionAdapter<ClaimPayment>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same nullif(?, 0) handling of an unset id as the line item insert; a payment object with
        // id 0 gets a new id from SQLite.
        return "INSERT OR ABORT INTO `claim_payments` (`id`,`claimNumber`,`paymentNumber`,`payeeName`,`paymentDate`,`paymentAmount`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ClaimPayment entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getClaimNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getClaimNumber());
        }
        if (entity.getPaymentNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPaymentNumber());
        }
        if (entity.getPayeeName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPayeeName());
        }
        // A null paymentDate is stored as NULL and comes back as whatever
        // DateTimeConverter.toLocalDate returns for a null Long.
        final Long _tmp = DateTimeConverter.toTimestamp(entity.getPaymentDate());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        statement.bindDouble(6, entity.getPaymentAmount());
      }
    };
    this.__insertionAdapterOfClaimRemarkCode = new EntityInsertionAdapter<ClaimRemarkCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Remark codes use the same id scheme as the other child tables, with claimNumber as the
        // link back to the claim.
        return "INSERT OR ABORT INTO `claim_remark_codes` (`id`,`claimNumber`,`code`,`description`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ClaimRemarkCode entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getClaimNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getClaimNumber());
        }
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCode());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
      }
    };
    this.__preparedStmtOfDeleteClaimDetails = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The claimNumber is bound at call time, so one compiled statement serves every claim; a
        // claim with no rows deletes nothing and raises no error.
        final String _query = "DELETE FROM claim_details WHERE claimNumber = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteClaimLineItems = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM claim_line_items WHERE claimNumber = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteClaimPayments = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM claim_payments WHERE claimNumber = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteClaimRemarkCodes = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM claim_remark_codes WHERE claimNumber = ?";
        return _query;
      }
    };
  }

  @Override
  public void saveClaimDetail(@NonNull final ClaimDetail detail) {
    // Room throws here if a blocking DAO call is made while a coroutine-based transaction is in
    // progress, keeping blocking work out of that transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert all-or-nothing; if the inner call throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      // INSERT OR ABORT means a constraint violation, such as a duplicate key, throws instead of
      // replacing the old row, so refreshing a stored claim needs a delete first.
      __insertionAdapterOfClaimDetail.insert(detail);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction always closes; it commits only when
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void saveClaimLineItems(@NonNull final List<ClaimLineItem> lineItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: with three items where the second violates a
      // constraint, the exception stops the loop, the first row is rolled back and nothing from
      // the call is kept. An empty list inserts nothing and commits.
      __insertionAdapterOfClaimLineItem.insert(lineItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveClaimPayments(@NonNull final List<ClaimPayment> payments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing rule as for line items: one bad payment rolls back every payment from
      // the same call.
      __insertionAdapterOfClaimPayment.insert(payments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveClaimRemarkCodes(@NonNull final List<ClaimRemarkCode> remarkCodes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Remark codes are inserted as one batch; a failure on any one discards the whole batch.
      __insertionAdapterOfClaimRemarkCode.insert(remarkCodes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteClaimDetails(@NonNull final String claimNumber) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement; it must be returned with release, which the
    // outer finally guarantees even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClaimDetails.acquire();
    int _argIndex = 1;
    // The key is bound before the transaction starts; a null key would match no rows, because
    // claimNumber = NULL is never true in SQL.
    if (claimNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, claimNumber);
    }
    try {
      // Running the delete inside a transaction lets Room's invalidation tracker see the change to
      // claim_details when it commits.
      __db.beginTransaction();
      try {
        // The number of rows removed is returned by executeUpdateDelete but discarded, so callers
        // cannot tell whether anything matched.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing in the outer finally returns the statement for reuse after both success and
      // failure; if this were skipped, later acquire calls would compile a new statement each
      // time.
      __preparedStmtOfDeleteClaimDetails.release(_stmt);
    }
  }

  @Override
  public void deleteClaimLineItems(@NonNull final String claimNumber) {
    __db.assertNotSuspendingTransaction();
    // Removes every line item of the claim in one statement, using the same acquire, bind,
    // transact, release sequence as deleteClaimDetails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClaimLineItems.acquire();
    int _argIndex = 1;
    if (claimNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, claimNumber);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteClaimLineItems.release(_stmt);
    }
  }

  @Override
  public void deleteClaimPayments(@NonNull final String claimNumber) {
    __db.assertNotSuspendingTransaction();
    // Payments are deleted separately from the claim row; calling only deleteClaimDetails leaves
    // them in place.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClaimPayments.acquire();
    int _argIndex = 1;
    if (claimNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, claimNumber);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteClaimPayments.release(_stmt);
    }
  }

  @Override
  public void deleteClaimRemarkCodes(@NonNull final String claimNumber) {
    __db.assertNotSuspendingTransaction();
    // Last of the four per-table deletes; remark codes stay until this is called for the claim.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClaimRemarkCodes.acquire();
    int _argIndex = 1;
    if (claimNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, claimNumber);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteClaimRemarkCodes.release(_stmt);
    }
  }

  @Override
  @Nullable
  public ClaimDetail getClaimDetail(@NonNull final String claimNumber) {
    // SELECT * depends on column names rather than positions; the indices are looked up by name
    // below.
    final String _sql = "SELECT * FROM claim_details WHERE claimNumber = ?";
    // Borrows a pooled query object sized for one argument; it is handed back with release in the
    // finally block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (claimNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, claimNumber);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs at once on this thread and returns an open cursor that this method alone owns
    // and closes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved once, before reading rows; if the table lacks a named column this
      // throws IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfClaimNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "claimNumber");
      final int _cursorIndexOfClaimStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "claimStatus");
      final int _cursorIndexOfSourceFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFlag");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNumber");
      final int _cursorIndexOfMemberCode = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCode");
      final int _cursorIndexOfClaimant = CursorUtil.getColumnIndexOrThrow(_cursor, "claimant");
      final int _cursorIndexOfEmployeeName = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeName");
      final int _cursorIndexOfGroupNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNumber");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
      final int _cursorIndexOfIncurredFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "incurredFromDate");
      final int _cursorIndexOfHasEobFile = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEobFile");
      final int _cursorIndexOfLineItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lineItemCount");
      final int _cursorIndexOfPaymentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentCount");
      final ClaimDetail _result;
      // Only the first matching row is used; if several rows share the claimNumber, the rest are
      // ignored, and no match leads to a null result.
      if (_cursor.moveToFirst()) {
        final String _tmpClaimNumber;
        // Each text column is checked with isNull so a SQL NULL becomes a Java null rather than
        // depending on how the cursor's getString treats NULL.
        if (_cursor.isNull(_cursorIndexOfClaimNumber)) {
          _tmpClaimNumber = null;
        } else {
          _tmpClaimNumber = _cursor.getString(_cursorIndexOfClaimNumber);
        }
        final String _tmpClaimStatus;
        if (_cursor.isNull(_cursorIndexOfClaimStatus)) {
          _tmpClaimStatus = null;
        } else {
          _tmpClaimStatus = _cursor.getString(_cursorIndexOfClaimStatus);
        }
        final String _tmpSourceFlag;
        if (_cursor.isNull(_cursorIndexOfSourceFlag)) {
          _tmpSourceFlag = null;
        } else {
          _tmpSourceFlag = _cursor.getString(_cursorIndexOfSourceFlag);
        }
        final String _tmpSequenceNumber;
        if (_cursor.isNull(_cursorIndexOfSequenceNumber)) {
          _tmpSequenceNumber = null;
        } else {
          _tmpSequenceNumber = _cursor.getString(_cursorIndexOfSequenceNumber);
        }
        final String _tmpMemberCode;
        if (_cursor.isNull(_cursorIndexOfMemberCode)) {
          _tmpMemberCode = null;
        } else {
          _tmpMemberCode = _cursor.getString(_cursorIndexOfMemberCode);
        }
        final String _tmpClaimant;
        if (_cursor.isNull(_cursorIndexOfClaimant)) {
          _tmpClaimant = null;
        } else {
          _tmpClaimant = _cursor.getString(_cursorIndexOfClaimant);
        }
        final String _tmpEmployeeName;
        if (_cursor.isNull(_cursorIndexOfEmployeeName)) {
          _tmpEmployeeName = null;
        } else {
          _tmpEmployeeName = _cursor.getString(_cursorIndexOfEmployeeName);
        }
        final String _tmpGroupNumber;
        if (_cursor.isNull(_cursorIndexOfGroupNumber)) {
          _tmpGroupNumber = null;
        } else {
          _tmpGroupNumber = _cursor.getString(_cursorIndexOfGroupNumber);
        }
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final String _tmpProviderName;
        if (_cursor.isNull(_cursorIndexOfProviderName)) {
          _tmpProviderName = null;
        } else {
          _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
        }
        final LocalDate _tmpIncurredFromDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfIncurredFromDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfIncurredFromDate);
        }
        // The Long is null when the column is NULL; DateTimeConverter decides what LocalDate, if
        // any, that becomes.
        _tmpIncurredFromDate = DateTimeConverter.toLocalDate(_tmp);
        final boolean _tmpHasEobFile;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasEobFile);
        // Any nonzero stored value counts as true, so 1 and 2 both read as true and only 0 reads
        // as false.
        _tmpHasEobFile = _tmp_1 != 0;
        final int _tmpLineItemCount;
        // Count columns are read with getInt; a NULL here would come back as 0 rather than null,
        // since the field is a primitive.
        _tmpLineItemCount = _cursor.getInt(_cursorIndexOfLineItemCount);
        final int _tmpPaymentCount;
        _tmpPaymentCount = _cursor.getInt(_cursorIndexOfPaymentCount);
        _result = new ClaimDetail(_tmpClaimNumber,_tmpClaimStatus,_tmpSourceFlag,_tmpSequenceNumber,_tmpMemberCode,_tmpClaimant,_tmpEmployeeName,_tmpGroupNumber,_tmpGroupName,_tmpProviderName,_tmpIncurredFromDate,_tmpHasEobFile,_tmpLineItemCount,_tmpPaymentCount);
      } else {
        // A missing claim gives null, matching the @Nullable return, so callers must check before
        // using the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both happen even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<ClaimLineItem> getClaimLineItems(@NonNull final String claimNumber) {
    final String _sql = "SELECT * FROM claim_line_items WHERE claimNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (claimNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, claimNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfClaimNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "claimNumber");
      final int _cursorIndexOfDateOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfService");
      final int _cursorIndexOfCodeBilled = CursorUtil.getColumnIndexOrThrow(_cursor, "codeBilled");
      final int _cursorIndexOfCodeBilledDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "codeBilledDescription");
      final int _cursorIndexOfBilledAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "billedAmount");
      final int _cursorIndexOfAuditPoSavings = CursorUtil.getColumnIndexOrThrow(_cursor, "auditPoSavings");
      final int _cursorIndexOfNotCovered = CursorUtil.getColumnIndexOrThrow(_cursor, "notCovered");
      final int _cursorIndexOfAllowedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedAmount");
      final int _cursorIndexOfPatientDeductible = CursorUtil.getColumnIndexOrThrow(_cursor, "patientDeductible");
      final int _cursorIndexOfPatientCoPay = CursorUtil.getColumnIndexOrThrow(_cursor, "patientCoPay");
      final int _cursorIndexOfPercentPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "percentPaid");
      final int _cursorIndexOfPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paidAmount");
      final int _cursorIndexOfPatientMayOwe = CursorUtil.getColumnIndexOrThrow(_cursor, "patientMayOwe");
      final int _cursorIndexOfRemarkCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkCodes");
      final int _cursorIndexOfPatientMayOweDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "patientMayOweDisplay");
      // getCount only presizes the list; with no matching rows the method returns an empty list,
      // never null.
      final List<ClaimLineItem> _result = new ArrayList<ClaimLineItem>(_cursor.getCount());
      // moveToNext starts before the first row, so every matching row is visited exactly once in
      // the order SQLite returns them.
      while (_cursor.moveToNext()) {
        final ClaimLineItem _item;
        final String _tmpClaimNumber;
        if (_cursor.isNull(_cursorIndexOfClaimNumber)) {
          _tmpClaimNumber = null;
        } else {
          _tmpClaimNumber = _cursor.getString(_cursorIndexOfClaimNumber);
        }
        final LocalDate _tmpDateOfService;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDateOfService)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDateOfService);
        }
        _tmpDateOfService = DateTimeConverter.toLocalDate(_tmp);
        final String _tmpCodeBilled;
        if (_cursor.isNull(_cursorIndexOfCodeBilled)) {
          _tmpCodeBilled = null;
        } else {
          _tmpCodeBilled = _cursor.getString(_cursorIndexOfCodeBilled);
        }
        final String _tmpCodeBilledDescription;
        if (_cursor.isNull(_cursorIndexOfCodeBilledDescription)) {
          _tmpCodeBilledDescription = null;
        } else {
          _tmpCodeBilledDescription = _cursor.getString(_cursorIndexOfCodeBilledDescription);
        }
        final double _tmpBilledAmount;
        _tmpBilledAmount = _cursor.getDouble(_cursorIndexOfBilledAmount);
        final double _tmpAuditPoSavings;
        _tmpAuditPoSavings = _cursor.getDouble(_cursorIndexOfAuditPoSavings);
        final double _tmpNotCovered;
        _tmpNotCovered = _cursor.getDouble(_cursorIndexOfNotCovered);
        final double _tmpAllowedAmount;
        _tmpAllowedAmount = _cursor.getDouble(_cursorIndexOfAllowedAmount);
        final double _tmpPatientDeductible;
        _tmpPatientDeductible = _cursor.getDouble(_cursorIndexOfPatientDeductible);
        final double _tmpPatientCoPay;
        _tmpPatientCoPay = _cursor.getDouble(_cursorIndexOfPatientCoPay);
        final int _tmpPercentPaid;
        // A NULL percentPaid reads as 0 because it goes into a primitive int with no isNull check.
        _tmpPercentPaid = _cursor.getInt(_cursorIndexOfPercentPaid);
        final double _tmpPaidAmount;
        _tmpPaidAmount = _cursor.getDouble(_cursorIndexOfPaidAmount);
        final double _tmpPatientMayOwe;
        _tmpPatientMayOwe = _cursor.getDouble(_cursorIndexOfPatientMayOwe);
        final String _tmpRemarkCodes;
        if (_cursor.isNull(_cursorIndexOfRemarkCodes)) {
          _tmpRemarkCodes = null;
        } else {
          _tmpRemarkCodes = _cursor.getString(_cursorIndexOfRemarkCodes);
        }
        final String _tmpPatientMayOweDisplay;
        if (_cursor.isNull(_cursorIndexOfPatientMayOweDisplay)) {
          _tmpPatientMayOweDisplay = null;
        } else {
          _tmpPatientMayOweDisplay = _cursor.getString(_cursorIndexOfPatientMayOweDisplay);
        }
        // The constructor takes no id, so the object is built first and the stored id is attached
        // afterwards.
        _item = new ClaimLineItem(_tmpClaimNumber,_tmpDateOfService,_tmpCodeBilled,_tmpCodeBilledDescription,_tmpBilledAmount,_tmpAuditPoSavings,_tmpNotCovered,_tmpAllowedAmount,_tmpPatientDeductible,_tmpPatientCoPay,_tmpPercentPaid,_tmpPaidAmount,_tmpPatientMayOwe,_tmpRemarkCodes,_tmpPatientMayOweDisplay);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // Setting the id from the row lets a later save or comparison refer to the stored row;
        // objects built by hand keep id 0 until then.
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<ClaimPayment> getClaimPayments(@NonNull final String claimNumber) {
    final String _sql = "SELECT * FROM claim_payments WHERE claimNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (claimNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, claimNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfClaimNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "claimNumber");
      final int _cursorIndexOfPaymentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentNumber");
      final int _cursorIndexOfPayeeName = CursorUtil.getColumnIndexOrThrow(_cursor, "payeeName");
      final int _cursorIndexOfPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentDate");
      final int _cursorIndexOfPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentAmount");
      // Same mapping pattern as line items: indices resolved once, then one ClaimPayment per row
      // with its id set after construction.
      final List<ClaimPayment> _result = new ArrayList<ClaimPayment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ClaimPayment _item;
        final String _tmpClaimNumber;
        if (_cursor.isNull(_cursorIndexOfClaimNumber)) {
          _tmpClaimNumber = null;
        } else {
          _tmpClaimNumber = _cursor.getString(_cursorIndexOfClaimNumber);
        }
        final String _tmpPaymentNumber;
        if (_cursor.isNull(_cursorIndexOfPaymentNumber)) {
          _tmpPaymentNumber = null;
        } else {
          _tmpPaymentNumber = _cursor.getString(_cursorIndexOfPaymentNumber);
        }
        final String _tmpPayeeName;
        if (_cursor.isNull(_cursorIndexOfPayeeName)) {
          _tmpPayeeName = null;
        } else {
          _tmpPayeeName = _cursor.getString(_cursorIndexOfPayeeName);
        }
        final LocalDate _tmpPaymentDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPaymentDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPaymentDate);
        }
        // The payment date reverses the DateTimeConverter.toTimestamp conversion applied in the
        // payment insert adapter.
        _tmpPaymentDate = DateTimeConverter.toLocalDate(_tmp);
        final double _tmpPaymentAmount;
        // paymentAmount is a primitive double, so a NULL column reads as 0.0.
        _tmpPaymentAmount = _cursor.getDouble(_cursorIndexOfPaymentAmount);
        _item = new ClaimPayment(_tmpClaimNumber,_tmpPaymentNumber,_tmpPayeeName,_tmpPaymentDate,_tmpPaymentAmount);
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

  @Override
  @NonNull
  public List<ClaimRemarkCode> getClaimRemarkCodes(@NonNull final String claimNumber) {
    final String _sql = "SELECT * FROM claim_remark_codes WHERE claimNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (claimNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, claimNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfClaimNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "claimNumber");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      // Remark codes are read without ordering; their order follows what SQLite returns for this
      // query.
      final List<ClaimRemarkCode> _result = new ArrayList<ClaimRemarkCode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ClaimRemarkCode _item;
        final String _tmpClaimNumber;
        if (_cursor.isNull(_cursorIndexOfClaimNumber)) {
          _tmpClaimNumber = null;
        } else {
          _tmpClaimNumber = _cursor.getString(_cursorIndexOfClaimNumber);
        }
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        // Only claimNumber, code and description go through the constructor; the id comes next
        // from the row.
        _item = new ClaimRemarkCode(_tmpClaimNumber,_tmpCode,_tmpDescription);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query object only after the cursor is closed, the same cleanup order
      // used by the other get methods.
      _statement.release();
    }
  }
}
