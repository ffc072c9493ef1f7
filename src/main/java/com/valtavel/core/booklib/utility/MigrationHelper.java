/*
 * Rebuilds every greenDAO table on upgrade while carrying over rows for the DAO classes passed in.
 * Each existing table is first copied to "<table>_TEMP". DaoMaster then drops and recreates the
 * schema. For each copy, the columns present both in the copy and in the new definition are
 * inserted back, and the copy is dropped. Copies must be made before the drop, since the drop
 * destroys the data.
 */
package com.valtavel.core.booklib.utility;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.valtavel.core.booklib.utility.db.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 升级数据库时保留数据：表先复制到临时表，重建所有表后把共有的列拷回去
 */
public class MigrationHelper {

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqliteDatabase, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDatabase);
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig supplies the table name and the new column list from the DAO class.
            DaoConfig config = new DaoConfig(db, daoClass);
            configs.add(config);
            if (tableExists(db, config.tablename)) {
                // Any existing _TEMP table is dropped first, since CREATE TABLE ... AS fails if
                // the name is taken.
                db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + "_TEMP\"");
                // CREATE TABLE AS copies rows and column names but no keys or constraints, which
                // is enough for a staging copy.
                db.execSQL("CREATE TABLE \"" + config.tablename + "_TEMP\" AS SELECT * FROM \"" + config.tablename + "\"");
            }
        }
        DaoMaster.dropAllTables(db, true);
        // false means plain CREATE TABLE, which works because every table was just dropped.
        DaoMaster.createAllTables(db, false);
        for (DaoConfig config : configs) {
            String temp = config.tablename + "_TEMP";
            // A table that did not exist before the upgrade has no copy and starts empty.
            if (!tableExists(db, temp)) {
                continue;
            }
            List<String> oldColumns = getColumns(db, temp);
            List<String> common = new ArrayList<>();
            for (String column : config.allColumns) {
                // Only shared columns are copied. With old A,B,C and new A,B,D, the insert copies
                // A and B, D takes its default and C's data is lost.
                if (oldColumns.contains(column)) {
                    common.add("\"" + column + "\"");
                }
            }
            if (!common.isEmpty()) {
                String columns = TextUtils.join(",", common);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + columns + ") SELECT " + columns + " FROM \"" + temp + "\"");
            }
            // The copy is dropped even when no column was shared.
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> getColumns(Database db, String table) {
        // LIMIT 0 returns no rows but still exposes the column names.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        }
    }
}
