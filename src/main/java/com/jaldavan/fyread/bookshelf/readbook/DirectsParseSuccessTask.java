/*
 * Runs on the UI thread after the catalog response is parsed and applies activity.resultMap. A
 * status of "0" shows the server's info text; any other status appends the parsed chapters to
 * catalogChapters.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import java.util.LinkedList;

import com.jaldavan.fyread.util.CommonUtil;

class DirectsParseSuccessTask implements Runnable {

    final DirectsResponseCallback owner;

    DirectsParseSuccessTask(DirectsResponseCallback directsResponseCallback) {
        this.owner = directsResponseCallback;
    }

    @Override
    public void run() {
        // 解析书籍章节数据
        if (owner.activity.resultMap != null) {
            // Only the string "0" counts as failure, so a map with no status also takes the
            // success branch.
            if ("0".equals(owner.activity.resultMap.get("status"))) {
                // 解析失败！
                CommonUtil.showBottomPopup(
                        owner.activity,
                        owner.activity.resultMap.get("info").toString(),
                        0);
            } else {
                // 解析成功！展示数据
                LinkedList directList = (LinkedList) owner.activity.resultMap
                        .get("bookDircts");
                if (directList != null) {
                    owner.activity.catalogChapters.addAll(directList);
                }
            }
        }
        // The catalog is shown and the dialog dismissed whether resultMap is null, parsing failed
        // or chapters were added.
        owner.activity.showCatalog();
        owner.activity.loadingDialog.dismiss();
    }
}
