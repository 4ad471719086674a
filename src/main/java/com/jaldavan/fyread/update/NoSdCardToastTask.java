/*
 * Posted by downloadFile when external storage is not mounted, showing a bottom popup that asks
 * for an SD card.
 */
package com.jaldavan.fyread.update;

import com.jaldavan.fyread.util.CommonUtil;

class NoSdCardToastTask implements Runnable {
	final UpdateManager manager;

	NoSdCardToastTask(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		CommonUtil.showBottomPopup(manager.activity, "请插入sd卡！", 0);
	}
}
