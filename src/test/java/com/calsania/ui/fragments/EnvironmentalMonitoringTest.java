/*
 * Covers the environment menu under the community-services tab. Alarm settings are changed by
 * taps, saved to shared preferences and shown again on return. The air quality line chart is fed
 * from the fake server's reading files. openRow walks the shared path to the menu and waits for
 * the chosen page's key view. data reads the chart's private field by reflection, so the plotted
 * labels and entries can be checked.
 */
package com.calsania.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsania.AppTestCase;
import com.calsania.ui.activities.MainActivity;
import com.calsania.ui.activities.R;
import com.github.mikephil.charting.a.m;
import com.github.mikephil.charting.a.n;
import com.github.mikephil.charting.charts.LineChart;

public class EnvironmentalMonitoringTest extends AppTestCase {

	@Test
	public void alarmSettingsSaved() throws Exception {
		signedIn();
		final MainActivity main = launch(MainActivity.class);
		openRow(main, 0);
		assertEquals("2000", text(main, R.id.edt_2));
		assertEquals("关", text(main, R.id.edt_12));
		// The taps below step the threshold fields and together leave the values the saved string
		// expects, so adding, dropping or reordering a tap changes those values.
		main.findViewById(R.id.edt_3).performClick();
		main.findViewById(R.id.edt_3).performClick();
		main.findViewById(R.id.edt_1).performClick();
		main.findViewById(R.id.edt_4).performClick();
		main.findViewById(R.id.edt_9).performClick();
		((EditText) main.findViewById(R.id.edt_10)).setText("35");
		main.findViewById(R.id.edt_12).performClick();
		assertEquals("2001", text(main, R.id.edt_2));
		assertEquals("开", text(main, R.id.edt_12));
		main.findViewById(R.id.btn_commit).performClick();
		assertEquals("环境监测报警设置成功设置！", ShadowToast.getTextOfLatestToast());
		// The five text preferences and the switch int are joined with '|': 2001 for co2, 39
		// humidity, 31 temperature, 35 and 40 for the two voc keys, and 1 for the switch turned
		// on.
		assertEquals("2001|39|31|35|40|1", prefs().getString("co2", "") + "|" + prefs().getString("humidity", "") + "|"
				+ prefs().getString("temperature", "") + "|" + prefs().getString("voc1", "") + "|"
				+ prefs().getString("voc2", "") + "|" + prefs().getInt("switch", 0));

		// Back and in again: the page shows what was saved
		main.findViewById(R.id.leftbtn_title).performClick();
		// Waits for both menu rows to be laid out again, since getChildAt returns null until the
		// list has children.
		waitFor(() -> main.findViewById(R.id.home_lv11) != null && ((ListView) main.findViewById(R.id.home_lv11)).getChildCount() == 2);
		ListView rows = (ListView) main.findViewById(R.id.home_lv11);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		waitFor(() -> main.findViewById(R.id.edt_12) != null);
		assertEquals("39", text(main, R.id.edt_5));
		assertEquals("开", text(main, R.id.edt_12));
	}

	@Test
	public void airQualityChart() throws Exception {
		signedIn();
		// The readings are in today's file of the signed-in user
		server.airs.put(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "_13800000000.txt",
				server.airs.remove("20141029_demo.txt"));
		final MainActivity main = launch(MainActivity.class);
		openRow(main, 1);
		final LineChart chart = (LineChart) main.findViewById(R.id.lineChart1);
		waitFor(() -> data(chart) != null);
		n set = data(chart).dataSets.get(0);
		assertEquals("二氧化碳", set.label);
		assertEquals(12, set.entries.size());
		assertEquals(412.5f, set.entries.get(0).value, 0.01f);
		// App logging is off unless enabled, so the download's url is not logged
		assertTrue(ShadowLog.getLogsForTag("url").isEmpty());

		// The picker switches the reading: the chart clears and the next refresh plots it
		main.findViewById(R.id.rightbtn_title).performClick();
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(R.id.lstv_popwin)).performItemClick(null, 3, 3);
		assertEquals("温度", text(main, R.id.rightbtn_title));
		assertEquals("温度", text(main, R.id.edt_1));
		// Right after the switch the chart holds no data, and only the next refresh fills it,
		// hence the second wait.
		assertNull(data(chart));
		waitFor(() -> data(chart) != null);
		assertEquals("温度", data(chart).dataSets.get(0).label);
		assertEquals(24.9f, data(chart).dataSets.get(0).entries.get(6).value, 0.01f);
	}

	/** Community services, button 9, then the given row of the environment menu. */
	private void openRow(final MainActivity main, int row) throws Exception {
		main.findViewById(R.id.btn_menu3).performClick();
		// The category buttons exist only after the tab's page is attached, so the wait comes
		// before the click.
		waitFor(() -> main.findViewById(R.id.but_practicetype09) != null);
		main.findViewById(R.id.but_practicetype09).performClick();
		waitFor(() -> main.findViewById(R.id.home_lv11) != null && ((ListView) main.findViewById(R.id.home_lv11)).getChildCount() == 2);
		ListView rows = (ListView) main.findViewById(R.id.home_lv11);
		rows.performItemClick(rows.getChildAt(row), row, row);
		// Row 0 is taken as opened once the alarm page's commit button appears; any other row
		// waits for the line chart.
		waitFor(() -> main.findViewById(row == 0 ? R.id.btn_commit : R.id.lineChart1) != null);
	}

	/** The data that the chart draws. */
	private static m data(LineChart chart) throws Exception {
		// getDeclaredField looks only at LineChart itself, so a field named data declared in a
		// superclass would throw NoSuchFieldException here.
		Field field = LineChart.class.getDeclaredField("data");
		field.setAccessible(true);
		return (m) field.get(chart);
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
