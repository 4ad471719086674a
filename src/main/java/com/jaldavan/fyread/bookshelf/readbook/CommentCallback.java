/*
 * Receives a comment request's response text, or onFailure when the device is offline.
 */
package com.jaldavan.fyread.bookshelf.readbook;

public interface CommentCallback {
  void onSuccess(String result);

  void onFailure();
}
