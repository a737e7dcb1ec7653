/*
 * Edits the alarm settings for indoor monitoring. onCreateView loads CO2, humidity, temperature,
 * two voc texts and an on/off switch from the "config" preferences into the views. It then parses
 * the three numeric texts into int fields. Minus and plus views step those fields by one and
 * rewrite the matching text. edt_12 toggles switchState, and btn_commit writes every value back.
 */
package com.calsania.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.calsania.ui.activities.R;

public class EnvironmentalMonitoringItemSetFragment extends Fragment implements
		OnClickListener {
	private View rootView;
	private AQuery query;
	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	/**
	 * The three int fields hold the numbers that get saved. The edt_2, edt_5 and edt_8 texts only
	 * display them.
	 */
	private int co2Value;
	private int humidityValue;
	private int temperatureValue;
	/**
	 * 0 means off and 1 means on, the same encoding stored under "switch".
	 */
	private int switchState = 0;
	private SharedPreferences preferences;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbtn_title:
			fragmentManager =getActivity().getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			// The extra goes on the hosting activity's intent, which stays in place after this
			// fragment is replaced.
			getActivity().getIntent().putExtra("parentid", "1009");
			transaction.replace(R.id.view,
					new EnvironmentalMonitoringItemFragments());
			transaction.commit();
			break;
		// Each pair of views steps one value by one with no bound, so a CO2 value of 2000 becomes
		// 1999 or 2001.
		case R.id.edt_1:
			co2Value -= 1;
			query.id(R.id.edt_2).text(co2Value + "");
			break;
		case R.id.edt_3:
			co2Value += 1;
			query.id(R.id.edt_2).text(co2Value + "");
			break;
		case R.id.edt_4:
			humidityValue -= 1;
			query.id(R.id.edt_5).text(humidityValue + "");
			break;
		case R.id.edt_6:
			humidityValue += 1;
			query.id(R.id.edt_5).text(humidityValue + "");
			break;
		case R.id.edt_7:
			temperatureValue -= 1;
			query.id(R.id.edt_8).text(temperatureValue + "");
			break;
		case R.id.edt_9:
			temperatureValue += 1;
			query.id(R.id.edt_8).text(temperatureValue + "");
			break;
		case R.id.edt_12:
			// State 0 turns on with bgshape1, and state 1 turns off with bgshape. The label below
			// is then picked from the new state.
			if (switchState == 0) {
				query.id(R.id.edt_12)
						.getTextView()
						.setBackgroundDrawable(
								getActivity().getResources().getDrawable(
										R.drawable.bgshape1));
				switchState = 1;
			} else {
				switchState = 0;
				query.id(R.id.edt_12)
						.getTextView()
						.setBackgroundDrawable(
								getActivity().getResources().getDrawable(
										R.drawable.bgshape));
			}
			query.id(R.id.edt_12).text(
					switchState == 0 ? "关" : "开" + "");
			break;
		// The numbers are saved from the int fields as strings, the voc values from the current
		// text, and the switch as an int. commit writes synchronously before the toast shows.
		case R.id.btn_commit:
			Editor editor = preferences.edit();
			editor.putString("co2", co2Value + "");
			editor.putString("humidity", humidityValue + "");
			editor.putString("temperature", temperatureValue + "");
			editor.putString("voc1", query.id(R.id.edt_10).getText().toString());
			editor.putString("voc2", query.id(R.id.edt_11).getText().toString());
			editor.putInt("switch", switchState);
			editor.commit();
			Toast.makeText(getActivity(), "环境监测报警设置成功设置！", Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_environmental_monitoring,
				null);
		query = new AQuery(rootView);
		query.id(R.id.txtv_title).text("报警设置");
		query.id(R.id.leftbtn_title).text(R.string.back).clicked(this);
		query.id(R.id.edt_1).clicked(this);
		query.id(R.id.edt_3).clicked(this);
		query.id(R.id.edt_4).clicked(this);
		query.id(R.id.edt_6).clicked(this);
		query.id(R.id.edt_7).clicked(this);
		query.id(R.id.edt_9).clicked(this);
		query.id(R.id.edt_12).clicked(this);
		query.id(R.id.btn_commit).clicked(this);
		preferences = getActivity().getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// On first run these defaults apply: 2000, 40, 30, 40 and 40.
		query.id(R.id.edt_2).text(preferences.getString("co2", "2000"));
		query.id(R.id.edt_5).text(preferences.getString("humidity", "40"));
		query.id(R.id.edt_8).text(preferences.getString("temperature", "30"));
		query.id(R.id.edt_10).text(preferences.getString("voc1", "40"));
		query.id(R.id.edt_11).text(preferences.getString("voc2", "40"));
		switchState = preferences.getInt("switch", 0);
		if (switchState == 0) {
			query.id(R.id.edt_12).text("关");
			query.id(R.id.edt_12)
					.getTextView()
					.setBackgroundDrawable(
							getActivity().getResources().getDrawable(
									R.drawable.bgshape));
		} else {
			query.id(R.id.edt_12).text("开");
			query.id(R.id.edt_12)
					.getTextView()
					.setBackgroundDrawable(
							getActivity().getResources().getDrawable(
									R.drawable.bgshape1));
		}
		// Parsing runs after the texts are filled, so the fields start from the stored or default
		// values. A stored value that is not an integer would throw NumberFormatException here.
		co2Value = Integer.parseInt(query.id(R.id.edt_2).getText().toString());
		humidityValue = Integer
				.parseInt(query.id(R.id.edt_5).getText().toString());
		temperatureValue = Integer.parseInt(query.id(R.id.edt_8).getText()
				.toString());
		return rootView;
	}
}
