// A stand-in for the outside wheel picker's change listener, written from its callers.
package com.custom.datetime.wheelview;

/** Told when a wheel's current item changes, with the old and the new item index. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
