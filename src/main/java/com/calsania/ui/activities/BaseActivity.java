package com.calsania.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * A screen without the system title bar. Subclasses build their content in initView; the title
 * bar's back button, where the layout has one, closes the screen.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before any content is set, so this comes before
		// initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
		// Looked up only after initView, when the content view is in place.
		View back = findViewById(R.id.leftbtn_title);
		if (back != null) {
			back.setOnClickListener(this);
		}
	}

	/**
	 * Sets the content view and wires up the screen.
	 */
	protected abstract void initView();

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftbtn_title) {
			finish();
		}
	}
}
