/*
 * Mutable record made only of strings that joins a user's username and userpass with a community's
 * id, category, name, province, city, district, buszonename and buszonedesc. The fields are
 * declared in two groups around the buszonedesc accessors, which Java allows because member order
 * does not affect field visibility.
 */
package com.calsania.domain;

public class UserCommunity {
  private String categoryid;
  private String city;
  private String communityid;
  private String district;
  private String name;
  private String province;
  private String buszonedesc;
/**
 * Every field starts null, and each getter returns exactly the value last passed to its setter.
 */
public String getBuszonedesc() {
	return buszonedesc;
}
public void setBuszonedesc(String buszonedesc) {
	this.buszonedesc = buszonedesc;
}
private String buszonename;
  private String username;
  private String userpass;
  
public String getBuszonename() {
	return buszonename;
}
public String getCategoryid() {
	return categoryid;
}
public String getCity() {
	return city;
}
public String getCommunityid() {
	return communityid;
}
public String getDistrict() {
	return district;
}
public String getName() {
	return name;
}
public String getProvince() {
	return province;
}
public String getUsername() {
	return username;
}
public String getUserpass() {
	return userpass;
}
public void setBuszonename(String buszonename) {
	this.buszonename = buszonename;
}
public void setCategoryid(String categoryid) {
	this.categoryid = categoryid;
}
public void setCity(String city) {
	this.city = city;
}
public void setCommunityid(String communityid) {
	this.communityid = communityid;
}
public void setDistrict(String district) {
	this.district = district;
}
public void setName(String name) {
	this.name = name;
}
public void setProvince(String province) {
	this.province = province;
}
public void setUsername(String username) {
	this.username = username;
}
public void setUserpass(String userpass) {
	this.userpass = userpass;
}

}
