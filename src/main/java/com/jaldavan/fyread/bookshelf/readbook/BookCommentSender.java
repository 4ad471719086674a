/*
 * Sends three book requests to the server: fetch the comment score type, buy props, and save a
 * score. Each body is JSON built from the stored user id and the book id given at construction.
 * Each public method first checks connectivity. When offline it calls the listener's onFailure and
 * sends nothing. When online it wraps the JSON in a UTF-8 StringEntity marked application/json,
 * builds an HttpRequest to a fixed endpoint, and starts an HttpTask listened to by a
 * ResponsesResultCallback constructed with this sender. Call setListener first if offline failures
 * are to be reported.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.jaldavan.fyread.net.HttpRequest;
import com.jaldavan.fyread.net.HttpTask;
import com.jaldavan.fyread.util.CommonUtil;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

public class BookCommentSender {
  Activity activity = null;
  private String bookId;
  private SharedPreferences preferences = null;
  CommentCallback listener = null;

  public BookCommentSender(Activity activity, String bookId) {
    this.activity = activity;
    this.bookId = bookId;
    this.preferences = this.activity.getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE);
  }

  private String buildBookJson() {
    // The preferences are fetched again on every build, so a user id saved after construction is
    // still used. A missing id is sent as "".
    this.preferences = this.activity.getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE);
    String userid = this.preferences.getString("userid", "");
    // Stays null if JSONStringer throws. The caller then hands null to StringEntity, whose
    // exception lands in the caller's catch, so no request starts.
    String res = null;

    try {
      JSONStringer json = new JSONStringer();
      json.object();
      json.key("userid");
      json.value(userid);
      json.key("bookid");
      json.value(this.bookId);
      json.endObject();
      res = json.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return res;
  }

  /**
   * Produces {"bookid":…, "userid":…, "type":…}, with type passed through unchanged.
   */
  private String buildPropsJson(String type) {
    this.preferences = this.activity.getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE);
    String userid = this.preferences.getString("userid", "");
    String res = null;

    try {
      JSONStringer json = new JSONStringer();
      json.object();
      json.key("bookid");
      json.value(this.bookId);
      json.key("userid");
      json.value(userid);
      json.key("type");
      json.value(type);
      json.endObject();
      res = json.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return res;
  }

  /**
   * content is always an empty string, and score is sent as a JSON string, so
   * saveCommentScore("4") yields "score":"4".
   */
  private String buildScoreJson(String score) {
    this.preferences = this.activity.getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE);
    String userid = this.preferences.getString("userid", "");
    String res = null;

    try {
      JSONStringer json = new JSONStringer();
      json.object();
      json.key("userid");
      json.value(userid);
      json.key("bookid");
      json.value(this.bookId);
      json.key("content");
      json.value("");
      json.key("score");
      json.value(score);
      json.endObject();
      res = json.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return res;
  }

  /**
   * Returns this so the calls can be chained, e.g. new BookCommentSender(a,
   * id).setListener(cb).fetchCommentScoreType().
   */
  public BookCommentSender setListener(CommentCallback listener) {
    this.listener = listener;
    return this;
  }

  public void fetchCommentScoreType() {
    // When offline with no listener set, the call does nothing at all.
    if (!CommonUtil.isNetworkConnected(this.activity)) {
      if (this.listener != null) {
        this.listener.onFailure();
      }

    } else {
      try {
        StringEntity entity = new StringEntity(this.buildBookJson(), "UTF-8");
        entity.setContentType("application/json");
        HttpRequest req = new HttpRequest();
        req.setUrl("http://client.reader.example/client/return_commentscoretype.php");
        req.setRequestEntity(entity);
        HttpTask task = new HttpTask(req);
        // The request runs asynchronously and this method returns as soon as the task starts. An
        // exception while building the request is only printed.
        task.setListener(new ResponsesResultCallback(this)).start();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void buyProps(String type) {
    if (!CommonUtil.isNetworkConnected(this.activity)) {
      if (this.listener != null) {
        this.listener.onFailure();
      }

    } else {
      try {
        StringEntity entity = new StringEntity(this.buildPropsJson(type), "UTF-8");
        entity.setContentType("application/json");
        HttpRequest req = new HttpRequest();
        req.setUrl("http://client.reader.example/client/buy_props.php");
        req.setRequestEntity(entity);
        HttpTask task = new HttpTask(req);
        task.setListener(new ResponsesResultCallback(this)).start();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void saveCommentScore(String score) {
    if (!CommonUtil.isNetworkConnected(this.activity)) {
      if (this.listener != null) {
        this.listener.onFailure();
      }

    } else {
      try {
        StringEntity entity = new StringEntity(this.buildScoreJson(score), "UTF-8");
        entity.setContentType("application/json");
        HttpRequest req = new HttpRequest();
        req.setUrl("http://client.reader.example/client/save_bookcommentscore.php");
        req.setRequestEntity(entity);
        HttpTask task = new HttpTask(req);
        task.setListener(new ResponsesResultCallback(this)).start();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
