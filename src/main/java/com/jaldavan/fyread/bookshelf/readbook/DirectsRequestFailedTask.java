/*
 * Runs on the UI thread after a failed catalog request, showing the catalog as it stands and
 * closing the loading dialog.
 */
package com.jaldavan.fyread.bookshelf.readbook;

class DirectsRequestFailedTask implements Runnable {

    final DirectsResponseCallback owner;

    DirectsRequestFailedTask(DirectsResponseCallback directsResponseCallback) {
        this.owner = directsResponseCallback;
    }

    @Override
    public void run() {
        owner.activity.showCatalog();
        owner.activity.loadingDialog.dismiss();
    }
}
