/*
 * Reacts to upload results for the upload activity. Both outcomes dismiss the loading dialog and
 * show a toast; success also sends message 2 to BookShelfActivity's handler and finishes the
 * activity. Progress is ignored.
 */
package com.jaldavan.fyread.bookstore.fatx;

import android.widget.Toast;

import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.jaldavan.fyread.view.LoadingDialog;

class UploadResultListener
  implements UploadListener
{
  final FatxUploadActivity activity;

  UploadResultListener(FatxUploadActivity activity)
  {
    this.activity = activity;
  }

  public void onProgress(int progress)
  {
  }

  public void onUploadFailed()
  {
    LoadingDialog.dismissCurrent();
    Toast.makeText(this.activity, "上传失败", Toast.LENGTH_LONG).show();
  }

  public void onUploadSucceeded(String response)
  {
    LoadingDialog.dismissCurrent();
    Toast.makeText(this.activity, "上传成功", Toast.LENGTH_LONG).show();
    BookShelfActivity.mHandler.sendEmptyMessage(2);
    this.activity.finish();
  }
}
