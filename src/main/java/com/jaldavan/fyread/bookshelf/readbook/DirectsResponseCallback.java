/*
 * Reads the HTTP response for a book's chapter catalog as UTF-8 and parses it into the activity's
 * resultMap. It then posts the UI update to uiHandler. A readable body posts
 * DirectsParseSuccessTask, while an IOException or onFailure posts DirectsRequestFailedTask.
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

class DirectsResponseCallback implements HttpCallback {
    final BookDirectsMarksActivity activity;

    DirectsResponseCallback(BookDirectsMarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpRequest sender) {
        try {
            InputStream inputStream = sender
                    .getResponseEntity().getContent();
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"));
            StringBuffer buffer = new StringBuffer();
            String line = null;
            // readLine drops the line breaks, so the lines are joined with no separator before
            // parsing.
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
            }
            bufferedReader.close();
            inputStream.close();
            if (buffer != null) {
                if (buffer != null) {
                    // resultMap is written on the callback's thread and read later by the posted
                    // task on the UI thread.
                    activity.resultMap = BookDirectsMarksActivity
                            .parseChapterResponse(buffer.toString(),
                                    activity, activity.bookId,
                                    activity.bookName);
                }
                // If reading fails, the IOException below takes the failure path instead.
                activity.uiHandler.post(new DirectsParseSuccessTask(this));
            }
        } catch (UnsupportedEncodingException e) {
            // An encoding or illegal-state error is only logged, so no task is posted and neither
            // showCatalog nor the dialog dismissal runs.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            onFailure(sender);
        }
    }

    @Override
    public void onFailure(HttpRequest sender) {
        DebugLog.error("", "BookDirects onError");
        activity.uiHandler.post(new DirectsRequestFailedTask(this));
    }
}
