/*
 * Builds Gson instances that read and write Date fields through GsonDateAdapter and map Java field
 * names to lowercase underscored JSON keys, for example sellPrice to "sell_price". fromJson uses
 * the null-serializing instance, though serializeNulls only changes output, not parsing.
 */
package com.calsania.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public abstract class ResponseParser {

	private static final Gson serializeNullsGson = createGson(true);
	private static final Gson defaultGson = createGson(false);

	public static final Gson createGson(boolean serializeNull) {
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(Date.class, new GsonDateAdapter());
		builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
		if (serializeNull) {
			builder.serializeNulls();
		}
		return builder.create();
	}

	public static final <V> V fromJson(String json, Class<V> clazz) {
		return serializeNullsGson.fromJson(json, clazz);
	}
}
