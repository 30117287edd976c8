/*
 * Stores three SQLite tables keyed by video id: watch history, hidden videos and saved playback
 * positions. Each method opens the database through the helper, runs one statement, and returns
 * either a Cursor for reads or a boolean or count for writes. Callers own every returned Cursor
 * and must close it. Because video_id is the primary key in each table, the insert methods fail
 * for an id that is already present, and the matching update methods are the way to change an
 * existing row.
 */
package com.galdenix.myvideoplayer.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Read only in the constructor, so changing it affects only helpers created afterwards.
     */
    public static String DATABASE_NAME = "DATABASE.db";

    public DatabaseHelper(Context context) {
        // Version 2; raising this number makes SQLiteOpenHelper run onUpgrade on existing
        // databases the next time one is opened.
        super(context, DATABASE_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY on video_id allows at most one row per video in each table.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS table_history(video_id INTEGER PRIMARY KEY, title TEXT, thumb TEXT, date TEXT)"
        );
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS table_hidden(video_id INTEGER PRIMARY KEY, title TEXT, thumb TEXT, created_date TEXT)"
        );
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS table_video_time(video_id INTEGER PRIMARY KEY, seek INTEGER)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the seek table is dropped, so saved positions are lost on upgrade. onCreate then
        // recreates just that table, because IF NOT EXISTS skips the history and hidden tables,
        // which keep their rows.
        db.execSQL("DROP TABLE IF EXISTS table_video_time");
        onCreate(db);
    }

    ////////////////////////////////////////////////////////////////////
    //HIDDEN
    //Remove from hidden
    public boolean removeHidden(long videoId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // True only if a row matched; an id that is not hidden gives false.
        int result = db.delete("table_hidden", "video_id =?", new String[]{String.valueOf(videoId)});
        return result > 0;
    }

    //Get hidden video
    public Cursor getHiddenVideo(long videoId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Yields zero or one row, since video_id is the primary key.
        Cursor cursor = db.rawQuery("select * from table_hidden WHERE video_id =?", new String[]{String.valueOf(videoId)});
        return cursor;
    }

    //Save to hidden
    public boolean insertHidden(long video_id, String title, String thumb, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("video_id", video_id);
        contentValues.put("title", title);
        contentValues.put("thumb", thumb);
        contentValues.put("created_date", date);
        // insert returns -1 on failure, including when the id is already hidden, so a second call
        // for the same id returns false and leaves the first row unchanged.
        long result = db.insert("table_hidden", null, contentValues);
        return result != -1;
    }

    public Cursor getHiddenVideos() {
        SQLiteDatabase db = this.getReadableDatabase();
        // created_date is TEXT, so this is string order; newest comes first only if the stored
        // format sorts lexically, such as year-first digits.
        Cursor cursor = db.rawQuery("select * from table_hidden ORDER BY created_date DESC", null);
        return cursor;
    }
    /////////////////////////////////////////////////////////////////////


    ////////////////////////////////////////////////////////////////
    //HISTORY
    //Empty History
    public int emptyHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row; returns the number removed, which is 0 for an
        // empty table.
        return db.delete("table_history", null, null);
    }

    //Remove from history
    public boolean removeHistory(long videoId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int result = db.delete("table_history", "video_id =?", new String[]{String.valueOf(videoId)});
        return result > 0;
    }

    //Get Resumed Time
    public Cursor getVideoTime(long videoId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from table_video_time WHERE video_id =?", new String[]{String.valueOf(videoId)});
        return cursor;
    }

    //Save Seek Time
    public boolean saveVideoTime(long _id, int time) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("video_id", _id);
        contentValues.put("seek", time);
        // Returns false if a position for this id already exists; updateVideoTime changes an
        // existing row.
        long result = db.insert("table_video_time", null, contentValues);
        return result != -1;
    }

    //UPdate Seek Time
    public boolean updateVideoTime(long id, int time) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("video_id", id);
        // video_id is set to the same value used in the where clause, so the key itself stays
        // unchanged.
        cv.put("seek", time);
        // Reports whether a row matched, so the caller inserts one when none exists yet.
        return db.update("table_video_time", cv, "video_id = ?", new String[]{String.valueOf(id)}) > 0;
    }
    ////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////////////
    //ADD HISTORY
    public boolean insertHistory(long video_id, String title, String thumb, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("video_id", video_id);
        contentValues.put("title", title);
        contentValues.put("thumb", thumb);
        contentValues.put("date", date);
        // Re-adding a video already in history returns false here; updateHistory changes an
        // existing row instead.
        long result = db.insert("table_history", null, contentValues);
        return result != -1;
    }

    //UPDATE HISTORY
    public boolean updateHistory(long id, String title, String thumb, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("video_id", id);
        cv.put("title", title);
        cv.put("date", date);
        // Only title and date are written, so the stored thumb keeps its inserted value. The row
        // count is discarded, and the method returns true even when no row matched.
        db.update("table_history", cv, "video_id = ?", new String[]{String.valueOf(id)});
        return true;
    }

    //GET HISTORY
    public Cursor getHistory() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Sorted by the date text, with the same string-order rule as the hidden list.
        Cursor cursor = db.rawQuery("select * from table_history ORDER BY date DESC", null);
        return cursor;
    }
    ///////////////////////////////////////////////////////////////////

}
