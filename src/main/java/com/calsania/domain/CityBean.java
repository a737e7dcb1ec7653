/*
 * Holds one buszonecode and buszonename pair as strings. The setters store values unchecked, so
 * either field stays null until it is set.
 */
package com.calsania.domain;

public class CityBean {
	private String buszonecode;
	private String buszonename;
	public String getBuszonecode() {
		return buszonecode;
	}
	public String getBuszonename() {
		return buszonename;
	}
	public void setBuszonecode(String buszonecode) {
		this.buszonecode = buszonecode;
	}
	public void setBuszonename(String buszonename) {
		this.buszonename = buszonename;
	}
	
	

}
