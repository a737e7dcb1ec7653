/*
 * Holds an appversion, a downloadurl and an updatedesc as strings. Nothing here compares versions
 * or checks the URL, so that logic is left to the caller.
 */
package com.calsania.domain;

public class VersionInfo {

	
	private String appversion;
	private String downloadurl;
	private String updatedesc;
	public String getAppversion() {
		return appversion;
	}
	public String getDownloadurl() {
		return downloadurl;
	}
	public String getUpdatedesc() {
		return updatedesc;
	}
	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}
	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}
	public void setUpdatedesc(String updatedesc) {
		this.updatedesc = updatedesc;
	}

}
