package com.valtavel.core.booklib.utility.db;

import android.content.Context;

/**
 * Opens the greenDAO database of the shelf and download tables once, from the application's
 * onCreate, and hands its session to the entity DAOs.
 */
public class DatabaseManager {
    private static final String DB_NAME = "booklib.db";
    private static DaoSession daoSession;

    public static void initDB(Context context) {
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, DB_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
