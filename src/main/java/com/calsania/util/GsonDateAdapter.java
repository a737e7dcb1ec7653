/*
 * Converts Date values to and from JSON strings of the form yyyy-MM-dd'T'HH:mm:ss'Z' in a
 * zero-offset time zone. Gson calls serialize and deserialize, which only delegate to
 * serializeDate and parseDate.
 */
package com.calsania.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class GsonDateAdapter implements JsonDeserializer<Date>,
		JsonSerializer<Date> {

	/**
	 * parseDate tries these formats in order and returns the first successful parse; with one
	 * entry, a mismatch ends in the JsonParseException thrown after the loop.
	 */
	private final DateFormat[] formats = new DateFormat[1];
	{
		formats[0] = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		// An ID that TimeZone does not know falls back to GMT, so either way times are written and
		// read with zero offset.
		TimeZone timeZone = TimeZone.getTimeZone("Zulu");
		for (DateFormat format : formats) {
			format.setTimeZone(timeZone);
		}
	}

	public JsonElement serializeDate(Date date, Type type,
			JsonSerializationContext context) {
		// SimpleDateFormat keeps internal state while working, so each use locks the format object
		// in case Gson calls the adapter from several threads.
		synchronized (formats[0]) {
			return new JsonPrimitive(formats[0].format(date));
		}
	}

	public Date parseDate(JsonElement json, Type type,
			JsonDeserializationContext context) {
		String asString = json.getAsString();
		JsonParseException exception = null;
		for (DateFormat format : formats) {
			try {
				synchronized (format) {
					return format.parse(asString);
				}
			} catch (ParseException e) {
				exception = new JsonParseException(e);
			}
		}
		// The thrown exception wraps the ParseException from the last format tried.
		throw exception;
	}

	@Override
	public Date deserialize(JsonElement json, Type type,
			JsonDeserializationContext context) throws JsonParseException {
		return parseDate(json, type, context);
	}

	@Override
	public JsonElement serialize(Date obj, Type type,
			JsonSerializationContext context) {
		return serializeDate(obj, type, context);
	}
}
