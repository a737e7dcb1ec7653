/*
 * Updates the day wheel when the birthday year changes. The current month gives 31 or 30 days
 * through longMonths and shortMonths. Any other month gets 29 days in a leap year of the newly
 * chosen year, and 28 otherwise.
 */
package com.calsania.ui.activities;

import com.custom.datetime.wheelview.NumericWheelAdapter;
import com.custom.datetime.wheelview.OnWheelChangedListener;
import com.custom.datetime.wheelview.WheelView;

import java.util.List;

class YearChangeListener implements OnWheelChangedListener {
	final UserInfoActivity activity;
	private final List longMonths;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	private final List shortMonths;

	YearChangeListener(final UserInfoActivity activity,
			final List longMonths, final WheelView monthWheel,
			final WheelView dayWheel, final List shortMonths) {
		this.activity = activity;
		this.longMonths = longMonths;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
		this.shortMonths = shortMonths;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The year is newValue plus minYear; e.g. with a minYear of 1980, index 24 gives 2004, a
		// leap year, so a month in neither list gets 29 days.
		int year_num = newValue + UserInfoActivity.minYear;
		//判断大小月及是否闰年,用来确定"日"的数据  
		if (longMonths.contains(String.valueOf(monthWheel
				.getCurrentItem() + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonths.contains(String.valueOf(monthWheel
				.getCurrentItem() + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			//闰年        
			if (((year_num % 4 == 0) && (year_num % 100 != 0))
					|| (year_num % 400 == 0)) {
				dayWheel.setAdapter(new NumericWheelAdapter(
						1, 29));
			} else {
				dayWheel.setAdapter(new NumericWheelAdapter(
						1, 28));
			}
		}
	}

}
