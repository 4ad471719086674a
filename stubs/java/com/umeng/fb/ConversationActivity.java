// Stand-in for the Umeng feedback SDK's feedback screen: a text field and a send button; what is
// sent is kept in memory (sent), nothing leaves the device.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationActivity extends Activity {
	public static final List<String> sent = new CopyOnWriteArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText edit = new EditText(this);
		edit.setHint("请输入您的反馈意见");
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (edit.length() > 0) {
					sent.add(edit.getText().toString());
					edit.setText("");
				}
			}
		});
		layout.addView(edit);
		layout.addView(send);
		setContentView(layout);
	}
}
