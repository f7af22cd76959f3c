/*
 * Defines the on-device SQLite schema for claims and flexible-spending balances and hands out the
 * data-access objects that read and write it. The open helper built in createOpenHelper creates
 * seven tables on first run and checks them against the expected layout on each open. It also
 * wires Room lifecycle callbacks to any callbacks registered on the database. The invalidation
 * tracker watches the same seven tables, so observers of DAO queries are told when rows change.
 * clearAllTables empties those tables in one transaction and then compacts the file. Each DAO
 * getter builds its DAO at most once per database object.
 */
package com.melrevan.mobile.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melrevan.mobile.data.dao.ClaimDetailDao;
import com.melrevan.mobile.data.dao.ClaimDetailDao_Impl;
import com.melrevan.mobile.data.dao.ClaimListDao;
import com.melrevan.mobile.data.dao.ClaimListDao_Impl;
import com.melrevan.mobile.data.dao.FlexibleSpendingDao;
import com.melrevan.mobile.data.dao.FlexibleSpendingDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete Room database whose table list, schema checks and DAO getters must stay in step with
 * one another: adding a table means touching createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AsrDatabase_Impl extends AsrDatabase {
  // Cached DAO built lazily by claimDetailDao(); volatile so that a thread taking the
  // unsynchronized fast path sees a fully constructed instance written by another thread.
  private volatile ClaimDetailDao _claimDetailDao;

  // Cached DAO for claimListDao(), published under the same volatile double-checked scheme as
  // _claimDetailDao.
  private volatile ClaimListDao _claimListDao;

  // Cached DAO for flexibleSpendingDao(), created at most once per database object and then
  // reused.
  private volatile FlexibleSpendingDao _flexibleSpendingDao;

  // Builds the platform open helper from the Room configuration; the returned helper does not
  // touch the file until a readable or writable database is first requested, at which point the
  // delegate below runs.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The number passed here is the schema version; raising it without a matching migration makes
    // Room run its configured migration path, which may end in dropAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      // Runs only when the database file has no schema yet; every statement uses IF NOT EXISTS so
      // a repeat run on an existing table leaves it untouched instead of failing.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // One row per claim, keyed by claimNumber; the child tables below refer to a claim through
        // their own claimNumber text column with no foreign key, so deleting a claim here does not
        // remove its line items, payments or remark codes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `claim_details` (`claimNumber` TEXT NOT NULL, `claimStatus` TEXT NOT NULL, `sourceFlag` TEXT NOT NULL, `sequenceNumber` TEXT NOT NULL, `memberCode` TEXT NOT NULL, `claimant` TEXT NOT NULL, `employeeName` TEXT NOT NULL, `groupNumber` TEXT NOT NULL, `groupName` TEXT NOT NULL, `providerName` TEXT NOT NULL, `incurredFromDate` INTEGER NOT NULL, `hasEobFile` INTEGER NOT NULL, `lineItemCount` INTEGER NOT NULL, `paymentCount` INTEGER NOT NULL, PRIMARY KEY(`claimNumber`))");
        // Line items get a surrogate AUTOINCREMENT id, so several items may share one claimNumber;
        // money amounts are REAL and dates are stored as INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `claim_line_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `claimNumber` TEXT NOT NULL, `dateOfService` INTEGER NOT NULL, `codeBilled` TEXT NOT NULL, `codeBilledDescription` TEXT NOT NULL, `billedAmount` REAL NOT NULL, `auditPoSavings` REAL NOT NULL, `notCovered` REAL NOT NULL, `allowedAmount` REAL NOT NULL, `patientDeductible` REAL NOT NULL, `patientCoPay` REAL NOT NULL, `percentPaid` INTEGER NOT NULL, `paidAmount` REAL NOT NULL, `patientMayOwe` REAL NOT NULL, `remarkCodes` TEXT NOT NULL, `patientMayOweDisplay` TEXT NOT NULL)");
        // Non-unique index so lookups of all line items for one claimNumber avoid a full table
        // scan; it must match the index declared in onValidateSchema by name and column.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_claim_line_items_claimNumber` ON `claim_line_items` (`claimNumber`)");
        // Payments, like line items, hang off a claim by claimNumber text with many rows allowed
        // per claim.
        db.execSQL("CREATE TABLE IF NOT EXISTS `claim_payments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `claimNumber` TEXT NOT NULL, `paymentNumber` TEXT NOT NULL, `payeeName` TEXT NOT NULL, `paymentDate` INTEGER NOT NULL, `paymentAmount` REAL NOT NULL)");
        // Index named exactly as checked in onValidateSchema; renaming it here alone would fail
        // validation on the next open.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_claim_payments_claimNumber` ON `claim_payments` (`claimNumber`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `claim_remark_codes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `claimNumber` TEXT NOT NULL, `code` TEXT NOT NULL, `description` TEXT NOT NULL)");
        // Indexed on claimNumber for the same per-claim lookups as the other child tables.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_claim_remark_codes_claimNumber` ON `claim_remark_codes` (`claimNumber`)");
        // List rows keyed by batch fields rather than a claim number; claimCategory is the one
        // column here that allows NULL, and onValidateSchema marks it not-null false to match.
        db.execSQL("CREATE TABLE IF NOT EXISTS `claim_list_items_received` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `batchNumber` TEXT NOT NULL, `batchSequenceNumber` TEXT NOT NULL, `sourceFlag` TEXT NOT NULL, `sequenceNumber` TEXT NOT NULL, `memberCode` TEXT NOT NULL, `claimCategory` TEXT, `providerName` TEXT NOT NULL, `incurredDate` INTEGER NOT NULL, `totalCharges` REAL NOT NULL)");
        // Same shape as the received list table except it carries claimNumber and claimType
        // instead of the two batch columns; claimCategory is again nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `claim_list_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `claimNumber` TEXT NOT NULL, `claimType` TEXT NOT NULL, `sourceFlag` TEXT NOT NULL, `sequenceNumber` TEXT NOT NULL, `memberCode` TEXT NOT NULL, `claimCategory` TEXT, `providerName` TEXT NOT NULL, `incurredDate` INTEGER NOT NULL, `totalCharges` REAL NOT NULL)");
        // Balance rows per account type and year; nothing here forbids two rows with the same
        // flexYear and accountTypeId, since only id is unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS `flex_balances` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `flexYear` INTEGER NOT NULL, `accountTypeId` INTEGER NOT NULL, `accountTypeDescription` TEXT NOT NULL, `planStartDate` INTEGER NOT NULL, `planEndDate` INTEGER NOT NULL, `remainingBalance` REAL NOT NULL, `annualElection` REAL NOT NULL, `depositPostedToDate` REAL NOT NULL, `eligibleAmountToDate` REAL NOT NULL, `claimsDeniedToDate` REAL NOT NULL, `claimsPaidToDate` REAL NOT NULL)");
        // Room's bookkeeping table, holding a single row with id 42 that records the schema
        // identity.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The string written here is the same literal passed to RoomOpenHelper at the end of the
        // delegate; Room compares the stored value with that argument on open, so the two must be
        // changed together or opening fails.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e3a7d20a22a90fa559ca113ac6801eaf')");
      }

      // Used when Room falls back to destroying data instead of migrating; drops every entity
      // table but not room_master_table, which createAllTables overwrites afterwards.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `claim_details`");
        db.execSQL("DROP TABLE IF EXISTS `claim_line_items`");
        db.execSQL("DROP TABLE IF EXISTS `claim_payments`");
        db.execSQL("DROP TABLE IF EXISTS `claim_remark_codes`");
        db.execSQL("DROP TABLE IF EXISTS `claim_list_items_received`");
        db.execSQL("DROP TABLE IF EXISTS `claim_list_items`");
        db.execSQL("DROP TABLE IF EXISTS `flex_balances`");
        // mCallbacks may be null when no callbacks were registered on the builder, hence the
        // guard; each registered callback is told the data was destroyed, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Called after createAllTables on a brand-new file, so callbacks can seed rows into tables
      // that already exist.
      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open after creation or migration has finished, so the schema is valid by the
      // time callbacks see the database.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the open connection on the base class so later calls such as beginTransaction and
        // DAO queries use this handle.
        mDatabase = db;
        // Sets up change tracking on this connection before callbacks run, so writes made from an
        // onOpen callback are already observed.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Room's FTS sync triggers are removed before any migration runs so they cannot fire against
      // tables the migration is rewriting; this schema declares no FTS tables itself.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to restore after migration, since no FTS triggers or views exist in this schema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares the expected layout of each table with what is actually on disk, table by table,
      // returning at the first mismatch; Room refuses to open the database on a failed result and
      // reports the message built here.
      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The capacity of 14 only sizes the map; what matters for equality is that the entries
        // list exactly the columns of the claim_details CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsClaimDetails = new HashMap<String, TableInfo.Column>(14);
        // Arguments are name, SQL type affinity, not-null flag, position in the primary key, and
        // default value; claimNumber has position 1 because it is the whole key, while every other
        // column has 0, meaning not part of the key.
        _columnsClaimDetails.put("claimNumber", new TableInfo.Column("claimNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimDetails.put("claimStatus", new TableInfo.Column("claimStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimDetails.put("sourceFlag", new TableInfo.Column("sourceFlag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimDetails.put("sequenceNumber", new TableInfo.Column("sequenceNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimDetails.put("memberCode", new TableInfo.Column("memberCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimDetails.put("claimant", new TableInfo.Column("claimant", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimDetails.put("employeeName", new TableInfo.Column("employeeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimDetails.put("groupNumber", new TableInfo.Column("groupNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimDetails.put("groupName", new TableInfo.Column("groupName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimDetails.put("providerName", new TableInfo.Column("providerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimDetails.put("incurredFromDate", new TableInfo.Column("incurredFromDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimDetails.put("hasEobFile", new TableInfo.Column("hasEobFile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimDetails.put("lineItemCount", new TableInfo.Column("lineItemCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimDetails.put("paymentCount", new TableInfo.Column("paymentCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected on claim_details; an index added by hand to
        // the file would make the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysClaimDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClaimDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClaimDetails = new TableInfo("claim_details", _columnsClaimDetails, _foreignKeysClaimDetails, _indicesClaimDetails);
        // Reads the live column, foreign-key and index definitions for the table from SQLite
        // itself rather than from the entity classes.
        final TableInfo _existingClaimDetails = TableInfo.read(db, "claim_details");
        // Equality covers name, columns, foreign keys and indices, so a changed type, nullability,
        // key position or index name on either side causes a mismatch.
        if (!_infoClaimDetails.equals(_existingClaimDetails)) {
          // The message names the table and its entity class, then prints both layouts so the
          // differing column or index can be spotted by comparing the two blocks.
          return new RoomOpenHelper.ValidationResult(false, "claim_details(com.melrevan.mobile.data.models.claims.ClaimDetail).\n"
                  + " Expected:\n" + _infoClaimDetails + "\n"
                  + " Found:\n" + _existingClaimDetails);
        }
        // Sixteen expected columns, one for each column in the claim_line_items CREATE statement,
        // with id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsClaimLineItems = new HashMap<String, TableInfo.Column>(16);
        _columnsClaimLineItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimLineItems.put("claimNumber", new TableInfo.Column("claimNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimLineItems.put("dateOfService", new TableInfo.Column("dateOfService", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimLineItems.put("codeBilled", new TableInfo.Column("codeBilled", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimLineItems.put("codeBilledDescription", new TableInfo.Column("codeBilledDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimLineItems.put("billedAmount", new TableInfo.Column("billedAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimLineItems.put("auditPoSavings", new TableInfo.Column("auditPoSavings", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimLineItems.put("notCovered", new TableInfo.Column("notCovered", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimLineItems.put("allowedAmount", new TableInfo.Column("allowedAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimLineItems.put("patientDeductible", new TableInfo.Column("patientDeductible", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimLineItems.put("patientCoPay", new TableInfo.Column("patientCoPay", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimLineItems.put("percentPaid", new TableInfo.Column("percentPaid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimLineItems.put("paidAmount", new TableInfo.Column("paidAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimLineItems.put("patientMayOwe", new TableInfo.Column("patientMayOwe", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimLineItems.put("remarkCodes", new TableInfo.Column("remarkCodes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimLineItems.put("patientMayOweDisplay", new TableInfo.Column("patientMayOweDisplay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClaimLineItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClaimLineItems = new HashSet<TableInfo.Index>(1);
        // The false flag marks the index as non-unique, matching the plain CREATE INDEX used in
        // createAllTables; declaring it unique here would fail validation against that table.
        _indicesClaimLineItems.add(new TableInfo.Index("index_claim_line_items_claimNumber", false, Arrays.asList("claimNumber")));
        final TableInfo _infoClaimLineItems = new TableInfo("claim_line_items", _columnsClaimLineItems, _foreignKeysClaimLineItems, _indicesClaimLineItems);
        final TableInfo _existingClaimLineItems = TableInfo.read(db, "claim_line_items");
        if (!_infoClaimLineItems.equals(_existingClaimLineItems)) {
          return new RoomOpenHelper.ValidationResult(false, "claim_line_items(com.melrevan.mobile.data.models.claims.ClaimLineItem).\n"
                  + " Expected:\n" + _infoClaimLineItems + "\n"
                  + " Found:\n" + _existingClaimLineItems);
        }
        // Expected layout for claim_payments: six columns, id as key position 1, plus the
        // claimNumber index added below.
        final HashMap<String, TableInfo.Column> _columnsClaimPayments = new HashMap<String, TableInfo.Column>(6);
        _columnsClaimPayments.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimPayments.put("claimNumber", new TableInfo.Column("claimNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimPayments.put("paymentNumber", new TableInfo.Column("paymentNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimPayments.put("payeeName", new TableInfo.Column("payeeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimPayments.put("paymentDate", new TableInfo.Column("paymentDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimPayments.put("paymentAmount", new TableInfo.Column("paymentAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClaimPayments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClaimPayments = new HashSet<TableInfo.Index>(1);
        _indicesClaimPayments.add(new TableInfo.Index("index_claim_payments_claimNumber", false, Arrays.asList("claimNumber")));
        final TableInfo _infoClaimPayments = new TableInfo("claim_payments", _columnsClaimPayments, _foreignKeysClaimPayments, _indicesClaimPayments);
        final TableInfo _existingClaimPayments = TableInfo.read(db, "claim_payments");
        if (!_infoClaimPayments.equals(_existingClaimPayments)) {
          return new RoomOpenHelper.ValidationResult(false, "claim_payments(com.melrevan.mobile.data.models.claims.ClaimPayment).\n"
                  + " Expected:\n" + _infoClaimPayments + "\n"
                  + " Found:\n" + _existingClaimPayments);
        }
        // Expected layout for claim_remark_codes, mirroring its CREATE statement column for
        // column.
        final HashMap<String, TableInfo.Column> _columnsClaimRemarkCodes = new HashMap<String, TableInfo.Column>(4);
        _columnsClaimRemarkCodes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimRemarkCodes.put("claimNumber", new TableInfo.Column("claimNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimRemarkCodes.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimRemarkCodes.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClaimRemarkCodes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClaimRemarkCodes = new HashSet<TableInfo.Index>(1);
        _indicesClaimRemarkCodes.add(new TableInfo.Index("index_claim_remark_codes_claimNumber", false, Arrays.asList("claimNumber")));
        final TableInfo _infoClaimRemarkCodes = new TableInfo("claim_remark_codes", _columnsClaimRemarkCodes, _foreignKeysClaimRemarkCodes, _indicesClaimRemarkCodes);
        final TableInfo _existingClaimRemarkCodes = TableInfo.read(db, "claim_remark_codes");
        if (!_infoClaimRemarkCodes.equals(_existingClaimRemarkCodes)) {
          return new RoomOpenHelper.ValidationResult(false, "claim_remark_codes(com.melrevan.mobile.data.models.claims.ClaimRemarkCode).\n"
                  + " Expected:\n" + _infoClaimRemarkCodes + "\n"
                  + " Found:\n" + _existingClaimRemarkCodes);
        }
        // Expected layout for claim_list_items_received; no indices are expected, so this table is
        // checked on columns alone.
        final HashMap<String, TableInfo.Column> _columnsClaimListItemsReceived = new HashMap<String, TableInfo.Column>(10);
        _columnsClaimListItemsReceived.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimListItemsReceived.put("batchNumber", new TableInfo.Column("batchNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimListItemsReceived.put("batchSequenceNumber", new TableInfo.Column("batchSequenceNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimListItemsReceived.put("sourceFlag", new TableInfo.Column("sourceFlag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimListItemsReceived.put("sequenceNumber", new TableInfo.Column("sequenceNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimListItemsReceived.put("memberCode", new TableInfo.Column("memberCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The not-null flag is false only for claimCategory, because its CREATE statement omits
        // NOT NULL; every other column in this table is required.
        _columnsClaimListItemsReceived.put("claimCategory", new TableInfo.Column("claimCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimListItemsReceived.put("providerName", new TableInfo.Column("providerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimListItemsReceived.put("incurredDate", new TableInfo.Column("incurredDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimListItemsReceived.put("totalCharges", new TableInfo.Column("totalCharges", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClaimListItemsReceived = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClaimListItemsReceived = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClaimListItemsReceived = new TableInfo("claim_list_items_received", _columnsClaimListItemsReceived, _foreignKeysClaimListItemsReceived, _indicesClaimListItemsReceived);
        final TableInfo _existingClaimListItemsReceived = TableInfo.read(db, "claim_list_items_received");
        if (!_infoClaimListItemsReceived.equals(_existingClaimListItemsReceived)) {
          return new RoomOpenHelper.ValidationResult(false, "claim_list_items_received(com.melrevan.mobile.data.models.claims.ReceivedClaimListItem).\n"
                  + " Expected:\n" + _infoClaimListItemsReceived + "\n"
                  + " Found:\n" + _existingClaimListItemsReceived);
        }
        // Expected layout for claim_list_items, which shares most columns with the received table
        // but is validated independently.
        final HashMap<String, TableInfo.Column> _columnsClaimListItems = new HashMap<String, TableInfo.Column>(10);
        _columnsClaimListItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimListItems.put("claimNumber", new TableInfo.Column("claimNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimListItems.put("claimType", new TableInfo.Column("claimType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimListItems.put("sourceFlag", new TableInfo.Column("sourceFlag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimListItems.put("sequenceNumber", new TableInfo.Column("sequenceNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimListItems.put("memberCode", new TableInfo.Column("memberCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimListItems.put("claimCategory", new TableInfo.Column("claimCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimListItems.put("providerName", new TableInfo.Column("providerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimListItems.put("incurredDate", new TableInfo.Column("incurredDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClaimListItems.put("totalCharges", new TableInfo.Column("totalCharges", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClaimListItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClaimListItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClaimListItems = new TableInfo("claim_list_items", _columnsClaimListItems, _foreignKeysClaimListItems, _indicesClaimListItems);
        final TableInfo _existingClaimListItems = TableInfo.read(db, "claim_list_items");
        if (!_infoClaimListItems.equals(_existingClaimListItems)) {
          return new RoomOpenHelper.ValidationResult(false, "claim_list_items(com.melrevan.mobile.data.models.claims.ClaimListItem).\n"
                  + " Expected:\n" + _infoClaimListItems + "\n"
                  + " Found:\n" + _existingClaimListItems);
        }
        // Expected layout for flex_balances: twelve columns, dates and the two id-like fields
        // stored as INTEGER, amounts as REAL.
        final HashMap<String, TableInfo.Column> _columnsFlexBalances = new HashMap<String, TableInfo.Column>(12);
        _columnsFlexBalances.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlexBalances.put("flexYear", new TableInfo.Column("flexYear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlexBalances.put("accountTypeId", new TableInfo.Column("accountTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlexBalances.put("accountTypeDescription", new TableInfo.Column("accountTypeDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlexBalances.put("planStartDate", new TableInfo.Column("planStartDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlexBalances.put("planEndDate", new TableInfo.Column("planEndDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlexBalances.put("remainingBalance", new TableInfo.Column("remainingBalance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlexBalances.put("annualElection", new TableInfo.Column("annualElection", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlexBalances.put("depositPostedToDate", new TableInfo.Column("depositPostedToDate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlexBalances.put("eligibleAmountToDate", new TableInfo.Column("eligibleAmountToDate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlexBalances.put("claimsDeniedToDate", new TableInfo.Column("claimsDeniedToDate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlexBalances.put("claimsPaidToDate", new TableInfo.Column("claimsPaidToDate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlexBalances = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlexBalances = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlexBalances = new TableInfo("flex_balances", _columnsFlexBalances, _foreignKeysFlexBalances, _indicesFlexBalances);
        final TableInfo _existingFlexBalances = TableInfo.read(db, "flex_balances");
        if (!_infoFlexBalances.equals(_existingFlexBalances)) {
          return new RoomOpenHelper.ValidationResult(false, "flex_balances(com.melrevan.mobile.data.models.flex.FlexibleSpendingAccount).\n"
                  + " Expected:\n" + _infoFlexBalances + "\n"
                  + " Found:\n" + _existingFlexBalances);
        }
        // Reached only when all seven tables matched; a null message is allowed because it is
        // shown only on failure.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e3a7d20a22a90fa559ca113ac6801eaf", "6f870fe056f9fa7ca626b2512f62a329");
    // Combines the app context, database file name and the callback above into the configuration
    // the SQLite helper factory expects.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the Room builder configuration, so the concrete SQLite helper is
    // chosen by the builder rather than here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes notify observers; a table missing from this list would never
  // trigger re-queries of DAO results that read from it.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no FTS tables exist; the map would otherwise point shadow tables at the table
    // observers actually watch.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The seven names must match the table names in createAllTables exactly, as observers look
    // tables up by these strings.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "claim_details","claim_line_items","claim_payments","claim_remark_codes","claim_list_items_received","claim_list_items","flex_balances");
  }

  // Deletes every row from all seven tables while keeping the schema, then compacts the database
  // file.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, so callers must run this from a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Wrapping all seven deletes in one transaction means either every table is emptied or, if a
      // delete fails, none of them is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `claim_details`");
      _db.execSQL("DELETE FROM `claim_line_items`");
      _db.execSQL("DELETE FROM `claim_payments`");
      _db.execSQL("DELETE FROM `claim_remark_codes`");
      _db.execSQL("DELETE FROM `claim_list_items_received`");
      _db.execSQL("DELETE FROM `claim_list_items`");
      _db.execSQL("DELETE FROM `flex_balances`");
      // Marks the deletes for commit; without this, endTransaction in the finally block rolls them
      // back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction opened above is always
      // closed and not left holding the connection.
      super.endTransaction();
      // A full checkpoint copies pending write-ahead log pages into the main file before
      // vacuuming; the returned cursor is closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so this is skipped when the caller had an
      // outer transaction open, in which case endTransaction above only ended the nested level.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the fast path returns the cached DAO without locking, and the
  // locked path re-checks so two racing threads still end up sharing one instance.
  @Override
  public ClaimDetailDao claimDetailDao() {
    // Common case after the first call; the volatile read makes this check safe without taking the
    // lock.
    if (_claimDetailDao != null) {
      return _claimDetailDao;
    } else {
      // Locks on the database object itself, the same monitor the other two getters use, so
      // creating one DAO briefly blocks first-time creation of the others.
      synchronized(this) {
        // Re-checked under the lock because another thread may have created the DAO between the
        // unsynchronized check and acquiring the lock.
        if(_claimDetailDao == null) {
          _claimDetailDao = new ClaimDetailDao_Impl(this);
        }
        return _claimDetailDao;
      }
    }
  }

  // Same lazy, once-per-database creation as claimDetailDao, for the claim list DAO.
  @Override
  public ClaimListDao claimListDao() {
    if (_claimListDao != null) {
      return _claimListDao;
    } else {
      synchronized(this) {
        if(_claimListDao == null) {
          _claimListDao = new ClaimListDao_Impl(this);
        }
        return _claimListDao;
      }
    }
  }

  // Same lazy, once-per-database creation as claimDetailDao, for the flexible spending DAO; each
  // DAO receives this database object, so all three share its connection and invalidation tracker.
  @Override
  public FlexibleSpendingDao flexibleSpendingDao() {
    if (_flexibleSpendingDao != null) {
      return _flexibleSpendingDao;
    } else {
      synchronized(this) {
        if(_flexibleSpendingDao == null) {
          _flexibleSpendingDao = new FlexibleSpendingDao_Impl(this);
        }
        return _flexibleSpendingDao;
      }
    }
  }
}
