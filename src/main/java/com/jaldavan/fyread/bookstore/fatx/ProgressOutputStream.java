/*
 * Passes bytes through to the underlying stream and, after each write, reports the running total
 * to the listener.
 */
package com.jaldavan.fyread.bookstore.fatx;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends FilterOutputStream
{
  private long bytesWritten;
  private final TransferProgressListener listener;

  ProgressOutputStream(OutputStream stream, TransferProgressListener listener)
  {
    super(stream);
    this.listener = listener;
    this.bytesWritten = 0L;
  }

  public void write(int oneByte)
  throws IOException
  {
    this.out.write(oneByte);
    this.bytesWritten += 1L;
    this.listener.onBytesWritten(this.bytesWritten);
  }

  /**
   * Overridden so array writes go through in one call instead of FilterOutputStream's byte-by-byte
   * default. It reports once per call, with the cumulative count.
   */
  public void write(byte[] buffer, int offset, int length)
  throws IOException
  {
    this.out.write(buffer, offset, length);
    this.bytesWritten += length;
    this.listener.onBytesWritten(this.bytesWritten);
  }
}
