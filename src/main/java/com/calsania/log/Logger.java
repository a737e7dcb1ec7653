/*
 * Forwards a tag and message to the Android log at the level chosen by one of five int constants,
 * but only while logEnabled is true.
 */
package com.calsania.log;

import android.util.Log;

public class Logger {

	/**
	 * This is false at startup, so every call is dropped until some code sets it to true.
	 */
	public static boolean logEnabled = false;
	public static final int INFO = 113;
	public static final int WARNING = 115;
	public static final int DEBUG = 111;
	public static final int VERBOSE = 114;
	public static final int ERROR = 112;

	public static void log(String name, String content, int logLevel) {

		if (logEnabled) {
			// A level that matches none of the five constants is ignored without logging.
			switch (logLevel) {
			case DEBUG:
				Log.d(name, content);
				break;
			case ERROR:
				Log.e(name, content);
				break;
			case INFO:
				Log.i(name, content);
				break;
			case VERBOSE:
				Log.v(name, content);
				break;
			case WARNING:
				Log.w(name, content);
				break;
			}
		}
	}
}
