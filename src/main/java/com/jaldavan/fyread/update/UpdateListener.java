/*
 * Completion hook that the version-check flow calls after handling a parsed reply.
 */
package com.jaldavan.fyread.update;

public interface UpdateListener {
		void onComplete();
 }
