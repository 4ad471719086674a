package com.jaldavan.fyread.util;

import com.jaldavan.fyread.model.BookCoverInfo;

/**
 * Holds a lazily created, shared {@link BookCoverInfo}.
 */
public class SharedHolder {
	
	private static BookCoverInfo instance = null;
	
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public synchronized static BookCoverInfo getInstance() {
		if(instance == null) {
			instance = new BookCoverInfo();
		}
		return instance;
	}

}
