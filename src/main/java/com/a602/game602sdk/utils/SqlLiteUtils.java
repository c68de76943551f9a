/*
 * Keeps one row per user name in the local SQLite file game602sdk.db. saveUser first runs an
 * UPDATE keyed on user_name through upData and inserts only when no row changed, which together
 * act as an upsert. Each operation opens its own DbHelper and closes it afterwards.
 * DbHelper.onCreate creates the table when the file is first opened.
 */
package com.a602.game602sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.a602.game602sdk.bean.GameUserBean;
import com.a602.game602sdk.db.DbTableNameUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地用户表
 */
public class SqlLiteUtils {
    private static SqlLiteUtils sqlLiteUtils;

    public static synchronized SqlLiteUtils getIntence() {
        if (sqlLiteUtils == null) {
            sqlLiteUtils = new SqlLiteUtils();
        }
        return sqlLiteUtils;
    }

    /**
     * Saves the logged-in user's row: the existing row with that name is updated, else one is added.
     */
    public void saveUser(Context context, GameUserBean user) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DbTableNameUtils.USER_ID, user.getUser_id());
        contentValues.put(DbTableNameUtils.LOGIN_TOKEN, user.getLogin_token());
        contentValues.put(DbTableNameUtils.USER_TELE_NUMBER, user.getMobile());
        // Acts as the WHERE clause: user_name must equal this user's name.
        HashMap<String, String> values = new HashMap<>();
        values.put(DbTableNameUtils.USER_NAME, user.getUser_name());
        // Zero rows updated means the name is new. Only then is user_name added to the values,
        // because the update never changes the key column.
        if (upData(context, contentValues, values) == 0) {
            contentValues.put(DbTableNameUtils.USER_NAME, user.getUser_name());
            DbHelper helper = new DbHelper(context);
            helper.getWritableDatabase().insert(DbTableNameUtils.USER_TABLE, null, contentValues);
            helper.close();
        }
    }

    /**
     * Updates the rows whose columns equal every value in the map (column name to value).
     */
    public int upData(Context context, ContentValues contentValues, HashMap<String, String> values) {
        // Keys go into the SQL text and values are bound as ? arguments, so keys must be column
        // names. For example, {user_name: tom} gives user_name=? with args [tom]. An empty map
        // gives an empty clause, and SQLiteDatabase.update then leaves out WHERE and updates every
        // row.
        StringBuilder where = new StringBuilder();
        String[] args = new String[values.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            where.append(i == 0 ? "" : " AND ").append(entry.getKey()).append("=?");
            args[i++] = entry.getValue();
        }
        DbHelper helper = new DbHelper(context);
        int rows = helper.getWritableDatabase().update(DbTableNameUtils.USER_TABLE, contentValues, where.toString(), args);
        helper.close();
        return rows;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Version 1. onCreate builds the table when the file is first opened; onUpgrade does
            // nothing.
            super(context, "game602sdk.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + DbTableNameUtils.USER_TABLE + " ("
                    + DbTableNameUtils.USER_ID + " TEXT, "
                    + DbTableNameUtils.USER_NAME + " TEXT PRIMARY KEY, "
                    + DbTableNameUtils.LOGIN_TOKEN + " TEXT, "
                    + DbTableNameUtils.USER_TELE_NUMBER + " TEXT, "
                    + DbTableNameUtils.USER_REALNAME + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
