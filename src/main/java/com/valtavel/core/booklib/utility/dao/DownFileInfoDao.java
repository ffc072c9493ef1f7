/*
 * Maps DownInfo objects to and from rows of the ASK_DownInfo SQLite table for greenDAO's
 * AbstractDao, which calls every method here. createTable and dropTable manage the schema, the two
 * bindValues overloads fill insert and update statements, and readKey and the readEntity methods
 * rebuild objects from cursor rows. All of them depend on one fixed column order, _id then guid
 * through downtype at positions 0 to 12, which Properties also declares; statement parameter
 * indexes are that position plus one. A null field, or a status of 0, is not bound, so its column
 * is written as NULL. Any column change must be made in createTable, both bindValues, both
 * readEntity methods and Properties together, or values land in the wrong fields.
 */
package com.valtavel.core.booklib.utility.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valtavel.core.booklib.bean.DownInfo;
import com.valtavel.core.booklib.utility.db.DaoSession;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownFileInfoDao extends AbstractDao<DownInfo, Long> {

    /**
     * greenDAO's DaoConfig looks this public static field up by name to get the table name for the
     * SQL it builds, so it must keep this name and stay public static.
     */
    public static final String TABLENAME = "ASK_DownInfo";

    public DownFileInfoDao(DaoConfig config) {
        super(config);
    }

    public DownFileInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表*/
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a call on an existing table does nothing; with false, SQLite
        // rejects CREATE on an existing table and execSQL throws.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // Every column except _id has TEXT type, so the numeric status and downtime values are
        // stored as text under SQLite's type affinity and are read back through parseInt and
        // getLong.
        db.execSQL("CREATE TABLE " + constraint + "\""+TABLENAME+"\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," // 0: id
                + "\"guid\" TEXT,"                             // 1: guid
                + "\"name\" TEXT,"                            // 2: name
                + "\"filetype\" TEXT,"                         // 3: filetype
                + "\"filesize\" TEXT,"                    // 4: filesize
                + "\"status\" TEXT,"              // 5: status
                + "\"fileurl\" TEXT,"              // 6: fileurl
                + "\"localpath\" TEXT,"   // 7: localpath
                + "\"downtime\" TEXT,"   // 8: downtime
                + "\"downtaskid\" TEXT,"   // 9: downtaskid
                + "\"pushid\" TEXT,"   // 10: pushid
                + "\"packagename\" TEXT,"   // 11: packagename
                + "\"downtype\" TEXT);");// 12: downtype
    }

    /** 删除表*/
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw; with true, the drop is a no-op
        // in that case. Existing rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 13 of greenDAO's prepared insert or update statement, each index being
     * the column position plus one. clearBindings comes first because the statement is reused;
     * without it, a field that is null now would keep the value bound for the previous entity
     * instead of becoming NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownInfo entity) {
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so an insert writes NULL to _id and SQLite's
        // AUTOINCREMENT assigns the next key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(2, guid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String filetype = entity.getFiletype();
        if (filetype != null) {
            stmt.bindString(4, filetype);
        }

        String filesize = entity.getFilesize();
        if (filesize != null) {
            stmt.bindString(5, filesize);
        }

        // status is a primitive int, so the code treats 0 as absent. For example, status 3 is
        // bound as the text "3", while status 0 binds nothing and leaves the column NULL.
        int status = entity.getStatus();
        if (status != 0) {
            stmt.bindString(6,String.valueOf(status));
        }

        String fileurl = entity.getFileurl();
        if (fileurl != null) {
            stmt.bindString(7, fileurl);
        }

        String localpath = entity.getLocalpath();
        if (localpath != null) {
            stmt.bindString(8, localpath);
        }

        // Stored as milliseconds since the epoch; both readEntity methods rebuild it with new
        // Date(getLong).
        Date downtime = entity.getDowntime();
        if (downtime != null) {
            stmt.bindLong(9, downtime.getTime());
        }

        String downtaskid = entity.getDowntaskid();
        if (downtaskid != null) {
            stmt.bindString(10, downtaskid);
        }

        String pushID = entity.getPushid();
        if (pushID != null) {
            stmt.bindString(11, pushID);
        }

        String packagename = entity.getPackagename();
        if (packagename != null) {
            stmt.bindString(12, packagename);
        }

        String downtype = entity.getDowntype();
        if (downtype != null) {
            stmt.bindString(13, downtype);
        }
    }

    /**
     * Binds the same values to the same indexes as the DatabaseStatement overload, for a plain
     * Android SQLiteStatement. A change to one must be made to the other, or the two paths write
     * different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(2, guid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String filetype = entity.getFiletype();
        if (filetype != null) {
            stmt.bindString(4, filetype);
        }

        String filesize = entity.getFilesize();
        if (filesize != null) {
            stmt.bindString(5, filesize);
        }

        int status = entity.getStatus();
        if (status != 0) {
            stmt.bindString(6,String.valueOf(status));
        }

        String fileurl = entity.getFileurl();
        if (fileurl != null) {
            stmt.bindString(7, fileurl);
        }

        String localpath = entity.getLocalpath();
        if (localpath != null) {
            stmt.bindString(8, localpath);
        }

        Date downtime = entity.getDowntime();
        if (downtime != null) {
            stmt.bindLong(9, downtime.getTime());
        }

        String downtaskid = entity.getDowntaskid();
        if (downtaskid != null) {
            stmt.bindString(10, downtaskid);
        }

        String pushID = entity.getPushid();
        if (pushID != null) {
            stmt.bindString(11, pushID);
        }

        String packagename = entity.getPackagename();
        if (packagename != null) {
            stmt.bindString(12, packagename);
        }

        String downtype = entity.getDowntype();
        if (downtype != null) {
            stmt.bindString(13, downtype);
        }
    }

    /**
     * offset is where _id sits in the cursor, and every column in the read methods is taken
     * relative to it. A NULL key comes back as null, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }


    /**
     * Builds a new DownInfo from one row. The constructor arguments do not follow column order:
     * column 9 is passed before column 8, a literal null fills a slot no column backs, and
     * filesize (column 4) is not passed but set afterwards with setFilesize. Status is parsed from
     * its text, with NULL read as 0.
     */
    @Override
    public DownInfo readEntity(Cursor cursor, int offset) {
        DownInfo entity = new DownInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
                cursor.getString(offset + 1), // guid
                cursor.getString(offset + 2), // name
                cursor.getString(offset + 3), // filetype
                Integer.valueOf(cursor.isNull(offset + 5) ? 0 : Integer.parseInt(cursor.getString(offset + 5))), // status
                cursor.getString(offset + 6), // fileurl
                null, // downloadsize
                cursor.getString(offset + 7), // localpath
                cursor.getString(offset + 9),
                cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)),
                cursor.getString(offset + 10), // pushID
                cursor.getString(offset + 11), // packagename
                cursor.getString(offset + 12) // downtype
        );
        entity.setFilesize(cursor.getString(offset + 4));
        return entity;
    }

    /**
     * Overwrites every field of an existing DownInfo from one row in column order, checking isNull
     * on each column first so a NULL column sets the field to null (status to 0).
     */
    @Override
    public void readEntity(Cursor cursor, DownInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFiletype(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilesize(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // a status of 0 is never bound, so the column stays NULL
        entity.setStatus(cursor.isNull(offset + 5) ? 0 : Integer.parseInt(cursor.getString(offset + 5)));
        entity.setFileurl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocalpath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Column 8 holds the millisecond count bound by bindValues; for example, 1000 becomes new
        // Date(1000).
        entity.setDowntime(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setDowntaskid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPushid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPackagename(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDowntype(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    /**
     * greenDAO calls this after an insert with SQLite's new rowid. Because _id is an INTEGER
     * PRIMARY KEY, it is the same number, so the entity now carries its database key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DownInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one never inserted, whose id is still null.
     */
    @Override
    public Long getKey(DownInfo entity) {
        if(entity != null) {
            return entity.getId();
        }
        return null;
    }

    /**
     * Unlike getKey, this dereferences entity without a null check, so the argument must be
     * non-null.
     */
    @Override
    @SuppressWarnings("RedundantIfStatement")
    public boolean hasKey(DownInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells greenDAO it may write into DownInfo objects, which is what lets it
     * store the new key through updateKeyAfterInsert after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Columns of ASK_DownInfo in createTable order; greenDAO's DaoConfig reads them to build the
     * table's statements.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 12 equal the cursor offsets and createTable positions. Id is the single
         * property flagged as primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property guid = new Property(1, String.class, "guid", false, "guid");
        public final static Property name = new Property(2, String.class, "name", false, "name");
        public final static Property filetype = new Property(3, String.class, "filetype", false, "filetype");
        public final static Property filesize = new Property(4, String.class, "filesize", false, "filesize");
        public final static Property status = new Property(5, String.class, "status", false, "status");
        public final static Property fileurl = new Property(6, String.class, "fileurl", false, "fileurl");
        public final static Property localpath = new Property(7, String.class, "localpath", false, "localpath");
        /**
         * The single Date-typed property; its column holds the millisecond count written by
         * bindValues.
         */
        public final static Property downtime = new Property(8, Date.class, "downtime", false, "downtime");
        public final static Property downtaskid = new Property(9, String.class, "downtaskid", false, "downtaskid");
        public final static Property pushid = new Property(10, String.class, "pushid", false, "pushid");
        public final static Property packagename = new Property(11, String.class, "packagename", false, "packagename");
        public final static Property downtype = new Property(12, String.class, "downtype", false, "downtype");
    }

}
