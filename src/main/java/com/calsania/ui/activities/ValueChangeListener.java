/*
 * Single-method callback that receives a boolean checked state.
 */
package com.calsania.ui.activities;

public interface ValueChangeListener {
	public void onValueChanged(boolean isChecked);
}
