/*
 * Converts Date values to and from JSON strings for Gson with one pattern: the date, a literal T,
 * the time to the second, and a literal Z, all in the zone found under the ID Zulu. Each format is
 * locked while in use because SimpleDateFormat keeps mutable state between calls.
 */
package com.calsania.water.cardinfo;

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

public class DateFormatter implements JsonDeserializer<Date>, JsonSerializer<Date> {
	private final DateFormat[] formats;

	public DateFormatter() {
		super();
		formats = new DateFormat[1];
		// Seconds are the finest unit, so serializing drops milliseconds and a round trip gives
		// back a Date cut to the whole second.
		formats[0] = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

		TimeZone timeZone = TimeZone.getTimeZone("Zulu");
		for (DateFormat format : formats) {
			format.setTimeZone(timeZone);
		}
	}

	@Override
	public Date deserialize(JsonElement element, Type argType, JsonDeserializationContext jsonDeserializationContext)
			throws JsonParseException {
		String dateString = element.getAsString();

		JsonParseException lastError = null;
		for (DateFormat format : formats) {
			try {
				// parse may stop before the end of the text, so characters after the Z are not
				// rejected.
				synchronized (format) {
					return format.parse(dateString);
				}
			} catch (ParseException pe) {
				lastError = new JsonParseException(pe);
			}
		}
		throw lastError;
	}

	@Override
	public JsonElement serialize(Date value, Type argType, JsonSerializationContext serializationContext) {
		String result;
		DateFormat format = formats[0];
		synchronized (format) {
			result = format.format(value);
		}
		return new JsonPrimitive(result);
	}
}
