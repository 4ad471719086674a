/*
 * Turns the server's JSON replies into app objects and, for user replies, writes fields straight
 * into the shared preferences. Each reply has an integer "status" and a "responses" object: status
 * 1 means success, and otherwise responses holds an error text. JSONException is printed and
 * swallowed. The caller then gets whatever was built so far: a partly filled map, an empty map, or
 * null when parsing failed before the map was made. parseBanner also downloads and caches the
 * banner image when its id has changed.
 */
package com.jaldavan.fyread.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaldavan.fyread.model.BookBean;
import com.jaldavan.fyread.model.BannerInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    /**
     * Fills the shared BannerHolder instance rather than a new object, so every caller sees the
     * same state, and fields set before a failure stay set. The image download is blocking network
     * I/O, so this must not run on the main thread.
     */
    public static BannerInfo parseBanner(SharedPreferences preferences,
            String strData) {
        BannerInfo bannerInfo = BannerHolder.getInstance();
        try {
            // This is the id of the last banner image that downloaded successfully. The default 0
            // means none has been stored yet.
            int imageid = preferences.getInt("imageid", 0);
            JSONObject json = new JSONObject(strData);
            int status = json.getInt("status");
            bannerInfo.setStatus(status);
            JSONObject responses = json.getJSONObject("responses");
            int image = responses.getInt("image");
            bannerInfo.setImageId(image);
            String type = responses.getString("type");
            bannerInfo.setOpenType(type);
            String url = responses.getString("url");
            bannerInfo.setOpenUrl(url);
            // An image id of -1 returns with status, type and url already set. It skips the
            // download and leaves imageid and is_show_banner as they were.
            if (image == -1)
                return bannerInfo;
            String imageUrl = "http://manager.reader.example/client/get_resource.php?id=" + image
                    + "&scaleTag=BAN";
            // the cached banner is already the current one
            if (imageid > 0 && imageid == image) {
                // For example, if the stored id is 12 and the reply says 12, nothing is downloaded
                // and the bitmap already held by BannerHolder is kept. A stored 0 never matches,
                // because the check requires an id above 0.
                return bannerInfo;
            }
            URL imageAddress = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) imageAddress.openConnection();
            conn.setDoInput(true);
            // A timeout raises an IOException, which is caught below. The holder then keeps the
            // new image id but the old bitmap.
            conn.setConnectTimeout(5000); // 设置链接超时时间
            conn.setReadTimeout(10000);
            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            // The cache file is named after the id, for example 57.jpg for image 57.
            CommonUtil.saveBitmapToCache(bitmap, image + ".jpg");
            bannerInfo.setBitmap(bitmap);
            // BannerHolder's instance is bannerInfo, so this stores the reply's image id. It is
            // written only after the download succeeds, so a failed download is tried again on the
            // next call.
            preferences.edit()
                    .putInt("imageid", BannerHolder.getInstance()
                            .getImageId()).commit();
            preferences.edit()
                    .putBoolean("is_show_banner", true)
                    .commit();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // The final catch covers runtime errors too, so the method always returns the holder.
            e.printStackTrace();
        }
        return bannerInfo;
    }

	/**
	 * On status 1, the map holds "status" and a "readbook" bean with the chapter id, name,
	 * content, and previous and next chapter ids. Otherwise it holds "status" and "info".
	 */
	public static HashMap<String, Object> parseBookDetail(String strData) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		BookBean bookBean = new BookBean();
		try {
			JSONObject json = new JSONObject(strData);
			int status = json.getInt("status");
			if (status == 1) {
				JSONObject responses = json.getJSONObject("responses");
				String id = responses.getString("id");
				bookBean.setChapterId(id);
				String name = responses.getString("name");
				bookBean.setChapterName(name);
				String content = responses.getString("content");
				bookBean.setChapterContent(content);
				String lastchapter = responses.getString("lastchapter");
				bookBean.setPreChapterId(lastchapter);
				String nextchapter = responses.getString("nextchapter");
				bookBean.setNextChapterId(nextchapter);
				// Status is added only after every chapter field has been read. If any field is
				// missing, the map stays empty, so callers must check for the key before reading
				// it.
				hashMap.put("status", String.valueOf(status));
				hashMap.put("readbook", bookBean);
			} else {
				JSONObject responses = json.getJSONObject("responses");
				// The error text is read from "error" here, whereas parseBookDetailByType and the
				// other parsers read "info".
				String info = responses.getString("error");
				hashMap.put("status", String.valueOf(status));
				hashMap.put("info", info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hashMap;
	}

	/**
	 * Only type 1 is parsed. It follows parseBookDetail except that the error text comes from
	 * "info". Any other type returns an empty map.
	 */
	public static HashMap<String, Object> parseBookDetailByType(String strData,
			Activity activity, int type) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		switch (type) {
		case 1:
			BookBean bookBean = new BookBean();
			try {
				JSONObject json = new JSONObject(strData);
				int status = json.getInt("status");
				if (status == 1) {
					JSONObject responses = json.getJSONObject("responses");
					String id = responses.getString("id");
					bookBean.setChapterId(id);
					String name = responses.getString("name");
					bookBean.setChapterName(name);
					String content = responses.getString("content");
					bookBean.setChapterContent(content);
					String lastchapter = responses.getString("lastchapter");
					bookBean.setPreChapterId(lastchapter);
					String nextchapter = responses.getString("nextchapter");
					bookBean.setNextChapterId(nextchapter);
					hashMap.put("status", String.valueOf(status));
					hashMap.put("readbook", bookBean);
				} else {
					JSONObject responses = json.getJSONObject("responses");
					String info = responses.getString("info");
					hashMap.put("status", String.valueOf(status));
					hashMap.put("info", info);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		return hashMap;
	}

    /**
     * Returns null when the body is not JSON or has no integer status, and otherwise a map. On
     * success the map holds only "status" and "userid". The id, type, level, login id, password,
     * nickname and "send" value go into the private preferences file, each through its own commit.
     */
    public static HashMap<String, String> parseLoginResult(String strData,
            Context context) {
        HashMap<String, String> hashMap = null;
        try {
            JSONObject json = new JSONObject(strData);
            int status = json.getInt("status");
            hashMap = new HashMap<String, String>();
            if (status == 1) {
                JSONObject responses = json.getJSONObject("responses");
                int id = responses.getInt("id");
                String loginid = responses.getString("loginid");
                String password = responses.getString("password");
                // These entries are added before level, nickname, newlogtime and type are read. If
                // one of those is missing, the map still reports status "1" while the preferences
                // below are not written.
                hashMap.put("status", String.valueOf(status));
                hashMap.put("userid", String.valueOf(id));
                String level = responses.getString("level");
                String nickname = responses.getString("nickname");
                int newlogtime = responses.getInt("newlogtime");
                int type = responses.getInt("type");
                SharedPreferences preferences = context
                        .getSharedPreferences("fyread_preferences",
                                Activity.MODE_PRIVATE);
                preferences.edit().putString("userid", String.valueOf(id))
                        .commit();
                preferences
                        .edit()
                        .putString("usertype",
                                String.valueOf(type))
                        .commit();
                preferences.edit().putString("userlevel", level).commit();
                preferences.edit().putString("loginid", loginid).commit();
                preferences.edit().putString("password", password).commit();
                preferences.edit().putString("nickname", nickname).commit();
                DebugLog.info("BooksJson", "pwd===========>>>***");
                // For example, with a stored value of 100 and a reply of 150, isnewstate becomes
                // true and 150 is stored. A second reply of 150 changes nothing, so the flag is
                // raised once for each newer value and is never cleared here.
                int startTime = preferences.getInt("newstatelogtime", 0);
                if (startTime < newlogtime) {
                    preferences.edit().putBoolean("isnewstate", true).commit();
                    preferences.edit().putInt("newstatelogtime", newlogtime).commit();
                }
                // "send" is read after the other commits. If it is missing, the earlier
                // preferences keep their new values and only str_sendFybi stays as it was.
                String sendFybi = responses.getString("send");
                preferences.edit().putString("str_sendFybi", sendFybi).commit();
                DebugLog.error("", "");
            } else {
                JSONObject responses = json.getJSONObject("responses");
                String info = responses.getString("info");
                hashMap.put("status", String.valueOf(status));
                hashMap.put("info", info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * On success the map holds status, note, version and url, and on failure it holds status and
     * info. All entries are added after every field has been read, so a missing field leaves an
     * empty map. A body that is not JSON returns null.
     */
    public static HashMap<String, String> parseUpdateInfo(String strData) {
        HashMap<String, String> hashMap = null;
        try {
            JSONObject json = new JSONObject(strData);
            int status = json.getInt("status");
            hashMap = new HashMap<String, String>();
            if (status == 1) {
                JSONObject responses = json.getJSONObject("responses");
                String note = responses.getString("note");
                String url = responses.getString("url");
                String version = responses.getString("version");
                hashMap.put("status", String.valueOf(status));
                hashMap.put("note", note);
                hashMap.put("version", version);
                hashMap.put("url", url);
            } else {
                JSONObject responses = json.getJSONObject("responses");
                String info = responses.getString("info");
                hashMap.put("status", String.valueOf(status));
                hashMap.put("info", info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Saves the user's id, type, level and nickname, plus the "info" and "version" values and the
     * coin balance, to the private preferences file. The type is saved as the string sent, unlike
     * parseLoginResult, which converts it from an int.
     */
    public static HashMap<String, String> parseUserInfo(String strData,
            Context context) {
        HashMap<String, String> hashMap = null;
        try {
            JSONObject json = new JSONObject(strData);
            int status = json.getInt("status");
            hashMap = new HashMap<String, String>();
            if (status == 1) {
                // Status is stored before any other field is read. LoginListener therefore sees
                // "1" even when a later field is missing and the preferences after it were not
                // written.
                hashMap.put("status", String.valueOf(status));
                JSONObject responses = json.getJSONObject("responses");
                int id = responses.getInt("id");
                hashMap.put("userid", String.valueOf(id));
                String level = responses.getString("level");
                String type = responses.getString("type");
                String nickname = responses.getString("nickname");
                String info = responses.getString("info");
                String version = responses.getString("version");
                int newlogtime = responses.getInt("newlogtime");
                SharedPreferences preferences = context
                        .getSharedPreferences("fyread_preferences",
                                Activity.MODE_PRIVATE);
                preferences.edit().putString("userid", String.valueOf(id))
                        .commit();
                preferences.edit()
                        .putString("usertype", type)
                        .commit();
                preferences.edit().putString("userlevel", level).commit();
                preferences.edit().putString("nickname", nickname).commit();
                // Same rule as in parseLoginResult: isnewstate is raised only when newlogtime is
                // greater than the stored value, and the stored value then moves up to match.
                int startTime = preferences.getInt("newstatelogtime", 0);
                if (startTime < newlogtime) {
                    preferences.edit().putBoolean("isnewstate", true).commit();
                    preferences.edit().putInt("newstatelogtime", newlogtime).commit();
                }
                // On success, "info" is saved as user_ld_url, whereas on failure the same key
                // carries the error text.
                preferences.edit().putString("user_ld_url", info).commit();
                preferences.edit().putString("user_ld_version", version)
                        .commit();
                // The coin balance is read last, so if it is missing, every other preference has
                // already been committed.
                String coin = responses.getString("coin");
                preferences.edit().putString("str_balanceFybi", coin).commit();
            } else {
                JSONObject responses = json.getJSONObject("responses");
                String info = responses.getString("info");
                hashMap.put("status", String.valueOf(status));
                hashMap.put("info", info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Unlike the other parsers, this one reads no status. It reads the Data.DownloadInfo object
     * from the reply. A missing Data or DownloadInfo object makes getJSONObject throw, so the
     * method returns an empty map. A body that is not JSON returns null.
     */
    public static HashMap<String, Object> parseDownloadInfo(
            String strJson) {
        HashMap<String, Object> map = null;
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            map = new HashMap<String, Object>();
            JSONObject jData = jsonObject.getJSONObject("Data");
            if (jData != null) {
                JSONObject jDownLoadInfo = jData
                        .getJSONObject("DownloadInfo");
                if (jDownLoadInfo != null) {
                    BookBean bookBean = new BookBean();
                    String bookId = jDownLoadInfo.getString("BookId");
                    bookBean.setBookId(bookId);
                    String coverPath = jDownLoadInfo.getString("CoverPath");
                    bookBean.setBookCoverImgPath(coverPath);
                    String bookName = jDownLoadInfo.getString("BookName");
                    bookBean.setBookName(bookName);
                    String bookAuthor = jDownLoadInfo.getString("BookAuthor");
                    bookBean.setBookAuthor(bookAuthor);
                    String bookCategory = jDownLoadInfo
                            .getString("BookCategory");
                    bookBean.setBookCategoryName(bookCategory);
                    JSONArray jIds = jDownLoadInfo
                            .getJSONArray("BookChapterids");
                    String downloadUrl = jDownLoadInfo
                            .getString("DownloadUrl");
                    // The entries are added only after every field has been read, so the map has
                    // all three keys or none. The chapter ids stay as the raw JSONArray under
                    // "downLoad", next to the separate "downloadUrl" key.
                    map.put("bean", bookBean);
                    map.put("downloadUrl", downloadUrl);
                    map.put("downLoad", jIds);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

}
