/*
 * Bookmark record: book and chapter ids and names, neighbouring chapter ids, reading offset,
 * content, file size and save time, each a String with a plain getter and setter and null until
 * set.
 */
package com.jaldavan.fyread.model;

public class BookMarkBean {
	// 书籍ID
	private String bookId;
	// 书籍名称
	private String bookName;
	// 当前章节编号
	private String chapterId;
	// 当前章节名称
	private String chapterName;
	// 上一章节编号
	private String preChapterId;
	// 下一章节编号
	private String nextChapterId;
	// 当前章节阅读进度
	private String markOffset;
	// 当前阅读内容
	private String markContent;
	// 书签文件大小
	private String markFileSize;
	// 书签保存时间
	private String markSaveTime;

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getPreChapterId() {
		return preChapterId;
	}

	public void setPreChapterId(String preChapterId) {
		this.preChapterId = preChapterId;
	}

	public String getNextChapterId() {
		return nextChapterId;
	}

	public void setNextChapterId(String nextChapterId) {
		this.nextChapterId = nextChapterId;
	}

	/**
	 * The offset and the file size below are stored as text; nothing here checks that they hold
	 * numbers.
	 */
	public String getMarkOffset() {
		return markOffset;
	}

	public void setMarkOffset(String markOffset) {
		this.markOffset = markOffset;
	}

	public String getMarkContent() {
		return markContent;
	}

	public void setMarkContent(String markContent) {
		this.markContent = markContent;
	}

	public String getMarkFileSize() {
		return markFileSize;
	}

	public void setMarkFileSize(String markFileSize) {
		this.markFileSize = markFileSize;
	}

	public String getMarkSaveTime() {
		return markSaveTime;
	}

	public void setMarkSaveTime(String markSaveTime) {
		this.markSaveTime = markSaveTime;
	}

	/**
	 * Labels preChapterId and nextChapterId as pChapterId and nChapterId, so search logs for those
	 * shorter names. markContent is printed in full.
	 */
	@Override
	public String toString() {
		return "BookMarkBean [bookId=" + bookId + ", bookName=" + bookName
				+ ", chapterId=" + chapterId + ", chapterName=" + chapterName
				+ ", pChapterId=" + preChapterId + ", nChapterId="
				+ nextChapterId + ", markOffset=" + markOffset
				+ ", markContent=" + markContent + ", markFileSize="
				+ markFileSize + ", markSaveTime=" + markSaveTime + "]";
	}

}
