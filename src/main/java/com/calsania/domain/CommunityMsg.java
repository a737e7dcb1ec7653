/*
 * Mutable record of one message made only of strings: title, contents, stime and etime, sender id
 * and type, name, msgid and recordtim. No value is parsed or checked.
 */
package com.calsania.domain;

public class CommunityMsg {
	
 /**
  * The field is spelled Title while its accessors are getTitle and setTitle, so mapping by field
  * name sees Title and mapping by bean property sees title.
  */
 private String Title;
	private String contents;
	private String etime;
	private String msgid;
	private String name;
	private String recordtim;
	private String senduserid;
	private String sendusertype;
	private String stime;
	public String getContents() {
		return contents;
	}
	public String getEtime() {
		return etime;
	}
	public String getMsgid() {
		return msgid;
	}
	public String getName() {
		return name;
	}
	public String getRecordtim() {
		return recordtim;
	}
	public String getSenduserid() {
		return senduserid;
	}
	public String getSendusertype() {
		return sendusertype;
	}
	public String getStime() {
		return stime;
	}
	public String getTitle() {
		return Title;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public void setEtime(String etime) {
		this.etime = etime;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRecordtim(String recordtim) {
		this.recordtim = recordtim;
	}
	public void setSenduserid(String senduserid) {
		this.senduserid = senduserid;
	}
	public void setSendusertype(String sendusertype) {
		this.sendusertype = sendusertype;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	/**
	 * No this prefix is needed here because the parameter is lowercase and the field is not.
	 */
	public void setTitle(String title) {
		Title = title;
	}

}
