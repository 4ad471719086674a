/*
 * Data holder for one banner: how and where it opens, and its image as both a resource id and a
 * bitmap. Instances are shared through BannerHolder.getInstance.
 */
package com.jaldavan.fyread.model;

import android.graphics.Bitmap;

/**
 * Banner data. status has a setter but is not read anywhere in this class.
 */
public class BannerInfo {
	
	/**
	 * 应答状态
	 */
	private int status;
	
	/**
	 * 打开方式
	 */
	private String openType;
	
	/**
	 * 打开的地址
	 */
	private String openUrl;
	
	/**
	 * 广告图片id
	 */
	private int imageId;	
	
	/**
	 * 广告图片
	 */
	private Bitmap bitmap;

	public String getOpenType() {
		return openType;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	public String getOpenUrl() {
		return openUrl;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setOpenUrl(String openUrl) {
		this.openUrl = openUrl;
	}

	public int getImageId() {
		return imageId;
	}	
	
	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Returns "" unless the bitmap is set, the image id is non-zero and the open type is non-empty.
	 * In that case it returns Object's identity string. openType must be non-null whenever the
	 * first two hold, since equals is called on it.
	 */
	@Override
	public String toString() {
		// openType is checked last, so a missing bitmap or a zero id returns "" without reading
		// openType.
		if(bitmap != null&& imageId != 0&& !openType.equals("")){
			return super.toString();
		}
		return "";

	}

}
