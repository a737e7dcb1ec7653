/*
 * Shows one monitored measure as a line chart that refreshes from a per-user data file for the
 * current day. onCreateView sets up the chart, the picker popup and a daemon Timer whose
 * RefreshTask posts message 1 to messageHandler. That handler calls downloadData, and AQuery hands
 * the file to FileLoadCallback. The callback runs readChartData and buildLineData using
 * selectedIndex, which ItemSelectListener changes, and onDestroy stops the timer.
 */
package com.calsania.chart;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.androidquery.AQuery;
import com.github.mikephil.charting.a.l;
import com.github.mikephil.charting.charts.LineChart;
import com.calsania.log.Logger;
import com.calsania.ui.activities.MonitorItemMenuAdapter;
import com.calsania.ui.activities.DropdownPicker;
import com.calsania.ui.activities.R;
import com.calsania.ui.fragments.EnvironmentalMonitoringItemFragments;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

public class ComplexityFragment extends SimpleFragment implements
		View.OnClickListener {

	AQuery aq;
	LineChart lineChart;
	Timer timer;

	PopupWindow popupWindow;
	private int screenWidth, screenHeight;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private SharedPreferences prefs;
	/**
	 * The Handler is bound to the looper of the thread that constructs the fragment, so downloads
	 * requested from the timer thread start on that thread.
	 */
	final Handler messageHandler = new ReloadHandler(this);
	/**
	 * Takes values 0 to 4 to choose both the file column and the series label, and defaults to 0.
	 */
	int selectedIndex;

	// Reads the comma-separated column selected by type into chart entries
	ArrayList<ArrayList<l>> readChartData(String path, int type) {
		ArrayList<l> co2s = null, vocone = null, voctwo = null, temps = null, hums = null;
		ArrayList<ArrayList<l>> yValues = new ArrayList<ArrayList<l>>();
		// Only the list for the requested type is created, so the final switch adds exactly one
		// list. A type outside 0 to 4 leaves every list null and returns an empty outer list.
		switch (type) {
		case 0:
			co2s = new ArrayList<l>();
			break;
		case 1:
			vocone = new ArrayList<l>();
			break;
		case 2:
			voctwo = new ArrayList<l>();
			break;
		case 3:
			temps = new ArrayList<l>();
			break;
		case 4:
			hums = new ArrayList<l>();
			break;
		}
		// Counts only non-empty lines and becomes the x position of each entry, so a blank line
		// leaves no gap in the series.
		int index = 0;
		File file = new File(path);
		// For a directory or a missing file the result still holds the empty list for the type,
		// which gives an empty series.
		if (file.isDirectory()) {
			Log.d("TestFile", "The File doesn't not exist.");
		} else {
			try {
				InputStream instream = new FileInputStream(file);
				if (instream != null) {
					InputStreamReader inputreader = new InputStreamReader(
							instream);
					BufferedReader buffreader = new BufferedReader(inputreader);
					String line = "";
					while ((line = buffreader.readLine()) != null) {
						if (!TextUtils.isEmpty(line)) {
							String[] data = line.split(",");
							// The column is type + 2; for example, type 0 on the line "a,b,410"
							// reads data[2] and adds 410 at the current index. Only file and IO
							// exceptions are caught, so a short line or a non-numeric field throws
							// out of this method.
							switch (type) {
							case 0:
								co2s.add(new l(Float.parseFloat(data[2]),
										index));
								break;
							case 1:
								vocone.add(new l(Float.parseFloat(data[3]),
										index));
								break;
							case 2:
								voctwo.add(new l(Float.parseFloat(data[4]),
										index));
								break;
							case 3:
								temps.add(new l(Float.parseFloat(data[5]), index));
								break;

							case 4:
								hums.add(new l(Float.parseFloat(data[6]), index));
								break;
							}

							index++;

						}
					}
					instream.close();
				}
			} catch (FileNotFoundException e) {

				Log.d("TestFile", "The File doesn't not exist.");
			} catch (IOException e) {
				Log.d("TestFile", e.getMessage());
			}
		}

		switch (type) {
		case 0:
			yValues.add(co2s);
			break;
		case 1:
			yValues.add(vocone);
			break;
		case 2:
			yValues.add(voctwo);
			break;
		case 3:
			yValues.add(temps);
			break;
		case 4:
			yValues.add(hums);
			break;
		}
		return yValues;
	}

	void downloadData() {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		// Builds the date, an underscore, the stored username and ".txt", so username "abc" gives
		// "<yyyy-MM-dd>_abc.txt".
		String filename = formatter.format(new Date()) + "_"
				+ prefs.getString("username", "") + ".txt";

		Logger.log("url",
				"http://airdata.example:8088/airs/" + filename,
				Logger.INFO);
		aq.ajax("http://airdata.example:8088/airs/" + filename,
				File.class, new FileLoadCallback(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbtn_title:
			fragmentManager = getActivity().getSupportFragmentManager();

			transaction = fragmentManager.beginTransaction();
			// The extra is put on the activity's intent before the replacement is committed.
			getActivity().getIntent().putExtra("parentid", "1009");
			transaction.replace(R.id.view,
					new EnvironmentalMonitoringItemFragments());

			transaction.commit();

			break;

		case R.id.rightbtn_title:
			// The check keeps a second click from reopening a popup that is already showing.
			if (!popupWindow.isShowing()) {
				popupWindow.showAsDropDown(v);

			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_simple_line, container,
				false);
		aq = new AQuery(view);
		lineChart = (LineChart) view.findViewById(R.id.lineChart1);

		// prefs must be set before the timer starts, because downloadData reads the username from
		// it.
		prefs = getActivity().getSharedPreferences("config",
				getActivity().MODE_PRIVATE);

		screenWidth = getActivity().getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();

		screenHeight = getActivity().getWindow().getWindowManager()
				.getDefaultDisplay().getHeight();

		aq.id(R.id.txtv_title).text("室内空气质量分析");

		aq.id(R.id.leftbtn_title).text(R.string.back).clicked(this);

		aq.id(R.id.rightbtn_title).getTextView().setVisibility(View.VISIBLE);
		aq.id(R.id.rightbtn_title).text("二氧化碳").clicked(this);
		lineChart.setDrawYValues(false);
		lineChart.setDescription("");
		lineChart.setHighlightIndicatorEnabled(false);

		lineChart.setDrawBorder(false);
		lineChart.setDrawGridBackground(false);
		lineChart.setDrawVerticalGrid(false);
		lineChart.setDrawXLabels(false);
		lineChart.setDrawYValues(false);
		lineChart.setStartAtZero(false);
		lineChart.setNoDataText("正在加载监测数据!");
		lineChart.setDescriptionTextSize(50);

		lineChart.setDrawLegend(false);
		lineChart.setValueTextSize(20);
		DropdownPicker builder = new MonitorItemMenuAdapter();

		popupWindow = builder.createPopup(getActivity(), "监测事项",
				screenWidth / 2, screenHeight / 2);
		builder.setListener(new ItemSelectListener(this));

		timer = new Timer(true);

		// The first download comes after about one second and then repeats every ten seconds on a
		// daemon timer thread.
		timer.schedule(new RefreshTask(this), 1000, 10000);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops further refresh messages once the fragment is gone.
		timer.cancel();
	}
}
