/*
 * A single shared instance keeps each activity handed to addActivity in one list, in the order
 * added.
 */
package com.calsania.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that register themselves on creation.
 */
public class ActivityCollector {

	private static final ActivityCollector instance = new ActivityCollector();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityCollector getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		// Null and repeated entries are kept as given.
		activities.add(activity);
	}
}
