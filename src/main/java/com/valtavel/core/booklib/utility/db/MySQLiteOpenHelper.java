/*
 * Opens the greenDAO database with DaoMaster.OpenHelper's table creation but, on a version change,
 * passes the raw database and TagBooksInfoDao to MigrationHelper.migrate instead of dropping
 * tables.
 */
package com.valtavel.core.booklib.utility.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valtavel.core.booklib.utility.MigrationHelper;
import com.valtavel.core.booklib.utility.dao.TagBooksInfoDao;

/**
 * 升级数据库实现类
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, TagBooksInfoDao.class);
    }
}
