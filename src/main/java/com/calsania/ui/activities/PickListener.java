/*
 * Receives a dropdown choice as its "text" value, together with the zero-based row position.
 */
package com.calsania.ui.activities;

public interface PickListener {
	void onItemSelected(String text, int index);
}
