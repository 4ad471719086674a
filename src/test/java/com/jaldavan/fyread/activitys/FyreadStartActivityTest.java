/*
 * Checks the launch screen when external storage is missing. It uses plain Robolectric rather than
 * FyTestRunner and AppHost. The storage state is faked through ShadowEnvironment, setup() drives
 * the activity through its lifecycle, and the dialog is taken as the latest one shown.
 */
package com.jaldavan.fyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.jaldavan.fyread.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FyreadStartActivityTest {

	/** Storage not mounted: the launch screen only shows the exit dialog, whose button closes it. */
	@Test
	public void storageMissingShowsExitDialogThatClosesTheActivity() {
		// This must be set before setup(), which runs the lifecycle steps where the storage state
		// is read.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ActivityController<FyreadStartActivity> controller = Robolectric.buildActivity(FyreadStartActivity.class).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView message = (TextView) dialog.findViewById(R.id.sd_alert_dialog_content);
		Button confirm = (Button) dialog.findViewById(R.id.sd_alert_dialog_confirm);
		// The texts are compared with the app's string resources, so the test still holds when the
		// translations change.
		assertEquals(controller.get().getString(R.string.dialog_type_sdscard_message), message.getText().toString());
		assertEquals(controller.get().getString(R.string.dialog_type_exit), confirm.getText().toString());

		confirm.performClick();
		assertFalse(dialog.isShowing());
		assertTrue(controller.get().isFinishing());
	}
}
