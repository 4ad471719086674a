// Stand-in for the Umpay Huafubao (phone bill) payment SDK: takes no payment. Every pay answers
// the listener false on the calling thread, unless a test sets paid, then true.
package com.umpay.huafubao;

import android.app.Activity;

public class HFSWPay {
	public static boolean paid;
	private final HFSWPayListener listener;

	public HFSWPay(Activity activity, HFSWPayListener listener) {
		this.listener = listener;
	}

	public void pay(String order, String userId) {
		listener.onResult(paid);
	}
}
