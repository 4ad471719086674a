/*
 * Handler that turns upload messages into UploadListener calls on its looper's thread. Message
 * what 0 carries an Integer percent, 2 means success with a String, and 1 means failure; other
 * codes are ignored.
 */
package com.jaldavan.fyread.bookstore.fatx;

import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler
{
  private final UploadListener listener;
  final ImageUploader uploader;

  UploadHandler(ImageUploader uploader, UploadListener listener)
  {
    this.uploader = uploader;
    this.listener = listener;
  }

  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    default:
      return;
    case 0:
      this.listener.onProgress(((Integer)msg.obj).intValue());
      return;
    case 2:
      this.listener.onUploadSucceeded((String)msg.obj);
      return;
    // Case 1 drops out of the switch into the failure call below.
    case 1:
    }
    this.listener.onUploadFailed();
  }
}
