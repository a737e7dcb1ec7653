// A stand-in for the outside multipart text part, written from its callers: httpmime does the work.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/** Sent as UTF-8, since the form values are Chinese text. */
public class StringBody extends org.apache.http.entity.mime.content.StringBody {
	public StringBody(String text) throws UnsupportedEncodingException {
		super(text, Charset.forName("UTF-8"));
	}
}
