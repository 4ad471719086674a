/*
 * A one-shot thread started by CrashHandler.sendReport that posts one crash report JSON string
 * through HttpUtil.postJson.
 */
package com.jaldavan.fyread.util;

class CrashUploadTask extends Thread {
	final CrashHandler owner;
	private final String report;

	CrashUploadTask(final CrashHandler owner, final String report) {
		this.owner = owner;
		this.report = report;
	}

	@Override
	public void run() {
		DebugLog.info("CrashHandler", "---------------->>>");
		HttpUtil.postJson(this.report, "http://client.reader.example/client/phone_logs.php");
	}
}
