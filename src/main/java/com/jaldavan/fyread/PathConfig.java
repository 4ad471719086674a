package com.jaldavan.fyread;

import com.jaldavan.fyread.util.CommonUtil;

public class PathConfig {
	public static final String rootDir = CommonUtil.getExternalStorageRoot() + "/fyReader/";
	
	public static final String picDir = rootDir + "pic/";
	
	public static final String tempPicDir = rootDir + "temp_pic/";
	
	/**
	 * 日志文件
	 */
	public static final String logFile = rootDir + "log/fylog.log";
	
	public static final String logBackupFile = rootDir + "log/fylog.bak";
	
	public static final String errDir = rootDir + "err/";
	
	public static final String booksDir = rootDir + "books/";
	
}
