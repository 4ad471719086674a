/*
 * Tests push delivery through PushAgent. A custom message becomes a toast, builder id 1 gives a
 * notification built from notification_view, and any other builder id gives a standard
 * notification. Each test resets the app with AppHost.prepare and delivers a UMessage. It then
 * inspects the posted notification through the NotificationManager shadow and taps its content
 * intent to see which screen starts.
 */
package com.jaldavan.fyread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.jaldavan.fyread.activitys.OpenWebViewActivity;
import com.jaldavan.fyread.bookshelf.BookShelfActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

/** Pushed messages reach the handlers FyreaderApplication registers. */
@RunWith(FyTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {

	/**
	 * Both fields are fetched in setUp after AppHost.prepare, so they belong to the current test's
	 * application.
	 */
	private PushAgent push;
	private NotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
		push = PushAgent.getInstance(AppHost.app());
		notifications = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Builds a message with a fixed title and text. builderId chooses the notification layout, and
	 * url, which may be null, chooses the screen a tap opens.
	 */
	private static UMessage message(int builderId, String url) {
		UMessage msg = new UMessage();
		msg.builder_id = builderId;
		msg.title = "新书上架";
		msg.text = "快来看看";
		msg.url = url;
		return msg;
	}

	/** Taps the posted notification; the screen it starts. */
	private Intent tap(int id) throws Exception {
		// AppHost.run(0) is called after the PendingIntent is sent, so any queued work can run
		// before the started activity is read.
		shadowOf(notifications).getNotification(id).contentIntent.send();
		AppHost.run(0);
		return shadowOf(AppHost.app()).getNextStartedActivity();
	}

	@Test
	public void customMessageShownAsToast() {
		UMessage msg = new UMessage();
		msg.custom = "今日签到送飞跃币";
		push.deliver(msg);
		AppHost.run(0);
		assertEquals("今日签到送飞跃币", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void builderOneShowsCustomNotificationAndUrlTapOpensPage() throws Exception {
		int id = push.deliver(message(1, "http://g.reader.example/index.php/News"));
		Notification notification = shadowOf(notifications).getNotification(id);
		assertEquals(R.layout.notification_view, notification.contentView.getLayoutId());
		// a device shows no notification without a small icon
		assertNotNull(notification.getSmallIcon());
		// The RemoteViews are inflated into a spare parent and laid out 480 px wide with an
		// unspecified height. The screenshot and the view lookups below then see a measured
		// layout.
		View view = notification.contentView.apply(AppHost.app(), new FrameLayout(AppHost.app()));
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
		view.layout(0, 0, 480, view.getMeasuredHeight());
		AppHost.screenshot(view, "push-notification");
		assertEquals("新书上架", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("快来看看", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());
		assertNotNull(((ImageView) view.findViewById(R.id.notification_large_icon)).getDrawable());
		assertNotNull(((ImageView) view.findViewById(R.id.notification_small_icon)).getDrawable());

		Intent page = tap(id);
		assertEquals(OpenWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://g.reader.example/index.php/News", page.getStringExtra("url"));
	}

	@Test
	public void otherBuilderShowsDefaultNotificationAndTapOpensShelf() throws Exception {
		// Builder id 0 with a null url: the tap must go to the shelf with from=readbook instead of
		// a web page.
		int id = push.deliver(message(0, null));
		Notification notification = shadowOf(notifications).getNotification(id);
		// A null contentView counts as layout 0. The check passes both when there is no custom
		// view and when a different layout is used.
		assertNotEquals(R.layout.notification_view, notification.contentView == null ? 0 : notification.contentView.getLayoutId());
		assertEquals("新书上架", shadowOf(notification).getContentTitle().toString());
		assertEquals("快来看看", shadowOf(notification).getContentText().toString());

		Intent shelf = tap(id);
		assertEquals(BookShelfActivity.class.getName(), shelf.getComponent().getClassName());
		assertEquals("readbook", shelf.getStringExtra("from"));
	}
}
