package com.jaldavan.fyread.bookshelf.readbook;

class PropsResultCallback implements CommentCallback {
	final ReadBookActivity activity;
	private final String name;
	
	PropsResultCallback(ReadBookActivity paramReadBookActivity, String paramString) {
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
		this.activity.uiHandler.post(new PropsToastRunnable(this, paramString, this.name));
	}
}
