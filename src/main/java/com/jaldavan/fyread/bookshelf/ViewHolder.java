/*
 * Holds a grid row's title and cover views; BookshelfAdapter stores an instance as each row's tag.
 */
package com.jaldavan.fyread.bookshelf;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView title;
	ImageView cover;
}
