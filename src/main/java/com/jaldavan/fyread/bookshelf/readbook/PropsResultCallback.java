/*
 * CommentCallback for a props request. Both outcomes become runnables posted on
 * ReadBookActivity.uiHandler, so it may be called from a network thread while the toasts run on
 * the handler's thread.
 */
package com.jaldavan.fyread.bookshelf.readbook;

class PropsResultCallback implements CommentCallback {
	final ReadBookActivity activity;
	private final String type;
	
	PropsResultCallback(ReadBookActivity activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	/**
	 * Both outcomes are posted to uiHandler, and type is passed through to choose the success
	 * message.
	 */
	public void onFailure() {
		this.activity.uiHandler.post(new ErrorToastRunnable(this));
	}

	public void onSuccess(String result) {
		this.activity.uiHandler.post(new PropsToastRunnable(this, result, this.type));
	}
}
