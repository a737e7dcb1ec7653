/*
 * Builds a year-month-day string from the three wheel positions of the fragment's date dialog,
 * writes it into the fragment's date field and closes the dialog. Positions are zero-based: the
 * year is minYear plus the year position, and month and day are their positions plus one.
 */
package com.calsania.ui.fragments;

import android.view.View;

import com.custom.datetime.wheelview.WheelView;
import com.calsania.ui.activities.R;

import java.text.DecimalFormat;

class DateConfirmClickListener implements View.OnClickListener
{

	final VolunteerFragments fragment;
	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;

	DateConfirmClickListener(VolunteerFragments fragment,
			WheelView yearWheel, WheelView monthWheel, WheelView dayWheel)
	{
		this.fragment = fragment;
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
	}

	@Override
	public void onClick(View v)
	{
		// The "00" pattern pads month and day to two digits, so month position 2 and day position
		// 8 give "-03-09".
		DecimalFormat df = new DecimalFormat("00");
		String date = (yearWheel.getCurrentItem() + VolunteerFragments.minYear)
				+ "-" + df.format((monthWheel.getCurrentItem() + 1)) + "-"
				+ df.format((dayWheel.getCurrentItem() + 1));
		fragment.aq.id(fragment.dateField).text(date);
		fragment.dateDialog.dismiss();
	}

}
