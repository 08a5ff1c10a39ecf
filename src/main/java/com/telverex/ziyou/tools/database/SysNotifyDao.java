/*
 * Stores system notices in sys_notify and reads them back as SysNotice objects. Each method takes
 * a fresh reference from DatabaseHelper and closes it in finally. getAllNotices returns every row,
 * newest _id first. insertNotice adds one row and trims the table to its newest 200 in the same
 * transaction. deleteNotice removes one row by _id, deleteAllNotices empties the table, and errors
 * are printed and swallowed, giving -1, false or a short list.
 */
package com.telverex.ziyou.tools.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telverex.ziyou.model.SysNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores system notices as SysNotice rows. rowId holds _id, timeText holds timeToShow and targetId
 * holds bar_notice_id; the other fields hold the columns of their names.
 */
public class SysNotifyDao
{
  private static SysNotifyDao instance = null;

  public static SysNotifyDao getInstance() {
    if (instance == null) {
      instance = new SysNotifyDao();
    }
    return instance;
  }

  public synchronized List<SysNotice> getAllNotices()
  {
    SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
    List<SysNotice> result = new ArrayList<>();
    // There is no limit; after any insert the table holds at most 200 rows.
    Cursor c = db.rawQuery("select * from sys_notify order by _id desc", null);
    try {
      while (c.moveToNext()) {
        SysNotice notice = new SysNotice();
        // rowId carries _id so deleteNotice can find the row again.
        notice.setRowId(c.getInt(c.getColumnIndex("_id")));
        notice.setTitle(c.getString(c.getColumnIndex("title")));
        notice.setContent(c.getString(c.getColumnIndex("content")));
        notice.setTimeText(c.getString(c.getColumnIndex("timeToShow")));
        notice.setType(c.getInt(c.getColumnIndex("type")));
        notice.setAllow(c.getInt(c.getColumnIndex("allow")));
        notice.setTargetId(c.getInt(c.getColumnIndex("bar_notice_id")));
        notice.setUrl(c.getString(c.getColumnIndex("url")));
        result.add(notice);
      }
    } catch (Exception e) {
      // A failure partway through returns the notices built so far.
      e.printStackTrace();
    } finally {
      c.close();
      db.close();
    }
    return result;
  }

  public synchronized int insertNotice(SysNotice notice)
  {
    int cid = -1;
    SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
    try {
      db.beginTransaction();
      // rowId is not written; SQLite assigns _id by autoincrement.
      ContentValues values = new ContentValues();
      values.put("title", notice.getTitle());
      values.put("content", notice.getContent());
      values.put("timeToShow", notice.getTimeText());
      values.put("type", notice.getType());
      values.put("allow", notice.getAllow());
      values.put("bar_notice_id", notice.getTargetId());
      values.put("url", notice.getUrl());
      // The new _id, or -1 on failure. A caller can store it as rowId so that deleteNotice can
      // find the row.
      cid = (int)db.insert("sys_notify", null, values);
      // Runs in the insert's transaction, so a failed trim also rolls back the new row.
      trimOldNotices(db);
      db.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      db.endTransaction();
      db.close();
    }
    return cid;
  }

  public synchronized boolean deleteNotice(SysNotice notice) {
    int res = -1;
    SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
    try {
      // Matches on rowId as _id, so the SysNotice must come from getAllNotices or carry the id
      // returned by insertNotice.
      res = db.delete("sys_notify", "_id=?", new String[]{ Integer.toString(notice.getRowId()) });
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      db.close();
    }
    return res > 0;
  }

  public synchronized boolean deleteAllNotices() {
    int res = -1;
    SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
    try {
      // A null where clause deletes all rows. An already empty table returns false.
      res = db.delete("sys_notify", null, null);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      db.close();
    }
    return res > 0;
  }

  // Keeps only the newest 200 rows
  private synchronized void trimOldNotices(SQLiteDatabase db) throws Exception
  {
    Cursor c = db.rawQuery("select * from sys_notify", null);
    int count = c.getCount();
    if (count > 200) {
      // With 201 rows this moves to position 0 and deletes just the oldest row. It relies on rows
      // coming back in ascending _id order.
      c.moveToPosition(count - 200 - 1);
      int id = c.getInt(c.getColumnIndex("_id"));
      db.execSQL("delete from sys_notify where _id <= " + id);
    }
    c.close();
  }
}
