/*
 * Sends a multipart POST of text fields and files to one URL on a background thread and reports
 * back through a Handler. upload stores the parameters and starts an UploadThread, which calls
 * ensureClient, buildRequest and releaseClient on this object. buildRequest wraps the entity in a
 * ProgressEntity whose UploadProgressReporter turns written bytes into percentages posted to the
 * handler. UploadHandler then forwards progress, success or failure to the UploadListener. The
 * httpClient is created lazily and dropped after a 200 response.
 */
package com.jaldavan.fyread.bookstore.fatx;

import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ImageUploader
{
  DefaultHttpClient httpClient;
  /**
   * Maps each file to its form field name. Since files are the keys, one field name can cover many
   * files, but each file appears only once.
   */
  private HashMap<File, String> fileParams;
  Handler handler;
  private List<BasicNameValuePair> textParams;
  private String url;

  /**
   * The handler is built before the URL check, so it binds to the calling thread's looper;
   * callbacks reach the UI only if this is constructed on the main thread. A null or empty URL
   * throws IllegalArgumentException.
   */
  public ImageUploader(String url, UploadListener listener)
  {
    this.url = url;
    this.handler = new UploadHandler(this, listener);
    if (TextUtils.isEmpty(url))
      throw new IllegalArgumentException("请求的服务器地址为空");
  }

  /**
   * Text values go out as UTF-8 plain text parts. Files go out as binary parts under their mapped
   * names, in HashMap iteration order.
   */
  protected HttpPost buildRequest()
  {
    HttpPost post = new HttpPost(this.url);
    MultipartEntityBuilder builder = MultipartEntityBuilder.create();
    if ((this.textParams != null) && (this.textParams.size() > 0))
    {
      ContentType textType = ContentType.create("text/plain", Charset.forName("UTF-8"));
      Iterator textIterator = this.textParams.iterator();
      while (textIterator.hasNext())
      {
        BasicNameValuePair pair = (BasicNameValuePair)textIterator.next();
        builder.addTextBody(pair.getName(), pair.getValue(), textType);
      }
    }
    if ((this.fileParams != null) && (this.fileParams.size() > 0))
    {
      Iterator fileIterator = this.fileParams.entrySet().iterator();
      while (fileIterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)fileIterator.next();
        builder.addBinaryBody((String)entry.getValue(), (File)entry.getKey());
      }
    }
    HttpEntity entity = builder.build();
    // The total length is read once from the built entity and later divides every progress count.
    post.setEntity(new ProgressEntity(entity, new UploadProgressReporter(this, entity.getContentLength())));
    return post;
  }

  final void ensureClient()
  {
    if (this.httpClient == null)
    {
      this.httpClient = new DefaultHttpClient();
      this.httpClient.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
      // Sets HTTP/1.1 and a 10000 ms connection timeout; this happens only when the client is
      // first created.
      this.httpClient.getParams().setParameter("http.connection.timeout", Integer.valueOf(10000));
    }
  }

  /**
   * Shuts down the connection manager and clears the field, so the next ensureClient builds a
   * fresh client.
   */
  final void releaseClient()
  {
    if (this.httpClient != null)
    {
      ClientConnectionManager connectionManager = this.httpClient.getConnectionManager();
      if (connectionManager != null)
        connectionManager.shutdown();
      this.httpClient = null;
    }
  }

  /**
   * The parameters are held in fields that buildRequest reads later on the worker thread; calling
   * upload again before then replaces them.
   */
  public void upload(List<BasicNameValuePair> textParams, HashMap<File, String> fileParams)
  {
    this.textParams = textParams;
    this.fileParams = fileParams;
    new UploadThread(this).start();
  }
}
