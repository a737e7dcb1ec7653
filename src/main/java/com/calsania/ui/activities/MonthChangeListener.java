/*
 * Keeps the day wheel's range matched to the month chosen in UserInfoActivity's birthday picker.
 * Months in longMonths get days 1–31 and months in shortMonths get 1–30. Any other month gets 29
 * or 28 days, depending on the year wheel's current year.
 */
package com.calsania.ui.activities;

import com.custom.datetime.wheelview.NumericWheelAdapter;
import com.custom.datetime.wheelview.OnWheelChangedListener;
import com.custom.datetime.wheelview.WheelView;

import java.util.List;

class MonthChangeListener implements OnWheelChangedListener {
	final UserInfoActivity activity;
	private final List longMonths;
	private final WheelView dayWheel;
	private final List shortMonths;
	private final WheelView yearWheel;

	MonthChangeListener(final UserInfoActivity activity,
			final List longMonths, final WheelView dayWheel,
			final List shortMonths, final WheelView yearWheel) {
		this.activity = activity;
		this.longMonths = longMonths;
		this.dayWheel = dayWheel;
		this.shortMonths = shortMonths;
		this.yearWheel = yearWheel;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is the zero-based wheel index, so index 1 means month 2. The lists are matched
		// against its string form, "2".
		int month_num = newValue + 1;
		//判断大小月及是否闰年,用来确定"日"的数据  
		if (longMonths.contains(String.valueOf(month_num))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1,
					31));
		} else if (shortMonths
				.contains(String.valueOf(month_num))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1,
					30));
		} else {
			// The Gregorian leap rule is applied to minYear plus the year index: 2000 and 2004
			// give 29 days, and 1900 and 2003 give 28.
			if (((yearWheel.getCurrentItem() + UserInfoActivity.minYear) % 4 == 0 && (yearWheel
					.getCurrentItem() + UserInfoActivity.minYear) % 100 != 0)
					|| (yearWheel.getCurrentItem() + UserInfoActivity.minYear) % 400 == 0) {
				dayWheel.setAdapter(new NumericWheelAdapter(
						1, 29));
			} else {
				dayWheel.setAdapter(new NumericWheelAdapter(
						1, 28));
			}
		}
	}

}
