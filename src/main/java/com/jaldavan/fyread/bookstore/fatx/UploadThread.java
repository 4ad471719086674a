/*
 * Worker thread that performs one upload: it ensures a client, builds the request, executes it and
 * reads the body as GBK. Only status 200 with a body equal to 1, ignoring case, posts message 2.
 * Any other status, any other body or a client exception posts 1.
 */
package com.jaldavan.fyread.bookstore.fatx;

import android.os.Message;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

class UploadThread extends Thread
{
  final ImageUploader uploader;

  UploadThread(ImageUploader uploader)
  {
    this.uploader = uploader;
  }

  public void run()
  {
    HttpPost post;
    this.uploader.ensureClient();
    post = this.uploader.buildRequest();
    try
    {
      // execute blocks this thread until the response arrives.
      HttpResponse response = this.uploader.httpClient.execute(post);
      if (response.getStatusLine().getStatusCode() == 200)
      {
        // The body is read before releaseClient shuts down the connection manager.
        String result = EntityUtils.toString(response.getEntity(), "gbk");
        this.uploader.releaseClient();
        Log.e("上传成功........", result);
        // the server answers "1" on success
        if ((result != null) && (result.equalsIgnoreCase("1")))
        {
          // The success message carries an empty string, so onUploadSucceeded never receives the
          // server body.
          Message message = this.uploader.handler.obtainMessage(2, "");
          this.uploader.handler.sendMessage(message);
          return;
        }
        this.uploader.handler.sendEmptyMessage(1);
        return;
      }
      this.uploader.releaseClient();
      this.uploader.handler.sendEmptyMessage(1);
    }
    catch (ClientProtocolException e)
    {
      this.uploader.handler.sendEmptyMessage(1);
      return;
    }
    catch (IOException e)
    {
      this.uploader.handler.sendEmptyMessage(1);
    }
  }
}
