/*
 * Converts written-byte counts into a whole percentage and posts it as a what 0 message. For
 * example, 51200 of 204800 bytes gives 25.
 */
package com.jaldavan.fyread.bookstore.fatx;

import android.os.Message;

class UploadProgressReporter
  implements TransferProgressListener
{
  private final long totalLength;
  final ImageUploader uploader;

  UploadProgressReporter(ImageUploader uploader, long totalLength)
  {
    this.uploader = uploader;
    this.totalLength = totalLength;
  }

  public void onBytesWritten(long bytesWritten)
  {
    // Multiplying before dividing keeps the fraction from being lost to integer division.
    int percent = (int)(bytesWritten * 100L / this.totalLength);
    Message message = this.uploader.handler.obtainMessage(0, Integer.valueOf(percent));
    this.uploader.handler.sendMessage(message);
  }
}
