/*
 * Only inflates the activity_changpwd layout; it sets up no listeners and loads no data.
 */
package com.calsania.ui.activities;

import android.app.Activity;
import android.os.Bundle;

public class ChangPWDActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changpwd);
	}
}
