/*
 * Mutable record of one community: identifiers, name, longitude and dimension values, address
 * parts, a zone code, three spare text slots, and recorder and recordtime values. Every field
 * starts null and is filled only through its setter. Nothing is checked or derived.
 */
package com.calsania.domain;

import java.math.BigDecimal;

public class Community {
  private String communityid;
  private String categoryid;
  private String name;
  /**
   * longitude and dimension use BigDecimal, so the decimal digits passed in are kept exactly, with
   * no binary floating-point rounding.
   */
  private BigDecimal longitude;
  private BigDecimal dimension;
  private String province;
  private String mark;
  private String city;
  private String district;
  private String street;
  /**
   * province, city, district and street are separate strings, and no combined address is built
   * here.
   */
  private String zonecode;
  private String other1;
  private String other2;
  private String other3;
  private String recorder;
  /**
   * getRecordtime returns this same mutable Date object, so a caller that changes it also changes
   * the bean.
   */
  private java.util.Date recordtime;
  /**
   * recoSort is an Integer that stays null until set, and unboxing it to int while null throws
   * NullPointerException.
   */
  private Integer recoSort;
public String getCategoryid() {
	return categoryid;
}
public String getCity() {
	return city;
}
public String getCommunityid() {
	return communityid;
}
public BigDecimal getDimension() {
	return dimension;
}
public String getDistrict() {
	return district;
}
public BigDecimal getLongitude() {
	return longitude;
}
public String getMark() {
	return mark;
}
public String getName() {
	return name;
}
public String getOther1() {
	return other1;
}
public String getOther2() {
	return other2;
}
public String getOther3() {
	return other3;
}
public String getProvince() {
	return province;
}
public Integer getRecoSort() {
	return recoSort;
}
public String getRecorder() {
	return recorder;
}
public java.util.Date getRecordtime() {
	return recordtime;
}
public String getStreet() {
	return street;
}
public String getZonecode() {
	return zonecode;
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
public void setDimension(BigDecimal dimension) {
	this.dimension = dimension;
}
public void setDistrict(String district) {
	this.district = district;
}
public void setLongitude(BigDecimal longitude) {
	this.longitude = longitude;
}
public void setMark(String mark) {
	this.mark = mark;
}
public void setName(String name) {
	this.name = name;
}
public void setOther1(String other1) {
	this.other1 = other1;
}
public void setOther2(String other2) {
	this.other2 = other2;
}
public void setOther3(String other3) {
	this.other3 = other3;
}
public void setProvince(String province) {
	this.province = province;
}
public void setRecoSort(Integer recoSort) {
	this.recoSort = recoSort;
}
public void setRecorder(String recorder) {
	this.recorder = recorder;
}
public void setRecordtime(java.util.Date recordtime) {
	this.recordtime = recordtime;
}
public void setStreet(String street) {
	this.street = street;
}
public void setZonecode(String zonecode) {
	this.zonecode = zonecode;
}
  
}
