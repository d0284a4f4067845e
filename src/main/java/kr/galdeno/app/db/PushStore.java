/*
 * Keeps received push messages in a one-table SQLite database named push_list. DbHelper creates
 * the table the first time the database is opened. insert adds a row whose _id and insert_time
 * SQLite fills in, getAll returns every row newest first, and deleteByIds or clearAll remove rows.
 * getAll hands its open Cursor to the caller, who must close it.
 */
package kr.galdeno.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import kr.galdeno.app.data.PushMsg;
import kr.galdeno.app.util.Logger;

public class PushStore {

    private DbHelper helper;

    public PushStore(Context context) {
        if (helper == null) {
            helper = new DbHelper(context);
        }
    }

    public void close() {
        if (helper != null) helper.close();
    }

    public void clearAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("delete from push");
    }

    public void deleteByIds(List<Integer> ids) {
        if (ids == null || ids.size() == 0) return;
        SQLiteDatabase db = helper.getWritableDatabase();
        for (int i = 0; i < ids.size(); i++) {
            // delete returns the number of rows it removed, which is 0 or 1 because _id is the
            // primary key; that count is what gets logged.
            int result = db.delete("push", "_id = ? ", new String[]{String.valueOf(ids.get(i))});
            Logger.info("PushStore", "delete _id : " + result);
        }
        db.close();
    }

    public Cursor getAll() {
        SQLiteDatabase db = helper.getReadableDatabase();
        return db.rawQuery("SELECT * FROM push ORDER BY insert_time DESC", null);
    }

    public long insert(PushMsg msg) {
        SQLiteDatabase db = null;
        long id;
        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("type", msg.getType());
            values.put("title", msg.getTitle());
            values.put("message", msg.getMessage());
            values.put("img_url", msg.getImgurl());
            values.put("page_link", msg.getPageLink());
            // insert returns the new row id, or -1 when SQLite rejects the row.
            id = db.insert("push", null, values);
        } finally {
            db.close();
        }
        return id;
    }

    class DbHelper extends SQLiteOpenHelper {
        public DbHelper(Context context) {
            super(context, "push_list", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // insert_time defaults to local time in the text form YYYY-MM-DD HH:MM:SS, which sorts
            // in time order for getAll.
            db.execSQL("CREATE TABLE push( _id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, insert_time DATETIME DEFAULT (datetime('now','localtime')), title TEXT, message TEXT, img_url TEXT, page_link TEXT );");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
