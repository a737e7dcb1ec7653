/*
 * Holds a member's membername, gender, birthday, mailadd and qqnumber as strings. birthday is
 * never parsed to a date, so its format is whatever the setter received.
 */
package com.calsania.domain;

public class UserInfo {

	private String membername;
	private String gender;
	private String birthday;
	private String mailadd;
	/**
	 * qqnumber is text, so leading zeros survive and long values cannot overflow.
	 */
	private String qqnumber;
	public String getBirthday() {
		return birthday;
	}
	public String getGender() {
		return gender;
	}
	public String getMailadd() {
		return mailadd;
	}
	public String getMembername() {
		return membername;
	}
	public String getQqnumber() {
		return qqnumber;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setMailadd(String mailadd) {
		this.mailadd = mailadd;
	}
	public void setMembername(String membername) {
		this.membername = membername;
	}
	public void setQqnumber(String qqnumber) {
		this.qqnumber = qqnumber;
	}
	 
}
