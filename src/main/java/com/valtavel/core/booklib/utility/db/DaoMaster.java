/*
 * Wires the greenDAO schema for two entity DAOs, TagBooksInfoDao and DownFileInfoDao, to a
 * database and hands out sessions. The constructor registers both DAO classes at schema version 3,
 * and newSession then builds a DaoSession from those registered configs. Table creation needs the
 * static context mcontext, which newDevSession and every OpenHelper constructor set, so
 * createAllTables should only be reached after one of them has run.
 */
package com.valtavel.core.booklib.utility.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valtavel.core.booklib.utility.dao.DownFileInfoDao;
import com.valtavel.core.booklib.utility.dao.TagBooksInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers; raising it makes an existing database run onUpgrade, which for
     * DevOpenHelper drops and recreates both tables.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     * Shared by all helpers and sessions; each constructor overwrites it, so the most recently
     * given context is the one createAllTables uses.
     */
    private static Context mcontext;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        TagBooksInfoDao.createTable(mcontext, db, ifNotExists);
        DownFileInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        TagBooksInfoDao.dropTable(db, ifExists);
        DownFileInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * Uses DevOpenHelper, so any schema version change wipes the shelf and download data for this
     * database name.
     */
    public static DaoSession newDevSession(Context context, String name) {
    	mcontext = context;
        // getWritableDb opens the file and runs onCreate or onUpgrade as the stored version
        // requires.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoSession daoSession = new DaoMaster(db).newSession();
        return daoSession;
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(TagBooksInfoDao.class);
        registerDaoClass(DownFileInfoDao.class);
    }

    public DaoSession newSession() {
        // Defaults to a per-session identity scope, so an entity loaded twice within one session
        // is the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
            mcontext = context;
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
            mcontext = context;
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate only runs on a database with no stored
            // version, where the tables cannot exist yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
            mcontext = context;
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
            mcontext = context;
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true keeps the drop from failing when a table is missing; onCreate then
            // rebuilds both tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
