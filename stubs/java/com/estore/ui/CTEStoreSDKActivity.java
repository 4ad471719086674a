// Stand-in for the China Telecom eStore payment SDK's screen: takes no payment. It finishes at
// once with the extras int "resultCode" (-1, failed; 0 once a test sets paid) and "requestId".
package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CTEStoreSDKActivity extends Activity {
	public static boolean paid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent().putExtra("resultCode", paid ? 0 : -1)
				.putExtra("requestId", getIntent().getStringExtra("requestId"));
		setResult(paid ? RESULT_OK : RESULT_CANCELED, result);
		finish();
	}
}
