/*
 * PageFactory calls this after nextPage or prevPage has moved the page.
 */
package com.jaldavan.fyread.bookshelf.readbook;

public interface PageListener {
    void onNextPage();
    void onPrevPage();
}
