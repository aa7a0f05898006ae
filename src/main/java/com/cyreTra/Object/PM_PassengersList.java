/*
 * Carries one passenger entry for a trip: trip id, name, prefix and suffix titles, mobile and work
 * phone, each a string that starts empty and is read and written through a plain getter and
 * setter.
 */
package com.cyreTra.Object;

public class PM_PassengersList {
	
	/**
	 * Every field starts as "", so getters return no null until a setter is passed one.
	 */
	private String TripID = "";
	private String Name = "";
    private String prefixTitle = "";
    private String suffixTitle = "";
	private String Mobile = "";
	private String workphone = "";
	
	
	public String getTripID() {
		return TripID;
	}
	public void setTripID(String tripID) {
		TripID = tripID;
	}
	public String getName() {
		return Name;
	}
	/**
	 * Setters store the value as given, with no trimming, format check or null check.
	 */
	public void setName(String name) {
		Name = name;
	}
	public String getPrefixTitle() {
		return prefixTitle;
	}
	public void setPrefixTitle(String prefixTitle) {
		this.prefixTitle = prefixTitle;
	}
	public String getSuffixTitle() {
		return suffixTitle;
	}
	public void setSuffixTitle(String suffixTitle) {
		this.suffixTitle = suffixTitle;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getWorkphone() {
		return workphone;
	}
	public void setWorkphone(String workphone) {
		this.workphone = workphone;
	}
	


}
