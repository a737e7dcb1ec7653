package com.calsania.water.cardinfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

/**
 * Plain Gson (field names as the keys), reading dates through DateFormatter.
 */
public class GsonUtils {

	/**
	 * One shared instance; Gson is safe to use from several threads.
	 */
	private static final Gson gson = new GsonBuilder()
			.registerTypeAdapter(Date.class, new DateFormatter()).create();

	public static <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
}
