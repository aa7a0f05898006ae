/*
 * Holds the receipt's customer as fourteen separate text fields, each with a plain getter and
 * setter and no checks, so the getter returns whatever was set, null included. The name is held
 * twice, as ContactName and as First_name with Last_Name, and nothing keeps the two in step.
 */
package com.cyreTra.Object;

/**
 * The customer block of a receipt (pull_parse). Every string starts as "".
 */
public class ReceiptCustomerInfo {

	/**
	 * Separate from First_name and Last_Name. Setting the name parts does not change this field,
	 * and setting this field does not change the parts.
	 */
	private String ContactName = "";
	private String Company = "";
	private String First_name = "";
	private String Last_Name = "";
	/**
	 * Street and Apt are kept apart, so a full address line means joining them; an empty Apt is ""
	 * unless a caller sets null.
	 */
	private String Street = "";
	private String Apt = "";
	private String City = "";
	private String State = "";
	private String Zip = "";
	/**
	 * Phone, Work_Phone and MobilePhone are three independent numbers; none falls back to another
	 * when empty.
	 */
	private String Phone = "";
	private String Work_Phone = "";
	/**
	 * Stored apart from Work_Phone, so showing a full work number means joining the two.
	 */
	private String Work_Phone_Ext = "";
	private String Fax = "";
	private String MobilePhone = "";

	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public String getFirst_name() {
		return First_name;
	}

	public void setFirst_name(String first_name) {
		First_name = first_name;
	}

	public String getLast_Name() {
		return Last_Name;
	}

	public void setLast_Name(String last_Name) {
		Last_Name = last_Name;
	}

	public String getStreet() {
		return Street;
	}

	public void setStreet(String street) {
		Street = street;
	}

	public String getApt() {
		return Apt;
	}

	public void setApt(String apt) {
		Apt = apt;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getZip() {
		return Zip;
	}

	public void setZip(String zip) {
		Zip = zip;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getWork_Phone() {
		return Work_Phone;
	}

	public void setWork_Phone(String work_Phone) {
		Work_Phone = work_Phone;
	}

	public String getWork_Phone_Ext() {
		return Work_Phone_Ext;
	}

	public void setWork_Phone_Ext(String work_Phone_Ext) {
		Work_Phone_Ext = work_Phone_Ext;
	}

	public String getFax() {
		return Fax;
	}

	public void setFax(String fax) {
		Fax = fax;
	}

	public String getMobilePhone() {
		return MobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}
}
