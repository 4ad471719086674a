/*
 * Shows the fetched comment count on the UI thread and caches the same string in preferences under
 * "commentcount".
 */
package com.jaldavan.fyread.bookshelf.readbook;

/**
 * 根据服务器返回值设置评论数
 */
class CommentCountRunnable implements Runnable {
	final CommentCountThread owner;
	private final String count;
	
	CommentCountRunnable(CommentCountThread owner,
			String count) {
		this.owner = owner;
		this.count = count;
	}

	public void run() {
		this.owner.activity.commentCountView.setText(this.count);
		this.owner.activity.prefs.edit().putString("commentcount", this.count)
				.commit();
	}
}
