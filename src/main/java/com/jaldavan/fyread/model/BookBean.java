/*
 * Mutable holder for book, chapter, subscription and shelf data. It has no constructor arguments,
 * so every field stays null until its setter is called. Callers fill and read only the fields
 * their screen needs; toString dumps nearly all of them for logging.
 */
package com.jaldavan.fyread.model;

import android.graphics.Bitmap;

public class BookBean {
	/**
	 * Not included in toString, unlike most other fields.
	 */
	private String bookFlag;
	private String bookId;
	private String bookPath;
	private String bookName;
	private String bookAuthor;
	private String bookContinuted;
	private String bookAbstruct;
	/**
	 * Counts, ids and prices such as bookWords, clickNumber, chapterId and bookChapterPrice are
	 * kept as text. Nothing here checks that they are numeric, so callers that do arithmetic must
	 * parse them and handle null.
	 */
	private String bookWords;
	private String commentNumber;
	private String topicAbstruct;
	private String recommendDisplay;
	private String topicName;
	private String recommondReason;
	private String clickNumber;
	private String chapterName;
	private String chapterId;
	private String chapterContent;
	private String chapterCatalog;
	private String startChapterId;
	private String preChapterCoin;
	private String nextChapterCoin;
	private String preChapterId;
	private String nextChapterId;
	private String bookSubscribeTime;
	private String bookCategoryId;
	private String bookCategoryName;
	private String bookTypeName;
	/**
	 * Decoded cover image held in memory. bookCoverImgPath is the separate file path.
	 */
	private Bitmap bookCoverImg;
	private String bookCoverImgPath;
	private String bookIsSubscribe;
	private String bookChapterPrice;
	private String bookVipChapter;
	private String bookShelfTime;
	private String bookShelfOrder;
	private String bookReadPro;
	private String bookShelfFav;
	private String bookShelfNear;
	private String isExistShelf;
	private Bitmap bit;

	/**
	 * A Boolean object, so it can be null. getShelfSelected returns null until setShelfSelected is
	 * called, and unboxing that result into a boolean then throws NullPointerException.
	 */
	private Boolean shelfSelected;

	public String getBookFlag() {
		return bookFlag;
	}

	/**
	 * Accepts null, which puts the selection back into its unset state.
	 */
	public void setShelfSelected(Boolean shelfSelected) {
		this.shelfSelected = shelfSelected;
	}

	public void setBookFlag(String bookFlag) {
		this.bookFlag = bookFlag;
	}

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

	public String getBookAuthor() {
		return bookAuthor;
	}

	public void setBookAuthor(String bookAuthor) {
		this.bookAuthor = bookAuthor;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public String getChapterContent() {
		return chapterContent;
	}

	public void setChapterContent(String chapterContent) {
		this.chapterContent = chapterContent;
	}

	public String getChapterCatalog() {
		return chapterCatalog;
	}

	public void setChapterCatalog(String chapterCatalog) {
		this.chapterCatalog = chapterCatalog;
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

	public String getBookCategoryName() {
		return bookCategoryName;
	}

	public void setBookCategoryName(String bookCategoryName) {
		this.bookCategoryName = bookCategoryName;
	}

	public String getBookIsSubscribe() {
		return bookIsSubscribe;
	}
	
	/**
	 * There is no matching getter, so this value appears only in toString.
	 */
	public void setBookCoverImgPath(String path){
		this.bookCoverImgPath = path;
	}

	public String getBookVipChapter() {
		return bookVipChapter;
	}

	public void setBookIsSubscribe(String bookIsSubscribe) {
		this.bookIsSubscribe = bookIsSubscribe;
	}

	public String getBookReadPro() {
		return bookReadPro;
	}

	public void setBookChapterPrice(String bookChapterPrice) {
		this.bookChapterPrice = bookChapterPrice;
	}

	public void setBookVipChapter(String bookVipChapter) {
		this.bookVipChapter = bookVipChapter;
	}

	public String getBookShelfFav() {
		return bookShelfFav;
	}

	public void setBookShelfTime(String bookShelfTime) {
		this.bookShelfTime = bookShelfTime;
	}

	/**
	 * Returns null, not false, when the selection was never set; compare with Boolean.TRUE.equals
	 * to cover that case.
	 */
	public Boolean getShelfSelected() {
		return shelfSelected;
	}

	public void setBookShelfOrder(String bookShelfOrder) {
		this.bookShelfOrder = bookShelfOrder;
	}

	public void setBookReadPro(String bookReadPro) {
		this.bookReadPro = bookReadPro;
	}

	public void setBookShelfFav(String bookShelfFav) {
		this.bookShelfFav = bookShelfFav;
	}

	/**
	 * Prints every field except bookFlag and shelfSelected. The Bitmap fields print through
	 * Bitmap's own toString, and chapterContent is printed in full, so the result can be very
	 * long.
	 */
	@Override
	public String toString() {
		return "BookBean [bookId=" + bookId + ", bookPath=" + bookPath
				+ ", bookName=" + bookName + ", bookAuthor=" + bookAuthor
				+ ", bookContinuted=" + bookContinuted + ", bookAbstruct="
				+ bookAbstruct + ", bookWords=" + bookWords
				+ ", commentNumber=" + commentNumber + ", topicAbstruct="
				+ topicAbstruct + ", recommendDisplay=" + recommendDisplay
				+ ", topicName=" + topicName + ", recommondReason="
				+ recommondReason + ", clickNumber=" + clickNumber
				+ ", chapterName=" + chapterName + ", chapterId=" + chapterId
				+ ", chapterContent=" + chapterContent + ", chapterCatalog="
				+ chapterCatalog + ", startChapterId=" + startChapterId
				+ ", preChapterCoin=" + preChapterCoin + ", nextChapterCoin="
				+ nextChapterCoin + ", preChapterId=" + preChapterId
				+ ", nextChapterId=" + nextChapterId + ", bookSubscribeTime="
				+ bookSubscribeTime + ", bookCategoryId=" + bookCategoryId
				+ ", bookCategoryName=" + bookCategoryName + ", bookTypeName="
				+ bookTypeName + ", bookCoverImg=" + bookCoverImg
				+ ", bookCoverImgPath=" + bookCoverImgPath + ", bookIsSubscribe="
				+ bookIsSubscribe + ", bookChapterPrice=" + bookChapterPrice
				+ ", bookVipChapter=" + bookVipChapter + ", bookShelfTime="
				+ bookShelfTime + ", bookShelfOrder=" + bookShelfOrder
				+ ", bookReadPro=" + bookReadPro + ", bookShelfFav="
				+ bookShelfFav + ", bookShelfNear=" + bookShelfNear
				+ ", isExistShelf=" + isExistShelf + ", bit=" + bit + ", ]";
	}


}
