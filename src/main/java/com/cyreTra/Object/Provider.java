/*
 * Holds one provider's listing data: identifiers, contact and address text, coordinates kept as
 * strings, a distance, two image URLs and a selection flag. Nearly every setter stores its value
 * as given. setWebServiceURL also derives both image URLs from the service URL, so calling it
 * replaces any image URLs set before it. toString formats only the city, state and zip.
 */
package com.cyreTra.Object;

public class Provider {
	/**
	 * Pos and CustomerID start at -1, not 0, until a setter assigns them.
	 */
	private int Pos = -1;
	
	private int CustomerID = -1;
	private String CustCode = "";//string,
	private String WebServiceURL = "";//string,
	private String Name = "";//string,
	private String Address = "";//string,
	private String City = "";//string,
	private String State = "";//string,
	private String Zip = "";//string,
	private String TollFree = "";//string,
	private String Phone = "";//string,
	private String Website = "";//string,
	private String Latitude = "";
	private String Longitude = "";
	private String Email = "";
	/**
	 * Miles is a double starting at 0.0; Latitude and Longitude stay strings, so any numeric use
	 * must parse them.
	 */
	private double Miles = 0.0;
	private String URL_Image_P = ""; //Portrate Image
	private String URL_Image_L = "";//landscape Image
	private boolean isSelected = false;
	
	
	@Override
	public String toString() {
		// For example, City "Springfield", State "IL" and Zip "62701" give "Springfield, IL
		// 62701"; with the empty defaults the result is a comma followed by two spaces.
		return City + ", " + State + " "+Zip;
	}
	public int getPos() {
		return Pos;
	}
	public void setPos(int pos) {
		Pos = pos;
	}
	public int getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}
	public String getCustCode() {
		return CustCode;
	}
	public void setCustCode(String custCode) {
		CustCode = custCode;
	}
	public String getWebServiceURL() {
		return WebServiceURL;
	}
	public void setWebServiceURL(String sWebServiceURL) {
		// Derives the image URLs from the service URL, e.g. ".../api/service.svc" becomes
		// ".../api/cyreTraCompanyLogo/companyLogoP.jpg". Without "service.svc" the URL is copied
		// unchanged.
		setURL_Image_P(sWebServiceURL.replace("service.svc", "cyreTraCompanyLogo/companyLogoP.jpg"));
		// Replace changes every occurrence of "service.svc". A null argument throws
		// NullPointerException at the first replace, before any field is changed.
		setURL_Image_L(sWebServiceURL.replace("service.svc", "cyreTraCompanyLogo/companyLogoL.jpg"));
		// The service URL is stored only after both image URLs are set; calling an image setter
		// later overrides the derived value.
		WebServiceURL = sWebServiceURL;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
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
	public String getTollFree() {
		return TollFree;
	}
	public void setTollFree(String tollFree) {
		TollFree = tollFree;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getWebsite() {
		return Website;
	}
	public void setWebsite(String website) {
		Website = website;
	}
	public String getURL_Image_P() {
		return URL_Image_P;
	}
	public void setURL_Image_P(String uRL_Image_P) {
		URL_Image_P = uRL_Image_P;
	}
	public String getURL_Image_L() {
		return URL_Image_L;
	}
	public void setURL_Image_L(String uRL_Image_L) {
		URL_Image_L = uRL_Image_L;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		// The field shares the name isSelected with its getter, so this assignment needs the this
		// prefix.
		this.isSelected = isSelected;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public String getLongitude() {
		return Longitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public double getMiles() {
		return Miles;
	}
	public void setMiles(double miles) {
		Miles = miles;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	
	
}
