/*
 * Checks ResponseParser.fromJson: snake_case keys fill camelCase fields, Z-suffixed dates parse as
 * UTC, an empty reply gives null, and an offset date throws JsonParseException.
 */
package com.calsania.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

import com.google.gson.JsonParseException;

public class ResponseParserTest {

	/**
	 * The camelCase field names are what the underscore keys must map onto.
	 */
	static class Reply {
		String sellPrice;
		Date recordTime;
	}

	@Test
	public void readsUnderscoreKeysAndUtcDates() {
		Reply reply = ResponseParser.fromJson(
				"{\"sell_price\":\"12.5\",\"record_time\":\"1970-01-01T00:00:10Z\"}", Reply.class);
		assertEquals("12.5", reply.sellPrice);
		// Ten seconds after the epoch in UTC is 10000 ms, so any time-zone shift would change this
		// value.
		assertEquals(10000L, reply.recordTime.getTime());
	}

	@Test
	public void emptyReplyGivesNull() {
		assertNull(ResponseParser.fromJson("", Reply.class));
	}

	@Test(expected = JsonParseException.class)
	public void offsetDateIsRefused() {
		ResponseParser.fromJson("{\"record_time\":\"2014-10-29T08:00:00+08:00\"}", Reply.class);
	}
}
