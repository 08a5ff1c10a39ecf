/*
 * Reads and writes comment notifications in the comment_notify table, turning each row into a
 * CommentNotice through fromCursor and back through toContentValues. Every public method takes its
 * own database reference from DatabaseHelper and closes it in finally, so callers need no open or
 * close order. Reads come newest comment_id first in pages of 20: getLatestComments gives the
 * first page, and getCommentsBefore, given the smallest comment_id already shown, gives the next.
 * Inserts run in one transaction with trimOldComments, so a committed insert leaves at most 200
 * rows. Errors are printed and swallowed, so callers see -1, false or a short list instead of an
 * exception.
 */
package com.telverex.ziyou.tools.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telverex.ziyou.model.CommentNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores comment notifications as CommentNotice rows. fromCursor and toContentValues must use the same
 * field-to-column pairing.
 */
public class CommentNotifyDao
{
  /**
   * Created on first getInstance call; the DAO keeps no other state, and its synchronized methods
   * all lock on this one object.
   */
  private static CommentNotifyDao instance = null;

  public static CommentNotifyDao getInstance() {
    if (instance == null) {
      instance = new CommentNotifyDao();
    }
    return instance;
  }

  /**
   * Reads the row the cursor is on, so the caller must already have moved it there. _id is not
   * copied, so rows are found again by comment_id.
   */
  private CommentNotice fromCursor(Cursor c)
  {
    CommentNotice comment = new CommentNotice();
    comment.setContentId(c.getInt(c.getColumnIndex("content_id")));
    comment.setCommentId(c.getInt(c.getColumnIndex("comment_id")));
    comment.setContent(c.getString(c.getColumnIndex("content")));
    comment.setComment(c.getString(c.getColumnIndex("comment")));
    comment.setIsRead(c.getInt(c.getColumnIndex("is_read")));
    comment.setType(c.getInt(c.getColumnIndex("type")));
    comment.setTimestamp(c.getInt(c.getColumnIndex("timestamp")));
    comment.setImageUrl(c.getString(c.getColumnIndex("head_icon_url")));
    return comment;
  }

  public synchronized List<CommentNotice> getLatestComments()
  {
    SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
    List<CommentNotice> result = new ArrayList<>();
    // The first page has the 20 highest comment_id values; an empty table gives an empty list.
    Cursor c = db.rawQuery("select * from comment_notify order by comment_id desc limit 20", null);
    try {
      while (c.moveToNext()) {
        result.add(fromCursor(c));
      }
    } catch (Exception e) {
      // A failure partway through returns the rows read so far.
      e.printStackTrace();
    } finally {
      c.close();
      db.close();
    }
    return result;
  }

  public synchronized List<CommentNotice> getCommentsBefore(int commentId)
  {
    SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
    List<CommentNotice> result = new ArrayList<>();
    // Uses a strict less-than: if the last page ended at comment_id 105, passing 105 returns 104
    // and lower, up to 20 rows.
    Cursor c = db.rawQuery("select * from comment_notify where comment_id < " + commentId + " order by comment_id desc limit 20", null);
    try {
      while (c.moveToNext()) {
        result.add(fromCursor(c));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      c.close();
      db.close();
    }
    return result;
  }

  public synchronized int insertComment(CommentNotice comment)
  {
    int cid = -1;
    SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
    try {
      db.beginTransaction();
      // insert returns the new _id, not comment_id, or -1 if SQLite rejects the row.
      cid = (int)db.insert("comment_notify", null, toContentValues(comment));
      // Trimming inside the same transaction makes the insert and the trim commit or roll back
      // together.
      trimOldComments(db);
      db.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // If setTransactionSuccessful was not reached, this rolls back both the insert and the trim.
      db.endTransaction();
      db.close();
    }
    return cid;
  }

  public synchronized void insertComments(List<CommentNotice> comments)
  {
    SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
    try {
      db.beginTransaction();
      // insert returns -1 instead of throwing for a row it cannot add, so the other rows still
      // commit. A null list throws, and the whole transaction rolls back.
      for (CommentNotice c : comments) {
        db.insert("comment_notify", null, toContentValues(c));
      }
      // Trims once after the whole batch, so the batch can briefly push the table past 200 rows
      // before the trim.
      trimOldComments(db);
      db.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      db.endTransaction();
      db.close();
    }
  }

  /**
   * _id is left out so SQLite's autoincrement assigns it. fromCursor must read the same columns.
   */
  private ContentValues toContentValues(CommentNotice comment)
  {
    ContentValues values = new ContentValues();
    values.put("content_id", comment.getContentId());
    values.put("comment_id", comment.getCommentId());
    values.put("content", comment.getContent());
    values.put("comment", comment.getComment());
    values.put("is_read", comment.getIsRead());
    values.put("type", comment.getType());
    values.put("timestamp", comment.getTimestamp());
    values.put("head_icon_url", comment.getImageUrl());
    return values;
  }

  /**
   * Writes the given CommentNotice's isRead into is_read for every row with its comment_id. It does not
   * force the value to 1.
   */
  public synchronized void markAsRead(CommentNotice comment)
  {
    SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
    try {
      ContentValues values = new ContentValues();
      values.put("is_read", comment.getIsRead());
      // Updates every row sharing this comment_id; if none match, nothing changes.
      db.update("comment_notify", values, "comment_id=?", new String[]{ Integer.toString(comment.getCommentId()) });
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      db.close();
    }
  }

  public synchronized void markAllAsRead()
  {
    SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
    try {
      ContentValues values = new ContentValues();
      values.put("is_read", 1);
      // Touches only rows whose is_read is 0; rows holding any other value keep it.
      db.update("comment_notify", values, "is_read=0", null);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      db.close();
    }
  }

  public synchronized boolean deleteComment(CommentNotice comment)
  {
    int res = -1;
    SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
    try {
      res = db.delete("comment_notify", "comment_id=?", new String[]{ Integer.toString(comment.getCommentId()) });
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      db.close();
    }
    // True when at least one row was deleted. Duplicate comment_id rows are all removed together.
    return res > 0;
  }

  // Keeps only the newest 200 rows
  private synchronized void trimOldComments(SQLiteDatabase db) throws Exception
  {
    Cursor c = db.rawQuery("select * from comment_notify", null);
    int count = c.getCount();
    if (count > 200) {
      // Relies on rows coming back in ascending _id order. With 205 rows it moves to position 4,
      // the fifth-oldest row, and deleting every _id up to that row's _id removes five rows,
      // leaving 200.
      c.moveToPosition(count - 200 - 1);
      int id = c.getInt(c.getColumnIndex("_id"));
      db.execSQL("delete from comment_notify where _id <= " + id);
    }
    c.close();
  }
}
