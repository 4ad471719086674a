/*
 * HttpCallback for BookCommentSender's request. It reads the whole body as UTF-8, logs it, takes
 * responses.result from the JSON and passes that string to the sender's listener. It runs on the
 * thread that runs the HttpTask, so UI work has to be posted elsewhere, as PropsResultCallback
 * does.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import com.jaldavan.fyread.net.HttpCallback;
import com.jaldavan.fyread.net.HttpRequest;
import com.jaldavan.fyread.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class ResponsesResultCallback implements HttpCallback {
  final BookCommentSender owner;

  ResponsesResultCallback(BookCommentSender owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(HttpRequest req) {
    try {
      InputStream content = req.getResponseEntity().getContent();
      BufferedReader reader = new BufferedReader(new InputStreamReader(content, "UTF-8"));
      StringBuffer res = new StringBuffer();
      String line = null;

      // readLine drops line breaks, so a body spread over several lines is joined without them.
      // JSON parsing is unaffected.
      while ((line = reader.readLine()) != null) {
        res.append(line);
      }

      reader.close();
      content.close();
      DebugLog.info("dropEggSendFlower", res.toString());

      try {
        JSONObject jsonObject = new JSONObject(res.toString());
        // Expects a body like {"responses":{"result":"1"}}. A missing key makes getJSONObject or
        // getString throw JSONException, which is treated as a failure.
        JSONObject result = jsonObject.getJSONObject("responses");
        String msg = result.getString("result");
        if (this.owner.listener != null) {
          this.owner.listener.onSuccess(msg);
        }
      } catch (JSONException e) {
        e.printStackTrace();
        onFailure(req);
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
      // A read error reaches the listener the same way an HTTP failure does.
      onFailure(req);
    }

  }

  @Override
  public void onFailure(HttpRequest req) {
    // Also called from onSuccess when the body cannot be parsed. The listener is optional.
    DebugLog.error("", "送花失败");
    if (owner.listener != null) {
      owner.listener.onFailure();
    }

  }
}
