/*
 * Maps TagBooksInfo objects to and from rows of the ASK_BookInfo SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, the two bindValues overloads fill
 * write statements, and readKey and the readEntity methods rebuild objects from cursor rows. The
 * 16 columns, _id then booktype through listtype, sit at positions 0 to 15 in the same order in
 * every method and in Properties, with statement parameter indexes one higher. Before creating the
 * table, createTable stores the Context in a static field and runs clearcache; if its probe query
 * throws, clearcache drops the table, clears user data held by the application and deletes the app
 * folder. Null fields are left unbound and become NULL.
 */
package com.valtavel.core.booklib.utility.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.utility.FileUtility;
import com.valtavel.core.booklib.utility.db.DaoSession;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TagBooksInfoDao extends AbstractDao<TagBooksInfo, Long> {

    /**
     * greenDAO's DaoConfig reads this public static field by name for the SQL it builds.
     * createTable spells the same table name literally, so a rename has to change both.
     */
    public static final String TABLENAME = "ASK_BookInfo";

    /**
     * Assigned only in createTable and read only in clearcache; it keeps the Context from the
     * latest createTable call after that call returns.
     */
    private static Context mcontext;

    public TagBooksInfoDao(DaoConfig config) {
        super(config);
    }

    public TagBooksInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表*/
    public static void createTable(Context context,Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // Must be assigned before clearcache runs, because clearcache dereferences mcontext at
        // once; a null context makes createTable fail there with a NullPointerException.
        mcontext = context;
        // Runs before CREATE so that, if the probe fails and the table is dropped, the statement
        // below creates it again. IF NOT EXISTS does not prevent this, because no table remains at
        // that point.
        clearcache(db);
        // Column order here is the order used by bindValues, readEntity and Properties.
        // lastreadingdate receives the millisecond count bound from a Date and, as a TEXT column,
        // keeps it as text.
        db.execSQL("CREATE TABLE " + constraint + "\"ASK_BookInfo\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," // 0: id
                + "\"booktype\" TEXT,"         // 1: booktype
                + "\"bookid\" TEXT,"         // 2: bookid
                + "\"booktitle\" TEXT,"         // 3: booktitle
                + "\"bookauthor\" TEXT,"         // 4: bookauthor
                + "\"bookimg\" TEXT,"         // 5: bookimg
                + "\"bookpath\" TEXT,"         // 6: bookpath
                + "\"lastreadchapterid\" TEXT,"         // 7: lastreadchapterid
                + "\"readingpostion\" TEXT,"                  // 8: readingpostion
                + "\"lastreadingdate\" TEXT,"+                // 9: lastreadingdate
                "\"totlesize\" TEXT,"+
                "\"orderno\" TEXT,"+
                "\"isupdate\" TEXT,"+
                "\"bookintro\" TEXT,"+
                "\"downstatus\" TEXT,"+
                "\"listtype\" TEXT);");           // 15: listtype
    }

    /**
     * Probes the table with a one-row query on a column named id. If execSQL throws for any
     * reason, the catch drops ASK_BookInfo (IF EXISTS, so a missing table is no error), passes
     * null to SetUserInfo and setUserRecom on the application, and deletes the folder returned by
     * FileUtility.GetAppFold; if the query succeeds, nothing changes. It reads the static
     * mcontext, so createTable must set it first.
     */
    private static void clearcache(Database db){
        // getApplicationContext must return a CustumApplication, or this cast throws
        // ClassCastException before the probe runs.
        final CustumApplication mCustumApp = (CustumApplication) mcontext.getApplicationContext();
        try {
            // The result is never read; only whether execSQL throws decides what happens.
            db.execSQL("select id from "+"ASK_BookInfo"+" limit 1");
        } catch (Exception e) {
            // Any exception reaches this block, not only a missing table. The clean-up steps run
            // in this order, and an exception from one of them skips the later ones and propagates
            // out of createTable before the table is created.
            dropTable(db,true);
            mCustumApp.SetUserInfo(null);
            mCustumApp.setUserRecom(null);
            FileUtility.DeleteFoldOrFile(FileUtility.GetAppFold(mcontext));
        }
    }
    /** 删除表*/
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw; with true, the drop is a no-op
        // in that case. Existing rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }
    /**
     * Fills parameters 1 to 16 in column order, each index being the column position plus one.
     * clearBindings comes first because the statement is reused; without it, a field that is null
     * now would keep the previous entity's value instead of becoming NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TagBooksInfo entity) {
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so an insert writes NULL to _id and SQLite's
        // AUTOINCREMENT assigns the next key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String booktype=entity.getBookType();
        if (booktype != null) {
            stmt.bindString(2, booktype);
        }

        String bookID= entity.getBookID();
        if (bookID!= null) {
            stmt.bindString(3, bookID);
        }
        String title = entity.getBookTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String author = entity.getBookWriter();
        if (author != null) {
            stmt.bindString(5, author);
        }

        String bookimg= entity.getBookImg();
        if (bookimg != null) {
            stmt.bindString(6, bookimg);
        }

        String bookpath = entity.getBookPath();
        if (bookpath != null) {
            stmt.bindString(7, bookpath);
        }

        String lastreadchapterid = entity.getLastReadChapterID();
        if (lastreadchapterid != null) {
            stmt.bindString(8, lastreadchapterid);
        }

        String readingpostion = entity.getLastReadPostion();
        if (readingpostion!= null) {
            stmt.bindString(9, readingpostion);
        }
        // Written as milliseconds since the epoch; for example, a Date of 1000 ms is bound as
        // 1000, and the readEntity methods turn it back into new Date(1000).
        Date lastreaddate =entity.getLastReadDate();
        if (lastreaddate!= null) {
            stmt.bindLong(10,lastreaddate.getTime());
        }
        String totlesize=entity.getTotalsize();
        if (totlesize!= null) {
            stmt.bindString(11, totlesize);
        }
        String orderno=entity.getOrderNO();
        if (orderno!= null) {
            stmt.bindString(12, orderno);
        }

        String isupdate=entity.getIsUpdate();
        if (isupdate!= null) {
            stmt.bindString(13, isupdate);
        }
        String bookintro=entity.getBookIntro();
        if (bookintro!= null) {
            stmt.bindString(14, bookintro);
        }
        String downstatus=entity.getDownstatus();
        if (downstatus!= null) {
            stmt.bindString(15, downstatus);
        }
        String listtype=entity.getListtype();
        if (listtype!= null) {
            stmt.bindString(16, listtype);
        }
    }

    /**
     * Binds the same values to the same indexes as the DatabaseStatement overload, for a plain
     * Android SQLiteStatement; both must change together or the two write paths store different
     * rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TagBooksInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String booktype=entity.getBookType();
        if (booktype != null) {
            stmt.bindString(2, booktype);
        }

        String bookID= entity.getBookID();
        if (bookID!= null) {
            stmt.bindString(3, bookID);
        }
        String title = entity.getBookTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String author = entity.getBookWriter();
        if (author != null) {
            stmt.bindString(5, author);
        }

        String bookimg= entity.getBookImg();
        if (bookimg != null) {
            stmt.bindString(6, bookimg);
        }

        String bookpath = entity.getBookPath();
        if (bookpath != null) {
            stmt.bindString(7, bookpath);
        }
        String lastreadchapterid = entity.getLastReadChapterID();
        if (lastreadchapterid != null) {
            stmt.bindString(8, lastreadchapterid);
        }
        String readingpostion = entity.getLastReadPostion();
        if (readingpostion!= null) {
            stmt.bindString(9, readingpostion);
        }
        Date lastreaddate =entity.getLastReadDate();
        if (lastreaddate!= null) {
            stmt.bindLong(10,lastreaddate.getTime());
        }
        String totlesize=entity.getTotalsize();
        if (totlesize!= null) {
            stmt.bindString(11, totlesize);
        }
        String orderno=entity.getOrderNO();
        if (orderno!= null) {
            stmt.bindString(12, orderno);
        }
        String isupdate=entity.getIsUpdate();
        if (isupdate!= null) {
            stmt.bindString(13, isupdate);
        }
        String bookintro=entity.getBookIntro();
        if (bookintro!= null) {
            stmt.bindString(14, bookintro);
        }
        String downstatus=entity.getDownstatus();
        if (downstatus!= null) {
            stmt.bindString(15, downstatus);
        }
        String listtype=entity.getListtype();
        if (listtype!= null) {
            stmt.bindString(16, listtype);
        }
    }
    /**
     * offset is where _id sits in the cursor, and the read methods take every column relative to
     * it. A NULL key comes back as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new TagBooksInfo with the 16 columns passed in column order, so the constructor's
     * parameter order has to match createTable. Only _id and lastreadingdate are checked with
     * isNull here; the other columns go straight from getString.
     */
    @Override
    public TagBooksInfo readEntity(Cursor cursor, int offset) {
        TagBooksInfo entity = new TagBooksInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // booktype
                cursor.getString(offset + 2), // bookID
                cursor.getString(offset + 3), //title
                cursor.getString(offset + 4), // bookwriter
                cursor.getString(offset + 5), // bookimg
                cursor.getString(offset + 6), // bookpath
                cursor.getString(offset + 7), // lastRead chapterID
                cursor.getString(offset + 8), // lastreadPostion
                cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)),
                cursor.getString(offset + 10), // totalsize
                cursor.getString(offset + 11), // orderno
                cursor.getString(offset + 12),             // isupdate
                cursor.getString(offset + 13),        // bookintro
                cursor.getString(offset + 14),        // downstatus
                cursor.getString(offset + 15)
        );
        return entity;
    }
    /**
     * Refills an existing entity in column order, checking isNull on each column so a NULL column
     * sets its field to null.
     */
    @Override
    public void readEntity(Cursor cursor, TagBooksInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookWriter(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBookImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBookPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastReadChapterID(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastReadPostion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastReadDate(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
        entity.setTotalsize(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOrderNO(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsUpdate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBookIntro(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDownstatus(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setListtype(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /**
     * greenDAO calls this after an insert with SQLite's new rowid. Because _id is an INTEGER
     * PRIMARY KEY, it is the same number, so the entity now carries its database key.
     */
    @Override
    protected final Long updateKeyAfterInsert(TagBooksInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    /**
     * Returns null both for a null entity and for one never inserted, whose id is still null.
     */
    @Override
    public Long getKey(TagBooksInfo entity) {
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
    public boolean hasKey(TagBooksInfo entity) {
        return entity.getId() != null;
    }
    /**
     * Returning true tells greenDAO it may write into TagBooksInfo objects, which lets it store
     * the new key through updateKeyAfterInsert after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }


    /**
     * Column descriptors that greenDAO's DaoConfig reads to learn the table's layout. Ordinals 0
     * to 15 match the cursor offsets and createTable order, and Id is the single primary key, on
     * _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property booktype = new Property(1, String.class, "booktype",false, "booktype");
        public final static Property bookid = new Property(2, String.class, "bookid",false, "bookid");
        public final static Property booktitle = new Property(3, String.class, "booktitle",false, "booktitle");
        public final static Property bookauthor = new Property(4, String.class, "bookauthor", false, "bookauthor");
        public final static Property bookimg = new Property(5, String.class, "bookimg", false, "bookimg");
        public final static Property bookpath = new Property(6, String.class, "bookpath", false, "bookpath");
        public final static Property lastreadchapterid = new Property(7, String.class, "lastreadchapterid", false, "lastreadchapterid");
        public final static Property readingpostion = new Property(8, String.class, "readingpostion", false, "readingpostion");
        public final static Property lastreadingdate = new Property(9, String.class, "lastreadingdate", false, "lastreadingdate");
        public final static Property totlesize = new Property(10, String.class, "totlesize", false, "totlesize");
        public final static Property orderno = new Property(11, String.class, "orderno", false, "orderno");
        public final static Property isupdate = new Property(12, String.class, "isupdate", false, "isupdate");
        public final static Property bookintro = new Property(13, String.class, "bookintro", false, "bookintro");
        public final static Property downstatus = new Property(14, String.class, "downstatus", false, "downstatus");
        public final static Property listtype = new Property(15, String.class, "listtype", false, "listtype");
    }

}
