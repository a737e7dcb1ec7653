/*
 * Keeps a shared static list of "id,name" strings; each initCommunities call appends all six
 * again, so calling it twice leaves duplicates.
 */
package com.calsania.util;

import java.util.ArrayList;
import java.util.List;

public class CommunityCatalog {
	public static final List<String> communities=new ArrayList<String>();
	
	public static void initCommunities(){
		communities.add("1001,生活社区");
		communities.add("1002,工作社区");
		communities.add("1003,商务社区");
		communities.add("1004,出行社区");
		communities.add("1005,新增社区");
		communities.add("1006,宽带社区");
	}
}
