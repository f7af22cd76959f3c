/*
 * Implements the content-item DAO over a RoomDatabase. The constructor builds an insertion adapter
 * that binds eight values for INSERT OR REPLACE, plus a shared DELETE statement; each insert list
 * and each delete runs in its own transaction. The three read methods differ only in their WHERE
 * clause and bound arguments. Each one binds its filters into a pooled query, maps every row to a
 * ContentItem through the seven-argument constructor, sets the id afterwards, and closes its
 * cursor and releases its query in a finally block.
 */
package com.melrevan.mobile.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrevan.mobile.data.models.content.ContentItem;

import java.util.ArrayList;
import java.util.List;

public final class ContentItemDAO_Impl implements ContentItemDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContentItem> __insertionAdapterOfContentItem;

  /**
   * Created once and reused by deleteAllContent through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllContent;

  public ContentItemDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentItem = new EntityInsertionAdapter<ContentItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the key when id is an integer
        // primary key. Under OR REPLACE, a nonzero id that already exists deletes the old row and
        // inserts this one in its place.
        return "INSERT OR REPLACE INTO `content_items` (`id`,`collection_name`,`user_type`,`area_name`,`function_name`,`state_name`,`item_identifier`,`item_content`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContentItem entity) {
        // Values are bound 1-based, in the column order of createQuery. bindString does not accept
        // null, so each string field is tested first and bound as NULL when it is missing.
        statement.bindLong(1, entity.getId());
        if (entity.getCollectionName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCollectionName());
        }
        if (entity.getUserTypeName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserTypeName());
        }
        if (entity.getAreaName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAreaName());
        }
        if (entity.getFunctionName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFunctionName());
        }
        if (entity.getStateName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getStateName());
        }
        if (entity.getItemIdentifier() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getItemIdentifier());
        }
        if (entity.getItemContent() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getItemContent());
        }
      }
    };
    this.__preparedStmtOfDeleteAllContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM content_items";
        return _query;
      }
    };
  }

  @Override
  public void insertContentItems(final List<ContentItem> contentItems) {
    // The whole list is inserted in one transaction. If any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back the rows written before it. An empty list commits
    // nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContentItem.insert(contentItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllContent() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after
    // endTransaction in the finally block, so it is freed for the next call even if the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllContent.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, and that count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllContent.release(_stmt);
    }
  }

  @Override
  public List<ContentItem> getContentCollection(final String collectionName) {
    final String _sql = "SELECT * FROM content_items WHERE collection_name = ?";
    // A pooled query with one argument, released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null collectionName binds NULL, and collection_name = NULL is never true, so the call
    // returns an empty list.
    if (collectionName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionName);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory and takes no cancellation signal; it stays open until
    // the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name, so the column order of SELECT * does not matter. A
      // missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_name");
      final int _cursorIndexOfUserTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "area_name");
      final int _cursorIndexOfFunctionName = CursorUtil.getColumnIndexOrThrow(_cursor, "function_name");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "state_name");
      final int _cursorIndexOfItemIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "item_identifier");
      final int _cursorIndexOfItemContent = CursorUtil.getColumnIndexOrThrow(_cursor, "item_content");
      // The list is sized from getCount, and no match gives an empty list. Rows come back in no
      // fixed order, because the query has no ORDER BY.
      final List<ContentItem> _result = new ArrayList<ContentItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContentItem _item;
        final String _tmpCollectionName;
        _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
        final String _tmpUserTypeName;
        _tmpUserTypeName = _cursor.getString(_cursorIndexOfUserTypeName);
        final String _tmpAreaName;
        _tmpAreaName = _cursor.getString(_cursorIndexOfAreaName);
        final String _tmpFunctionName;
        _tmpFunctionName = _cursor.getString(_cursorIndexOfFunctionName);
        final String _tmpStateName;
        _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
        final String _tmpItemIdentifier;
        _tmpItemIdentifier = _cursor.getString(_cursorIndexOfItemIdentifier);
        final String _tmpItemContent;
        _tmpItemContent = _cursor.getString(_cursorIndexOfItemContent);
        // id is not a constructor argument, so it is read as an int and set after construction.
        _item = new ContentItem(_tmpCollectionName,_tmpUserTypeName,_tmpAreaName,_tmpFunctionName,_tmpStateName,_tmpItemIdentifier,_tmpItemContent);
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
  public List<ContentItem> getContentCollectionArea(final String collectionName, final String areaName) {
    final String _sql = "SELECT * FROM content_items WHERE collection_name = ? AND area_name = ?";
    // Two arguments are bound in the order of the WHERE clause: collection first, then area.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (collectionName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionName);
    }
    _argIndex = 2;
    // A null areaName makes the whole query match nothing, for the same SQL NULL reason as the
    // collection filter.
    if (areaName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, areaName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_name");
      final int _cursorIndexOfUserTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "area_name");
      final int _cursorIndexOfFunctionName = CursorUtil.getColumnIndexOrThrow(_cursor, "function_name");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "state_name");
      final int _cursorIndexOfItemIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "item_identifier");
      final int _cursorIndexOfItemContent = CursorUtil.getColumnIndexOrThrow(_cursor, "item_content");
      final List<ContentItem> _result = new ArrayList<ContentItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContentItem _item;
        final String _tmpCollectionName;
        _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
        final String _tmpUserTypeName;
        _tmpUserTypeName = _cursor.getString(_cursorIndexOfUserTypeName);
        final String _tmpAreaName;
        _tmpAreaName = _cursor.getString(_cursorIndexOfAreaName);
        final String _tmpFunctionName;
        _tmpFunctionName = _cursor.getString(_cursorIndexOfFunctionName);
        final String _tmpStateName;
        _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
        final String _tmpItemIdentifier;
        _tmpItemIdentifier = _cursor.getString(_cursorIndexOfItemIdentifier);
        final String _tmpItemContent;
        _tmpItemContent = _cursor.getString(_cursorIndexOfItemContent);
        _item = new ContentItem(_tmpCollectionName,_tmpUserTypeName,_tmpAreaName,_tmpFunctionName,_tmpStateName,_tmpItemIdentifier,_tmpItemContent);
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
  public List<ContentItem> getContentItems(final String userTypeName, final String areaName,
      final String functionName, final String stateName) {
    // This query filters by user type, area, function and state but not by collection, so matching
    // items from different collections are all returned together.
    final String _sql = "SELECT * FROM content_items WHERE user_type = ? AND area_name = ? AND function_name = ? AND state_name = ?";
    // Four arguments are bound as 1 to 4 in WHERE order, and any null one leaves the result empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userTypeName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userTypeName);
    }
    _argIndex = 2;
    if (areaName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, areaName);
    }
    _argIndex = 3;
    if (functionName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, functionName);
    }
    _argIndex = 4;
    if (stateName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stateName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_name");
      final int _cursorIndexOfUserTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "area_name");
      final int _cursorIndexOfFunctionName = CursorUtil.getColumnIndexOrThrow(_cursor, "function_name");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "state_name");
      final int _cursorIndexOfItemIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "item_identifier");
      final int _cursorIndexOfItemContent = CursorUtil.getColumnIndexOrThrow(_cursor, "item_content");
      final List<ContentItem> _result = new ArrayList<ContentItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContentItem _item;
        final String _tmpCollectionName;
        _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
        final String _tmpUserTypeName;
        _tmpUserTypeName = _cursor.getString(_cursorIndexOfUserTypeName);
        final String _tmpAreaName;
        _tmpAreaName = _cursor.getString(_cursorIndexOfAreaName);
        final String _tmpFunctionName;
        _tmpFunctionName = _cursor.getString(_cursorIndexOfFunctionName);
        final String _tmpStateName;
        _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
        final String _tmpItemIdentifier;
        _tmpItemIdentifier = _cursor.getString(_cursorIndexOfItemIdentifier);
        final String _tmpItemContent;
        _tmpItemContent = _cursor.getString(_cursorIndexOfItemContent);
        _item = new ContentItem(_tmpCollectionName,_tmpUserTypeName,_tmpAreaName,_tmpFunctionName,_tmpStateName,_tmpItemIdentifier,_tmpItemContent);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether the mapping finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
