/*
 * Runnable that keeps an upload's URL, form parameters and headers and, when run, passes them to
 * the fragment's uploadFiles, printing any exception instead of letting it leave the thread.
 */
package com.calsania.ui.fragments;

import java.util.Map;

class ImageUploadTask implements Runnable {

	private final Map headers;
	private final Map params;
	private final StringBuffer url;
	final NewShopFragments fragment;

	ImageUploadTask(NewShopFragments fragment,StringBuffer url, Map params, Map headers) {
		this.fragment = fragment;
		this.url = url;
		this.params = params;
		this.headers = headers;
	}

	@Override
	public void run() {
		try {
			fragment.uploadFiles(url.toString(), params, headers);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
