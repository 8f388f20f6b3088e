/*
 * Loads the native cocos2dcpp library, starts billing with this activity when it is created, and
 * keeps one wait dialog that callers can show and dismiss.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

public class AppActivity extends Activity {
	static {
		System.loadLibrary("cocos2dcpp");
	}

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Billing.initBilling(this);
	}

	public void showProgressDialog() {
		// Each call creates a new dialog and overwrites the field, so dismiss closes only the most
		// recent one.
		progressDialog = ProgressDialog.show(this, null, "请稍候...");
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
