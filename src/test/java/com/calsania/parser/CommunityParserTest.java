/*
 * Checks that ResponseParser.fromJson fills a CommunityParser's data list from a JSON reply,
 * including the underscore key "reco_sort" reaching getRecoSort as the integer 3.
 */
package com.calsania.parser;

import static org.junit.Assert.assertEquals;

import com.calsania.domain.Community;
import com.calsania.util.ResponseParser;

import org.junit.Test;

public class CommunityParserTest {

	@Test
	public void readsDataWithUnderscoreKeys() {
		CommunityParser parser = ResponseParser.fromJson("{\"code\":\"1\",\"msg\":\"ok\",\"data\":"
				+ "[{\"communityid\":\"c1\",\"name\":\"阳光社区\",\"reco_sort\":3}]}", CommunityParser.class);
		Community community = parser.getData().get(0);
		assertEquals("c1", community.getCommunityid());
		assertEquals("阳光社区", community.getName());
		assertEquals(Integer.valueOf(3), community.getRecoSort());
	}
}
