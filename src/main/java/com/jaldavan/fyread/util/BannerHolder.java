/*
 * Keeps one BannerInfo for the whole process in a static field. Every getInstance caller gets the
 * same object until the field is cleared, as AppHost.newProcess does by reflection.
 */
package com.jaldavan.fyread.util;

import com.jaldavan.fyread.model.BannerInfo;

/**
 * Holds a lazily created, shared {@link BannerInfo}.
 */
public class BannerHolder {
	
	private static BannerInfo instance = null;
	
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public synchronized static BannerInfo getInstance() {
		if(instance == null) {
			instance = new BannerInfo();
		}
		return instance;
	}

}
