/*
 * Receives each downloaded file and plots the selected column on the fragment's chart. When no
 * file arrives it shows a message and cancels the timer, so refreshing stops until the fragment is
 * created again.
 */
package com.calsania.chart;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;

class FileLoadCallback extends AjaxCallback<File> {
	final ComplexityFragment fragment;
	FileLoadCallback(ComplexityFragment complexityFragment) {
		fragment = complexityFragment;
	}

	public void onDownloaded(String url, File file, AjaxStatus status) {
		super.callback(url, file, status);
		if (file == null) {
			Toast.makeText(fragment.getActivity(), "目前没有监测数据", Toast.LENGTH_LONG)
					.show();
			// This cancels the fragment's only timer, so no later download is attempted.
			fragment.timer.cancel();
			return;
		}

		fragment.lineChart.setData(fragment.buildLineData(
				fragment.readChartData(file.getAbsolutePath(), fragment.selectedIndex),
				fragment.selectedIndex));

		fragment.lineChart.a(3000);

	}

	@Override
	public void callback(String url, File file, AjaxStatus status) {
		onDownloaded(url, file, status);
	}
}
