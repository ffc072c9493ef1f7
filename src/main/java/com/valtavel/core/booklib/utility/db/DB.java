/*
 * Opens one shared SQLite database file for the app and makes sure its five tables and their
 * later-added columns exist. The first getInstance call builds the singleton, whose constructor
 * opens the file through openDB, tries each column-adding ALTER TABLE, then runs the CREATE TABLE
 * IF NOT EXISTS statements. The database handle is static, so every caller shares one connection,
 * and close does nothing, leaving that connection open.
 */
package com.valtavel.core.booklib.utility.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DB {
	
	/**
	 * Context from the first getInstance call; openDB uses it each time it must reopen the file,
	 * and later callers' contexts are not kept.
	 */
	private Context ctx;
	/**
	 * volatile lets the double-checked locking in getInstance see a fully built instance without
	 * taking the lock after the first call.
	 */
	private volatile static DB dao;
	private volatile static SQLiteDatabase db;
	private static final String DATABASE_NAME = "LeDu.db";
	public static  String Const_TableName_ASK_BookInfo = "ASK_BookInfo";// 书库信息表
	private static final String SQL_CREATE_ASK_BOOKINFO = "CREATE TABLE IF NOT EXISTS ASK_BookInfo(objectid INTEGER PRIMARY KEY,booktype INTEGER,bookID TEXT,bookTitle TEXT,bookImg TEXT,bookPath TEXT,lastReadChapterID TEXT,readingPostion TEXT,lastReadingDate TEXT,totleSize TEXT,orderno TEXT,isupdate,INTEGER,bookintro TEXT,downstatus TEXT);";
	public static  String Const_TableName_ASK_BookMark = "ASK_BookMark";// 书签信息表
	private static final String SQL_CREATE_ASK_BOOKMARK = "CREATE TABLE IF NOT EXISTS ASK_BookMark(objectid INTEGER PRIMARY KEY,bookInfoID TEXT,bookId TEXT,bookTitle TEXT,chapterId TEXT,chapterName TEXT,readDate TEXT,offset TEXT,offset_keywold TEXT);";
	public static  String Const_TableName_ASK_BookChapter = "ASK_BookChapter";// 书章节存储表
	private static final String SQL_CREATE_ASK_BOOKChapter = "CREATE TABLE IF NOT EXISTS ASK_BookChapter(objectid INTEGER PRIMARY KEY,bookInfoID TEXT,bookid TEXT,chapterid TEXT,chaptertitle TEXT,chaptercontent TEXT,chaptersort INTEGER);";
	public static String Const_TableName_ASK_DownInfo = "ASK_DownInfo";// 下载信息信息表
	private static final String SQL_CREATE_ASK_DOWNINFO = "CREATE TABLE IF NOT EXISTS ASK_DownInfo (objectid INTEGER PRIMARY KEY,guid TEXT,name TEXT,filetype TEXT,filesize TEXT,status INTEGER,fileurl TEXT,localpath TEXT,downtime TEXT,downtaskid TEXT,pushid TEXT,packagename TEXT,downtype TEXT);";
	public static String Const_TableName_ASK_GameCenter = "ASK_GameCenter";// 记录游戏的信息
	private static final String SQL_CREATE_ASK_GAMECENTER = "create table if not exists ASK_GAMECENTER(objectid INTEGER PRIMARY KEY,packagename TEXT,gamename TEXT,gameinfo TEXT,lastplaytime TEXT);";

	
	public static DB getInstance(Context ctx) {
		if (dao == null) {
	            synchronized (DB.class) {
	                // The second null check inside the lock stops two threads that both saw null
	                // from building two instances.
	                if (dao == null) {
	                	dao = new DB(ctx);
	                }
	            }
	        }
		return dao;
	}
	
	private DB(Context ctx) {
		this.ctx = ctx;
		db = openDB();
		
		// Each ALTER runs in its own try because SQLite throws when the column already exists or,
		// on a fresh install, when the table does not exist yet; the failure is ignored and the
		// next statement still runs.
		try{db.execSQL("ALTER TABLE "+ Const_TableName_ASK_BookInfo + " add 'orderno' TEXT");}catch(Exception e){}
		try{db.execSQL("ALTER TABLE " + Const_TableName_ASK_BookInfo + " add 'isupdate' INTEGER");}catch(Exception e){e.printStackTrace();}
		try{db.execSQL("ALTER TABLE " + Const_TableName_ASK_BookInfo + " add 'bookintro' TEXT");}catch(Exception e){e.printStackTrace();}
		try{db.execSQL("ALTER TABLE " + Const_TableName_ASK_BookInfo + " add 'downstatus' TEXT");}catch(Exception e){e.printStackTrace();}
		try{db.execSQL("ALTER TABLE " + Const_TableName_ASK_DownInfo + " add 'pushid' TEXT");}catch(Exception e){e.printStackTrace();}
		try{db.execSQL("ALTER TABLE " + Const_TableName_ASK_DownInfo + " add 'packagename' TEXT");}catch(Exception e){e.printStackTrace();}
		try{db.execSQL("ALTER TABLE " + Const_TableName_ASK_DownInfo + " add 'downtype' TEXT");}catch(Exception e){e.printStackTrace();}

		// The creates run after the ALTERs, so on a fresh install the tables come from these full
		// definitions, which already contain the added columns.
		db.execSQL(SQL_CREATE_ASK_BOOKINFO);
		db.execSQL(SQL_CREATE_ASK_BOOKMARK);
		db.execSQL(SQL_CREATE_ASK_BOOKChapter);
		db.execSQL(SQL_CREATE_ASK_DOWNINFO);
		db.execSQL(SQL_CREATE_ASK_GAMECENTER);
		close();
	}
	
	/** The shared connection is kept open. */
	public void close() {
	}
	
	public SQLiteDatabase openDB() {
		// Reopens when the static handle is missing or was closed, with mode 0 (private) and no
		// cursor factory.
		if (db == null || !db.isOpen()) {
			db = ctx.openOrCreateDatabase(DATABASE_NAME, 0, null);
		}
		return db;
	}
}
