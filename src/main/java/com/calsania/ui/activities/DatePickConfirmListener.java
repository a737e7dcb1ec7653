/*
 * Confirms the birthday wheel dialog. It reads the year, month and day wheel positions, writes
 * them as a year-month-day string into the edt_3 field of UserInfoActivity, and closes dateDialog.
 */
package com.calsania.ui.activities;

import android.view.View;

import com.custom.datetime.wheelview.WheelView;

import java.text.DecimalFormat;

class DatePickConfirmListener implements View.OnClickListener {
	final UserInfoActivity activity;
	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;

	DatePickConfirmListener(final UserInfoActivity activity,
			final WheelView yearWheel, final WheelView monthWheel,
			final WheelView dayWheel) {
		this.activity = activity;
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
	}

	@Override
	public void onClick(View v) {
		// 设置日期格式
		DecimalFormat df = new DecimalFormat("00");
		// Wheel indices start at zero, so the year index is offset by minYear and month and day by
		// 1, padded to two digits; e.g. with a minYear of 1950, indices 5, 2 and 8 give
		// "1955-03-09".
		String birthdayDate = new StringBuilder().append(yearWheel.getCurrentItem() + UserInfoActivity.minYear)
				.append("-").append(df.format(monthWheel.getCurrentItem() + 1))
				.append("-").append(df.format(dayWheel.getCurrentItem() + 1))
				.toString();
		activity.query.id(R.id.edt_3).text(birthdayDate);
		activity.dateDialog.dismiss();
	}

}
