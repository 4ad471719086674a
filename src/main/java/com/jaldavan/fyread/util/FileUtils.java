/*
 * File helpers for logs, crash reports and bundled assets. initLogFile makes sure the log folder
 * and the log file exist. unzipAsset extracts a zip stored in the app's assets into a target
 * directory. writeFile stores a string as a file and creates its parent folders first. initLogFile
 * and writeFile print and swallow I/O errors, while unzipAsset throws IOException to its caller.
 */
package com.jaldavan.fyread.util;

import android.content.Context;

import com.jaldavan.fyread.PathConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
	/**
	 * 错误日志存放文件夹
	 */
	public static void initLogFile() {
		CommonUtil.ensureImageDir("log/");
		File file = new File(PathConfig.logFile);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解压assets资源到DATA文件夹下面自定义的目录内
	 * 
	 * @param customDir
	 *            自定义的目录
	 * @param fileName
	 *            解压缩的文件的名称
	 * 
	 * @throws IOException
	 **/
	public static void unzipAsset(Context context, String fileName,
			String customDir) throws IOException {
		File dir = new File(customDir);
		if (!dir.exists())
			dir.mkdirs();
		InputStream is = context.getAssets().open(fileName);
		ZipInputStream zis = new ZipInputStream(is);
		ZipEntry ze = zis.getNextEntry();
		FileOutputStream fos;
		int count;
		// One 1 MiB buffer is reused for every entry. Each read returns at most that much and
		// returns -1 at the end of the current entry, which moves the loop to the next entry.
		byte[] buf = new byte[1024 * 1024];
		while (ze != null) {
			if (!ze.isDirectory()) {
				File file = new File(customDir + File.separator + ze.getName());
				// The entry's parent folder must already exist. This holds when the archive lists
				// directory entries before their files, since folders are made with mkdir one
				// level at a time.
				file.createNewFile();
				fos = new FileOutputStream(file);
				while ((count = zis.read(buf)) > 0) {
					fos.write(buf, 0, count);
				}
				fos.close();
			} else {
				File folder = new File(customDir + File.separator
						+ ze.getName());
				folder.mkdir();
			}
			ze = zis.getNextEntry();
		}
		zis.close();
	}

	/**
	 * 写文件
	 * 
	 * @param msg
	 * @param path
	 * @param fileName
	 */
	public static void writeFile(String msg, String path, String fileName) {
		File dir = new File(path);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		try {
			// FileOutputStream replaces an existing file of the same name, and getBytes encodes
			// with the platform's default charset.
			OutputStream os = new FileOutputStream(new File(dir, fileName));
			os.write(msg.getBytes());
			os.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
