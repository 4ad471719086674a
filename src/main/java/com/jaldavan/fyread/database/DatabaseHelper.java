package com.jaldavan.fyread.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and migrates the schema. The version number passed in by DatabaseBase decides which
 * onUpgrade steps run.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Runs only for a new database file and builds the full current schema. A table change here
	 * also needs a matching onUpgrade step and a higher version number.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		/**
		 * 1.书籍数据表名 nbookshelf
		 *   (shelforder integer primary key autoincrement,
			bid integer not null,
			bname varchar(40) not null, 
	        chapterid integer not null,
	        pchapterid integer,
	        nchapterid integer,
	        shelftime varchar(20) not null,
	        offset varchar(20) not null,
	        shelffav varchar(2) not null,
	        shelfnear varchar(2) not null,
	        pchaptercoin varchar(10) not null,
	        nchaptercoin varchar(10) not null,
	        bookauthor varchar(40) not null,
	        bookcategory varchar(40) not null
	        );
		 */
		db.execSQL("create table IF NOT EXISTS nbookshelf (" +
				"shelforder integer primary key autoincrement," +
				"bid integer not null," +
				"bname varchar(40) not null, " +
				"chapterid integer not null," +
				"pchapterid integer," +
				"nchapterid integer," +
				"shelftime varchar(20) not null," +
				"offset varchar(20) not null," +
				"shelffav varchar(2) not null," +
				"shelfnear varchar(2) not null," +
				"pchaptercoin varchar(10) not null," +
				"nchaptercoin varchar(10) not null," +
				"bookauthor varchar(40) not null," +
				"bookcategory varchar(40) not null" +
				");");
		
		/**
		 * 2.章节数据表名 nbook
		 * (chapterorder integer primary key ,
			bid varchar(20) not null,
			chapterid varchar(4) not null,
			chaptername varchar(40) not null,
			bookvip varchar(4) not null,
			catalog varchar(40) not null,
			issubscribe varchar(4) not null,
			updatetime varchar(15) not null
			); 
		 */
		db.execSQL("create table IF NOT EXISTS nbook(" +
				"chapterorder integer primary key ," +
				"bid varchar(20) not null," +
				"chapterid varchar(4) not null," +
				"chaptername varchar(40) not null," +
				"bookvip varchar(4) not null," +
				"catalog varchar(40) not null," +
				"issubscribe varchar(4) not null," +
				"updatetime varchar(15) not null); ");
		
		/**
		 * 3.书签数据表名  nbookmark
		 * (bmtime varchar(20) primary key,
			bid integer not null,
			bname varchar(50) not null,
			chapterid integer not null,
			chaptername varchar(50) not null,
			pchapterid integer not null,
			nchapterid integer not null,
			bmoffset integer not null,
			bmfilesize integer not null,
			bmcontent varchar(30) not null,
			pchaptercoin varchar(10) not null,
	        nchaptercoin varchar(10) not null
			);
		 */
		db.execSQL("create table IF NOT EXISTS nbookmark(" +
				"bmtime varchar(20) primary key," +
				"bid integer not null," +
				"bname varchar(50) not null," +
				"chapterid integer not null," +
				"chaptername varchar(50) not null," +
				"pchapterid integer not null," +
				"nchapterid integer not null," +
				"bmoffset integer not null," +
				"bmfilesize integer not null," +
				"bmcontent varchar(30) not null," +
				"pchaptercoin varchar(10) not null," +
				"nchaptercoin varchar(10) not null" +
				");");
		
		/**
		 * 4.小说阅读的章节数据表  nreadchapter
		 * (chapterid varchar(20) primary key,
			bid varchar(20) not null,
			bname varchar(20) not null,
			chaptername varchar(20) not null,
			pchapterid varchar(20) not null,
			nchapterid varchar(20) not null,
			pchaptercoin varchar(10) not null,
	        nchaptercoin varchar(10) not null,
	        bookauthor varchar(40) not null,
	        bookcategory varchar(40) not null
	        );
		  */
	  db.execSQL("create table IF NOT EXISTS nreadchapter(" +
			"chapterid varchar(20) primary key," +
			"bid varchar(20) not null," +
			"bname varchar(20) not null," +
			"chaptername varchar(20) not null," +
			"pchapterid varchar(20) not null," +
			"nchapterid varchar(20) not null," +
			"pchaptercoin varchar(10) not null," +
	        "nchaptercoin varchar(10) not null," +
	        "bookauthor varchar(40) not null," +
	        "bookcategory varchar(40) not null" +
			");");
	  
	  /**
	   * 5.近期阅读数据表 nbookrecord
	   */
	  db.execSQL("create table IF NOT EXISTS nbookrecord(" +
				"shelforder integer primary key autoincrement," +
				"bid integer not null," +
				"bname varchar(40) not null, " +
				"chapterid integer not null," +
				"pchapterid integer," +
				"nchapterid integer," +
				"shelftime varchar(20) not null," +
				"offset varchar(20) not null," +
				"shelffav varchar(2) not null," +
				"shelfnear varchar(2) not null," +
				"pchaptercoin varchar(10) not null," +
				"nchaptercoin varchar(10) not null" +
				");");
	  
	  /**
	   * 6.推送数据表 npushinfo
	   */
	  db.execSQL("create table IF NOT EXISTS npushinfo(" +
				"nid varchar(10) primary key ," +
				"ntitle varchar(80) not null," +
				"nstatus varchar(4) not null," +  
				"ncontent varchar(400) not null ," +  
				"ntype varchar(4) not null," + 
				"nendtime varchar(20) not null," + 
				"nstarttime varchar(20) not null," + 
				"nurl varchar(50)" + 
				");");
	}

	/**
	 * Each step checks only oldVersion, so the steps add up. A version 1 database runs all four in
	 * order and ends with the same tables as onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		if (oldVersion < 2) {
			// Columns added with ALTER TABLE have no NOT NULL, and existing rows get NULL in them.
			// Upgraded databases therefore accept nulls that a fresh one rejects.
			db.execSQL("ALTER TABLE nbookshelf ADD COLUMN pchaptercoin VARCHAR(10) ");
			db.execSQL("ALTER TABLE nbookshelf ADD COLUMN nchaptercoin VARCHAR(10)");
			db.execSQL("ALTER TABLE nreadchapter ADD COLUMN pchaptercoin VARCHAR(10)");
			db.execSQL("ALTER TABLE nreadchapter ADD COLUMN nchaptercoin VARCHAR(10)");
			db.execSQL("ALTER TABLE nbookmark ADD COLUMN pchaptercoin VARCHAR(10)");
			db.execSQL("ALTER TABLE nbookmark ADD COLUMN nchaptercoin VARCHAR(10)");
		}
		
		if (oldVersion < 3) {
			// IF NOT EXISTS leaves an existing nbookrecord table as it is.
			db.execSQL("create table IF NOT EXISTS nbookrecord(" +
					"shelforder integer primary key autoincrement," +
					"bid integer not null," +
					"bname varchar(40) not null, " +
					"chapterid integer not null," +
					"pchapterid integer," +
					"nchapterid integer," +
					"shelftime varchar(20) not null," +
					"offset varchar(20) not null," +
					"shelffav varchar(2) not null," +
					"shelfnear varchar(2) not null," +
					"pchaptercoin varchar(10) not null," +
					"nchaptercoin varchar(10) not null" +
					");");
		}

		if (oldVersion < 4) {
			// Every row in nmessage and nbook is deleted here, while both tables themselves are
			// kept.
			db.delete("nmessage", null, null);
			db.delete("nbook", null, null);

			// The npushinfo definition must stay the same as the one in onCreate.
			db.execSQL("create table IF NOT EXISTS npushinfo(" +
					"nid varchar(10) primary key ," +
					"ntitle varchar(80) not null," +
					"nstatus varchar(4) not null," +  
					"ncontent varchar(400) not null ," +  
					"ntype varchar(4) not null," + 
					"nendtime varchar(20) not null," + 
					"nstarttime varchar(20) not null," +
					"nurl varchar(50)" +
					");");
			
			// Existing shelf and chapter rows get NULL author and category, so later reads return
			// null for those fields.
			db.execSQL("ALTER TABLE nbookshelf ADD COLUMN bookauthor VARCHAR(40)");
			db.execSQL("ALTER TABLE nbookshelf ADD COLUMN bookcategory VARCHAR(40)");
			db.execSQL("ALTER TABLE nreadchapter ADD COLUMN bookauthor VARCHAR(40)");
			db.execSQL("ALTER TABLE nreadchapter ADD COLUMN bookcategory VARCHAR(40)");
		}

		if (oldVersion < 5) {
			// Creates nbook only where it is missing. An existing nbook keeps its current
			// definition.
			db.execSQL("create table IF NOT EXISTS nbook(" +
					"chapterorder integer primary key ," +
					"bid varchar(20) not null," +
					"chapterid varchar(4) not null," +
					"chaptername varchar(40) not null," +
					"bookvip varchar(4) not null," +
					"catalog varchar(40) not null," +
					"issubscribe varchar(4) not null," +
					"updatetime varchar(15) not null); ");
		}
	}

}
