/*
 * Publishes the post. It rejects the post with a toast when the text is empty and no photo is
 * picked. Otherwise it shows a loading dialog, builds the userid, text and cid fields plus one
 * files[] part per photo whose path names an existing file, and hands them to a new ImageUploader
 * bound to the activity's uploadListener.
 */
package com.jaldavan.fyread.bookstore.fatx;

import android.view.View;
import android.widget.Toast;

import com.jaldavan.fyread.bookstore.HomeScriptBridge;
import com.jaldavan.fyread.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class PublishClickListener
  implements View.OnClickListener
{
  final FatxUploadActivity activity;

  PublishClickListener(FatxUploadActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    // photos always holds the add tile, so a size of 1 or less means no photo has been picked.
    if ((this.activity.contentEdit.getText().toString().length() <= 0) && ((this.activity.photos == null) || (this.activity.photos.size() <= 1)))
    {
      Toast.makeText(this.activity, "上传内容不能为空", Toast.LENGTH_LONG).show();
      return;
    }
    LoadingDialog.recreate(this.activity).show();
    List params = new ArrayList();
    params.add(new BasicNameValuePair("userid", this.activity.userId));
    params.add(new BasicNameValuePair("text", this.activity.contentEdit.getText().toString()));
    params.add(new BasicNameValuePair("cid", "" + HomeScriptBridge.classify));
    HashMap<File, String> files = new HashMap<File, String>();
    // The add tile has no path and is skipped. Paths whose file is missing are dropped without
    // notice.
    for (PhotoItem photo : this.activity.photos)
    {
      if ((photo.path != null) && (photo.path.length() > 0))
      {
        File file = new File(photo.path);
        if (file.exists())
          files.put(file, "files[]");
      }
    }
    new ImageUploader("http://bookstore.example/index.php/Discovery/Posting", this.activity.uploadListener).upload(params, files);
  }
}
