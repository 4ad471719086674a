/*
 * Builds the long-press menu for one bookmark row and stores the row's position where the
 * activity's menu handling can read it.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

class MarkContextMenuListener implements View.OnCreateContextMenuListener {
	final BookmarkListAdapter adapter;
	private final int position;

	MarkContextMenuListener(BookmarkListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// A static field, so only the most recently opened menu's row is remembered.
		BookDirectsMarksActivity.selectedIndex = this.position;
		// Item ids 1, 2 and 3 are what a selection handler must switch on.
		menu.add(Menu.NONE, 1, Menu.NONE, "删除");
		menu.add(Menu.NONE, 2, Menu.NONE, "全部删除");
		menu.add(Menu.NONE, 3, Menu.NONE, "取消");
	}
}
