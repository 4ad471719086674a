/*
 * Receives upload outcomes: progress percentages, failure, and success with a response string.
 */
package com.jaldavan.fyread.bookstore.fatx;

public abstract interface UploadListener
{
  public abstract void onProgress(int progress);

  public abstract void onUploadFailed();

  public abstract void onUploadSucceeded(String response);
}
