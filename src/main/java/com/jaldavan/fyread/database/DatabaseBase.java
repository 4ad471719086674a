package com.jaldavan.fyread.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseBase {

	private DatabaseHelper helper;
	protected static SQLiteDatabase database;

	/**
	 * 初始化数据库连接
	 */
	public DatabaseBase(Context context){
		// The connection is static, so the first DAO built opens it and every later DAO reuses it until close().
		if(null == database){
			helper = new DatabaseHelper(context, "nfyReader.db", null, 5);
			database = helper.getWritableDatabase();
		}
	}
	
	/**
	 * 关闭数据库连接
	 */
	public static void close(){
		if(null != database && database.isOpen()){
			database.close();
		}
		database = null;
	}
}
