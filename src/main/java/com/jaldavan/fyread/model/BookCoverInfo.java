package com.jaldavan.fyread.model;

import android.graphics.Bitmap;

/**
 * Cover image data. coverId has a setter but is not read anywhere in this class.
 */
public class BookCoverInfo {
	
	/**
	 * 封面图片id
	 */
	private int coverId;
	
	/**
	 * 封面图片路径
	 */
	private String coverUrl;
	
	/**
	 * 封面图片名称
	 */
	private String coverName;
	
	/**
	 * 封面图片高度
	 */
	private int coverHeight;	
	
	/**
	 * 封面图片
	 */
	private Bitmap coverBitmap;

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverHeight(int coverHeight) {
		this.coverHeight = coverHeight;
	}

	public void setCoverBitmap(Bitmap coverBitmap) {
		this.coverBitmap = coverBitmap;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getCoverName() {
		return coverName;
	}

	public void setCoverId(int coverId) {
		this.coverId = coverId;
	}

	public void setCoverName(String coverName) {
		this.coverName = coverName;
	}

	public int getCoverHeight() {
		return coverHeight;
	}	
	
	public Bitmap getCoverBitmap() {
		return coverBitmap;
	}

	/**
	 * Returns "" unless the bitmap is set, the height is non-zero and the url is non-empty. In
	 * that case it returns Object's identity string. coverUrl must be non-null whenever the first
	 * two hold, since equals is called on it.
	 */
	@Override
	public String toString() {
		if(coverBitmap != null&& coverHeight != 0&& !coverUrl.equals("")){
			return super.toString();
		}
		return "";

	}

}
