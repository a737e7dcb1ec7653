// A stand-in for the outside push service (obfuscated name c), written from its callers.
package com.baidu.a.a;

import android.content.Context;

import java.util.List;

/** Records the calls and does nothing else. */
public class c {
	public static List<String> tags;
	public static int startMode;
	public static String apiKey;

	/** Sets the push tags. */
	public static void a(Context context, List<String> tags) {
		c.tags = tags;
	}

	/** Starts push work with the api key. */
	public static void a(Context context, int mode, String apiKey) {
		startMode = mode;
		c.apiKey = apiKey;
	}
}
