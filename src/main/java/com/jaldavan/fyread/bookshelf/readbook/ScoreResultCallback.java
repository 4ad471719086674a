/*
 * Forwards a score status request's result to the UI thread: failure posts ErrorToastRunnable,
 * success posts ScoreDialogRunnable with the returned string.
 */
package com.jaldavan.fyread.bookshelf.readbook;

/**
 * 评分状态回调：根据服务器返回的状态显示评分对话框
 */
class ScoreResultCallback implements CommentCallback {
	final ReadBookActivity activity;
	
	ScoreResultCallback(ReadBookActivity activity) {
		this.activity = activity;
	}

	public void onFailure() {
		this.activity.uiHandler.post(new ErrorToastRunnable(this));
	}

	public void onSuccess(String result) {
		this.activity.uiHandler.post(new ScoreDialogRunnable(this, result));
	}
}
