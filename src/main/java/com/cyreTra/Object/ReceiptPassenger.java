/*
 * Holds one passenger's name parts (prefix title, name, suffix title) and two phone numbers as
 * strings, each starting empty and read or replaced through a plain getter and setter pair.
 */
package com.cyreTra.Object;

/**
 * Setters take null and store it, after which the matching getter returns null instead of the
 * empty default.
 */
public class ReceiptPassenger {
	private String PrefixTitle= ""; //string,
	private String Name = "";//string,
	private String suffixTitle = "";//string,
	private String mobile= "";//string,
	private String workPhone= "";//string,
	public String getPrefixTitle() {
		return PrefixTitle;
	}
	public void setPrefixTitle(String prefixTitle) {
		PrefixTitle = prefixTitle;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getSuffixTitle() {
		return suffixTitle;
	}
	public void setSuffixTitle(String suffixTitle) {
		this.suffixTitle = suffixTitle;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getWorkPhone() {
		return workPhone;
	}
	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}
	
}
