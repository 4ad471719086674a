/*
 * Callback that receives the cumulative number of bytes written so far during an upload.
 */
package com.jaldavan.fyread.bookstore.fatx;

public abstract interface TransferProgressListener
{
  public abstract void onBytesWritten(long bytesWritten);
}
