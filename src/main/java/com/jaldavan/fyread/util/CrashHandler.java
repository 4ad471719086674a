/*
 * Catches any exception that no thread handled and reports it. install stores the context and the
 * previous default handler, then registers the singleton as the process-wide default. On a crash,
 * uncaughtException turns the stack trace into text and starts a CrashUploadTask that posts a JSON
 * report. That report holds the app version, device brand, model, OS version, IMEI and the trace.
 * It also writes the trace to a timestamped .txt file in PathConfig.errDir, then passes the
 * exception on to the stored previous handler. install must run before any crash, because
 * buildReportJson reads the stored context.
 */
package com.jaldavan.fyread.util;

import android.content.Context;
import android.os.Handler;

import com.jaldavan.fyread.PathConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONStringer;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/** 异常处理类实例 */
	private static CrashHandler instance = new CrashHandler();
	/** 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler previousHandler;

	private Context context;

	private Handler handler = new Handler();

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {

	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 发送错误报告
	 * 
	 * @param message
	 */
	private void sendReport(String message) {
		String strJson = buildReportJson(message);
		// The upload runs on its own thread, so the local file write and the hand-off to the
		// previous handler do not wait for the network.
		new CrashUploadTask(this, strJson).start();
	}

	/**
	 * 错误信息处理
	 * 
	 * @param e
	 * @return
	 */
	private boolean reportException(Throwable e) {

		if (e == null) {
			return false;
		} else {
			// Building the text and the JSON happens on the crashing thread before anything is
			// handed to the upload thread.
			final String msg = formatStackTrace(e);
			sendReport(msg);
			FileUtils
					.writeFile(
							msg,
							PathConfig.errDir,
							CommonUtil.formatCompactDateTime(new Date())
									+ ".txt");
			return true;
		}
	}

	/**
	 * 封装错误信息
	 * 
	 * @param erroInfo
	 * @return
	 */
	private String buildReportJson(String erroInfo) {
		String json = null;
		try {
			JSONStringer stringer = new JSONStringer();
			stringer.object();
			stringer.key("softversion");
			stringer.value(CommonUtil.getAppVersionName(context));
			stringer.key("brand");
			stringer.value(CommonUtil.getDeviceBrand());
			stringer.key("phonetype");
			stringer.value(CommonUtil.getDeviceModel());
			stringer.key("os");
			stringer.value(CommonUtil.getOsVersion());
			stringer.key("imei");
			stringer.value(CommonUtil.getImei(context));
			stringer.key("erroinfo");
			stringer.value(erroInfo);
			stringer.endObject();
			json = stringer.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 格式化错误堆栈
	 * 
	 * @param t
	 * @return
	 */
	private String formatStackTrace(Throwable t) {
		StringWriter buffer = new StringWriter();
		PrintWriter writer = new PrintWriter(buffer);
		// Printing to a PrintWriter includes any "Caused by" chain, so the report holds the full
		// nested trace.
		t.printStackTrace(writer);
		writer.close();
		return buffer.toString();
	}

	/** 初始化 */
	public void install(Context context) {
		this.context = context;
		// The handler in place before this one is kept so the crash still reaches it after the
		// report is made.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		boolean handled = reportException(ex);
		if (!handled && previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		} else {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
