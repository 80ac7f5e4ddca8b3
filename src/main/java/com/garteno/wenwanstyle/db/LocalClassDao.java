/*
 * Keeps the user's chosen categories in a small SQLite table. Each instance owns its own open
 * helper, which creates the table on first use. insert replaces rows by the unique secondType, and
 * queryAll returns rows in _id order.
 */
package com.garteno.wenwanstyle.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garteno.wenwanstyle.entity.classify.PersonClassData;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户选中的商品分类，保存在本地表里
 */
public class LocalClassDao {
    private static final String TABLE = "local_class";
    private final DbOpenHelper helper;

    public LocalClassDao(Context context) {
        helper = new DbOpenHelper(context);
    }

    /** 同一个 secondType 只保留一条 */
    public void insert(PersonClassData data) {
        ContentValues values = new ContentValues();
        values.put("secondType", data.getSecondType());
        values.put("classifyName", data.getClassifyName());
        values.put("classifyImg", data.getClassifyImg());
        values.put("classifyImgMin", data.getClassifyImgMin());
        // replace deletes any row with the same secondType before inserting, so re-adding a
        // category gives it a new _id and moves it to the end of queryAll; null secondTypes are
        // never merged, because SQLite treats NULLs as distinct.
        helper.getWritableDatabase().replace(TABLE, null, values);
    }

    public void deleteOne(String secondType) {
        // Removes at most one row, since secondType is unique; an unknown value deletes nothing.
        helper.getWritableDatabase().delete(TABLE, "secondType = ?", new String[]{secondType});
    }

    public void deleteAll() {
        // A null where clause deletes every row but keeps the table.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    public List<PersonClassData> queryAll() {
        List<PersonClassData> list = new ArrayList<PersonClassData>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"secondType", "classifyName", "classifyImg", "classifyImgMin"},
                null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            PersonClassData data = new PersonClassData();
            // The indexes follow the projection order above, not the table's column order.
            data.setSecondType(cursor.getString(0));
            data.setClassifyName(cursor.getString(1));
            data.setClassifyImg(cursor.getString(2));
            data.setClassifyImgMin(cursor.getString(3));
            list.add(data);
        }
        cursor.close();
        return list;
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        DbOpenHelper(Context context) {
            // Raising this version calls onUpgrade, which does nothing, so the existing table
            // keeps its old schema.
            super(context, "local_class.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The AUTOINCREMENT _id gives queryAll its order, and UNIQUE on secondType is what
            // makes insert replace.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " secondType TEXT UNIQUE, classifyName TEXT, classifyImg TEXT, classifyImgMin TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
