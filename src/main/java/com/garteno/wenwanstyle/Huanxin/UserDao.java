/*
 * Stores chat contacts in a local SQLite file with two tables of the same shape, one for friends
 * and one for groups. Both save methods share save and both get methods share query, and these
 * differ only in the table name. Every row is keyed by the user id.
 */
package com.garteno.wenwanstyle.Huanxin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地保存的环信联系人：好友和群组分两张表
 */
public class UserDao {
    private static final String TABLE_CONTACT = "contact";
    private static final String TABLE_GROUP = "contact_group";

    /**
     * Opens the database file lazily; onCreate builds both tables the first time the file is
     * opened.
     */
    private final DbOpenHelper helper;

    public UserDao(Context context) {
        helper = new DbOpenHelper(context);
    }

    public Map<String, EaseUser> getContactList() {
        return query(TABLE_CONTACT);
    }

    public Map<String, EaseUser> getContactGroupLists() {
        return query(TABLE_GROUP);
    }

    /** 保存好友（同名的会被替换） */
    public void saveContactList(List<EaseUser> users) {
        save(TABLE_CONTACT, users);
    }

    /** 保存群组 */
    public void saveContactGroupList(List<EaseUser> users) {
        save(TABLE_GROUP, users);
    }

    /** 清空好友 */
    public void deleteAllContactList() {
        // Only the friends table is cleared; saved groups stay.
        helper.getWritableDatabase().delete(TABLE_CONTACT, null, null);
    }

    /**
     * users must not be null; an empty list writes nothing. Because username is the primary key,
     * replace overwrites an existing row, so saving the same id twice leaves one row with the last
     * nick and avatar.
     */
    private void save(String table, List<EaseUser> users) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (EaseUser user : users) {
            ContentValues values = new ContentValues();
            values.put("username", user.getUserId());
            values.put("nick", user.getNick());
            values.put("avatar", user.getAvatar());
            db.replace(table, null, values);
        }
    }

    private Map<String, EaseUser> query(String table) {
        // A LinkedHashMap keeps the rows in the order the cursor returns them, keyed by user id.
        Map<String, EaseUser> users = new LinkedHashMap<String, EaseUser>();
        Cursor cursor = helper.getReadableDatabase().query(table,
                new String[]{"username", "nick", "avatar"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            EaseUser user = new EaseUser(cursor.getString(0));
            user.setNick(cursor.getString(1));
            user.setAvatar(cursor.getString(2));
            users.put(user.getUserId(), user);
        }
        cursor.close();
        return users;
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        DbOpenHelper(Context context) {
            // All contact data for both tables lives in this one database file.
            super(context, "huanxin_user.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_CONTACT
                    + " (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_GROUP
                    + " (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
