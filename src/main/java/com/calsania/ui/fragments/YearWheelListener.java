/*
 * When the year wheel moves, resets the day wheel's range for the currently selected month. The
 * long and short month lists give 31 and 30 days. Any other month is treated as February, with 29
 * days if the new year is a leap year and 28 otherwise.
 */
package com.calsania.ui.fragments;

import com.custom.datetime.wheelview.NumericWheelAdapter;
import com.custom.datetime.wheelview.OnWheelChangedListener;
import com.custom.datetime.wheelview.WheelView;

import java.util.List;

class YearWheelListener implements OnWheelChangedListener
{

	final VolunteerFragments fragment;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	private final List longMonths;
	private final List shortMonths;

	YearWheelListener(VolunteerFragments fragment, List longMonths,
			WheelView monthWheel, WheelView dayWheel, List shortMonths)
	{
		this.fragment = fragment;
		this.longMonths = longMonths;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
		this.shortMonths = shortMonths;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue)
	{
		// The new wheel value is used, offset by minYear, because the wheel's current item may not
		// yet reflect the change.
		int year_num = VolunteerFragments.minYear + newValue;
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (longMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1)))
		{
			// The adapter is replaced for every month, even though only February depends on the
			// year.
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonths.contains(String.valueOf(monthWheel
				.getCurrentItem() + 1)))
		{
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else
		{
			// For example, 2024 gives 29 days, 2100 gives 28 and 2000 gives 29.
			if ((year_num % 4 == 0 && year_num % 100 != 0)
					|| year_num % 400 == 0)
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			else
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
	}

}
