// Stand-in for the Umeng push SDK's message: the fields the app reads, plus after_open, which
// tells the stand-in PushAgent what a tap on the notification does.
package com.umeng.message.entity;

public class UMessage {
	public int builder_id;
	public String title;
	public String text;
	public String url;
	public String custom;
	/** "go_app" (default), "go_url", "go_activity" or "go_custom". */
	public String after_open;
}
