package com.jaldavan.fyread.bookshelf.readbook;

class DownloadResultCallback implements CommentCallback {
	final ReadBookActivity activity;
	private final String name;
	
	DownloadResultCallback(ReadBookActivity paramReadBookActivity, String paramString) {
		this.activity = paramReadBookActivity;
		this.name = paramString;
	}

	/**
	 * Both outcomes are posted to uiHandler, and name is passed through to choose the success
	 * message.
	 */
	public void onFailure() {
		this.activity.uiHandler.post(new ErrorToastRunnable(this));
	}

	public void onSuccess(String paramString) {
		this.activity.uiHandler.post(new DownloadToastRunnable(this, paramString, this.name));
	}
}
