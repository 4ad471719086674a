/*
 * Wraps an HTTP entity so its bytes are counted as they are written. writeTo wraps the target
 * stream in a ProgressOutputStream reporting to the listener, unless it already is one, which
 * avoids counting the bytes twice.
 */
package com.jaldavan.fyread.bookstore.fatx;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class ProgressEntity extends HttpEntityWrapper
{
  private final TransferProgressListener listener;

  public ProgressEntity(HttpEntity entity, TransferProgressListener listener)
  {
    super(entity);
    this.listener = listener;
  }

  public void writeTo(OutputStream stream)
  throws IOException
  {
    if (!(stream instanceof ProgressOutputStream))
      stream = new ProgressOutputStream(stream, this.listener);
    this.wrappedEntity.writeTo(stream);
  }
}
