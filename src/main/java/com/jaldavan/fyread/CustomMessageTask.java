/*
 * Records a click on a push message with UTrack, using the handler's application context, then
 * shows the message's custom text in a long toast on the given context.
 */
package com.jaldavan.fyread;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class CustomMessageTask implements Runnable {

	private final Context context;
	private final UMessage message;
	final CustomMessageHandler handler;
	
	CustomMessageTask(CustomMessageHandler handler, UMessage msg, Context context) {
		this.handler = handler;
		this.message = msg;
		this.context = context;
	}
	
	@Override
	public void run() {
		UTrack.getInstance(handler.app.getApplicationContext()).trackMsgClick(message);
		Toast.makeText(context, message.custom, Toast.LENGTH_LONG).show();
	}
}
