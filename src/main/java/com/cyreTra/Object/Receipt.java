/*
 * Plain mutable holder for one receipt row: a trip identifier, a status key, a pickup date, a
 * customer and passenger name, pickup airport, flight and street details, payment method, group
 * name and passenger count, plus isSelected and Position fields. Each getter returns its field and
 * each setter stores its argument without checks. The class does not implement Serializable, and
 * CustomerID here is a String rather than the int used in Provider.
 */
package com.cyreTra.Object;

import java.util.Date;

public class Receipt {
	

	private String Archive = "";
	/**
	 * StatusKey and Paymethod start at -1 rather than 0, so code reading a receipt can tell these
	 * two fields apart from ones set to 0.
	 */
	private int     StatusKey = -1;
	private String   TripID = "";
	/**
	 * Unlike the string fields, PickupDate starts as null, so getPickupDate returns null until a
	 * date is set and callers must check for it before using it.
	 */
	private Date     PickupDate = null;//datetime,
	private String   CustomerID = "";//string
	private String   Passenger_Name = "";
	private String puAirportCD = "";//string,
	private String puAirline = "";//string,
	private String puFlight_Nbr = "";//string,
	private String puFlight_Time= "";
	private String puLandmark= "";
	private String puStreet= "";
	private String puApt= "";
	private String puAirportName= "";
	
	private int Paymethod = -1;
	private String GroupName = "";//string,
	/**
	 * Starts at 0 and takes any int, including negative values, since its setter checks nothing.
	 */
	private int numofpassengers = 0;

	
	private String CustomerName = "";
	/**
	 * isSelected starts false and Position starts at 0; neither is used by any other member of
	 * this class.
	 */
	private boolean isSelected = false;
	private int Position = 0;
	

	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public int getPosition() {
		return Position;
	}
	public void setPosition(int position) {
		Position = position;
	}
	public String getArchive() {
		return Archive;
	}
	public void setArchive(String archive) {
		Archive = archive;
	}
	public int getStatusKey() {
		return StatusKey;
	}
	public void setStatusKey(int statusKey) {
		StatusKey = statusKey;
	}
	public String getTripID() {
		return TripID;
	}
	public void setTripID(String tripID) {
		TripID = tripID;
	}
	public Date getPickupDate() {
		return PickupDate;
	}
	/**
	 * Stores the caller's Date object itself, so later changes made through that reference also
	 * appear in this receipt.
	 */
	public void setPickupDate(Date pickupDate) {
		PickupDate = pickupDate;
	}
	public String getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}
	public String getPassenger_Name() {
		return Passenger_Name;
	}
	public void setPassenger_Name(String passenger_Name) {
		Passenger_Name = passenger_Name;
	}
	public String getPuAirportCD() {
		return puAirportCD;
	}
	public void setPuAirportCD(String puAirportCD) {
		this.puAirportCD = puAirportCD;
	}
	public String getPuAirline() {
		return puAirline;
	}
	public void setPuAirline(String puAirline) {
		this.puAirline = puAirline;
	}
	public String getPuFlight_Nbr() {
		return puFlight_Nbr;
	}
	public void setPuFlight_Nbr(String puFlight_Nbr) {
		this.puFlight_Nbr = puFlight_Nbr;
	}
	public String getPuFlight_Time() {
		return puFlight_Time;
	}
	public void setPuFlight_Time(String puFlight_Time) {
		this.puFlight_Time = puFlight_Time;
	}
	public String getPuLandmark() {
		return puLandmark;
	}
	public void setPuLandmark(String puLandmark) {
		this.puLandmark = puLandmark;
	}
	public String getPuStreet() {
		return puStreet;
	}
	public void setPuStreet(String puStreet) {
		this.puStreet = puStreet;
	}
	public String getPuApt() {
		return puApt;
	}
	public void setPuApt(String puApt) {
		this.puApt = puApt;
	}
	public String getPuAirportName() {
		return puAirportName;
	}
	public void setPuAirportName(String puAirportName) {
		this.puAirportName = puAirportName;
	}
	public int getPaymethod() {
		return Paymethod;
	}
	public void setPaymethod(int paymethod) {
		Paymethod = paymethod;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public int getNumofpassengers() {
		return numofpassengers;
	}
	public void setNumofpassengers(int numofpassengers) {
		this.numofpassengers = numofpassengers;
	}
	public String getCustomerName() {
		return CustomerName;
	}
	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}
	
}
