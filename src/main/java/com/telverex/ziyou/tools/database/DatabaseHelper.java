/*
 * A process-wide SQLiteOpenHelper that creates and upgrades the app database holding sys_notify
 * and comment_notify. DAOs get connections only through getInstance and the overridden
 * getWritableDatabase and getReadableDatabase. Each of these adds a reference that the caller
 * gives back with close. onCreate builds both tables at the current version, and onUpgrade applies
 * each version step from oldVersion + 1 to newVersion in turn.
 */
package com.telverex.ziyou.tools.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telverex.ziyou.application.AppEngine;

public class DatabaseHelper extends SQLiteOpenHelper
{
  public  static final String databaseName = "ziyou_db";
  /**
   * Raising this needs a matching case in onUpgrade, or existing installs get no schema change.
   */
  public  static final int databaseVersion = 2;

  private static DatabaseHelper instance = null;

  /**
   * Built from AppEngine.getAppContext() on the first call. The method is synchronized so that
   * only one helper is made.
   */
  public static synchronized DatabaseHelper getInstance() {
    if (instance == null) {
      instance = new DatabaseHelper(AppEngine.getAppContext());
    }
    return instance;
  }

  private DatabaseHelper(Context context) {
    super(context, databaseName, null, databaseVersion);
  }

  @Override
  public void onCreate(SQLiteDatabase db)
  {
    // Both tables are created in one transaction, so they are created together or not at all.
    db.beginTransaction();
    try {
      db.execSQL("create table if not exists sys_notify("
              + "_id integer primary key autoincrement, title varchar, content varchar, timeToShow varchar, "
              + "type integer, url varchar, bar_notice_id integer, allow integer)");

      db.execSQL("create table if not exists comment_notify("
              + "_id integer primary key autoincrement, content_id integer, comment_id integer, content varchar, comment varchar, "
              + "is_read integer, type integer, timestamp integer, head_icon_url varchar)");

      db.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Going from 1 to 2 runs case 2 once. A version with no case does nothing.
    for (int version = oldVersion + 1; version <= newVersion; version++) {
      switch (version) {
        case 2:
          // Adds comment_notify and rebuilds sys_notify with the new columns, keeping the old rows
          db.beginTransaction();
          try {
            db.execSQL("create table if not exists comment_notify("
                    + "_id integer primary key autoincrement, content_id integer, comment_id integer, content varchar, comment varchar, "
                    + "is_read integer, type integer, timestamp integer, head_icon_url varchar)");

            // SQLite cannot add several columns and keep the layout in one step, so the table is
            // renamed, rebuilt and refilled.
            db.execSQL("alter table sys_notify rename to sys_notify_temp");

            db.execSQL("create table if not exists sys_notify("
                    + "_id integer primary key autoincrement, title varchar, content varchar, timeToShow varchar, "
                    + "type integer, url varchar, bar_notice_id integer, allow integer)");

            // Only the four old columns are copied. type, url, bar_notice_id and allow are null
            // for old rows. Keeping _id keeps their order for trimming and deletion.
            db.execSQL("insert into sys_notify "
                    + "(_id, title, content, timeToShow) "
                    + "select _id, title, content, timeToShow from sys_notify_temp");

            db.execSQL("drop table if exists sys_notify_temp");

            db.setTransactionSuccessful();
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            db.endTransaction();
          }
          break;
      }
    }
  }

  @Override
  public synchronized SQLiteDatabase getWritableDatabase() {
    SQLiteDatabase db = super.getWritableDatabase();
    // Each caller closes what it gets; one reference each keeps the shared database open for the others.
    db.acquireReference();
    return db;
  }

  @Override
  public synchronized SQLiteDatabase getReadableDatabase() {
    SQLiteDatabase db = super.getReadableDatabase();
    // Takes the same extra reference as getWritableDatabase, so read paths must close what they
    // get too.
    db.acquireReference();
    return db;
  }
}
