package com.jaldavan.fyread.bookshelf.readbook;

import android.widget.SeekBar;

import java.io.IOException;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ReadBookActivity activity;
	
	ProgressSeekListener(ReadBookActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.activity.progressLabel
				.setText("当前进度" + seekBar.getProgress() + "%");
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		try {
			// Maps seek progress proportionally to a text position, e.g. 50 of 100 over a
			// fileSize of 20000 gives 10000.
			int i = seekBar.getProgress() * this.activity.pageFactory.fileSize / seekBar.getMax();
			// A position that already starts a paragraph (the start, or just after a line break)
			// stays; any other goes on to the next line start.
			if (i > 0)
				this.activity.pageFactory.seekLineStart(i - 1);
			else
				this.activity.pageFactory.startPos = 0;
			// At the far end (also in the last paragraph, which has no next line start), set the
			// position to the end and call prevPage, which leaves the start of the last page.
			if (this.activity.pageFactory.startPos >= this.activity.pageFactory.fileSize) {
				this.activity.pageFactory.startPos = this.activity.pageFactory.fileSize;
				this.activity.pageFactory.prevPage();
			}
			this.activity.initReader();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
