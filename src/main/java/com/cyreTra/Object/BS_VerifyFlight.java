/*
 * Holds the result of a flight lookup: airline code and name, flight number, and details of the
 * departure and arrival airports with a date, a time and a combined display date-time for each.
 * The constructor sets every string to empty, and the date and time setters depend on this because
 * their equals calls read the other field of the pair. Whenever both the date and the time of one
 * end are non-empty, setting either one rebuilds that end's display string. The rebuild joins date
 * and time with a space and passes the result to NOTE.convertStringDateToStringDateNewFormat with
 * input pattern yyyy-MM-dd HH:mm:ss and output pattern EEE MMMM dd, yyyy h:mm a. Pos, isSelected
 * and isVerify are list and verification flags.
 */
package com.cyreTra.Object;

import com.cyreTra.Util.NOTE;

public class BS_VerifyFlight {

	private String AirlineCode;
	private String AirlineName;
	private String FlightNumber;
	
	
	private String DepAirportCode;
	private String DepAirportName;
	private String DepAirportCityCode;
	private String DepAirpottCityName;
	private String DepAirportStateCode;
	private String DepAirportDate;
	private String DepAirportTime;
	private String DepAirportDateTime;
	
	private String ArrAirportCode;
	private String ArrAirportName;
	private String ArrAirportCityCode;
	private String ArrAirpottCityName;
	private String ArrAirportStateCode;
	private String ArrAirportDate;
	private String ArrAirportTime;
	private String ArrAirportDateTime;
	
	private int Pos;
	private boolean isSelected;
	/**
	 * Starts false; nothing in this class sets it except setVerify.
	 */
	private boolean isVerify;

	public String getDepAirportCode() {
		return DepAirportCode;
	}
	/**
	 * Empties every string and clears the flags. DepAirportTime and ArrAirportTime must be
	 * non-null before any date setter runs, because those setters call equals on them. AirlineCode
	 * is set through its setter and the rest are assigned directly, with the same effect.
	 */
	public BS_VerifyFlight(){
		setAirlineCode("");
		AirlineName = "";
		FlightNumber = "";
		DepAirportCode = "";
		DepAirportName = "";
		DepAirportCityCode = "";
		DepAirpottCityName = "";
		DepAirportStateCode = "";
		DepAirportDate = "";
		DepAirportTime = "";
		DepAirportDateTime = "";
		ArrAirportCode = "";
		ArrAirportName = "";
		ArrAirportCityCode = "";
		ArrAirpottCityName = "";
		ArrAirportStateCode = "";
		ArrAirportDate = "";
		ArrAirportTime = "";
		ArrAirportDateTime = "";
		Pos = -1;
		isSelected = false;
		isVerify = false;
	}
	public void setDepAirportCode(String depAirportCode) {
		DepAirportCode = depAirportCode;
	}

	public String getDepAirportName() {
		return DepAirportName;
	}
	public void setDepAirportName(String depAirportName) {
		DepAirportName = depAirportName;
	}
	public String getDepAirportCityCode() {
		return DepAirportCityCode;
	}
	public void setDepAirportCityCode(String depAirportCityCode) {
		DepAirportCityCode = depAirportCityCode;
	}
	public String getDepAirpottCityName() {
		return DepAirpottCityName;
	}
	public void setDepAirpottCityName(String depAirpottCityName) {
		DepAirpottCityName = depAirpottCityName;
	}
	public String getDepAirportStateCode() {
		return DepAirportStateCode;
	}
	public void setDepAirportStateCode(String depAirportStateCode) {
		DepAirportStateCode = depAirportStateCode;
	}
	public String getDepAirportDate() {
		return DepAirportDate;
	}
	public String getArrAirportTime() {
		return ArrAirportTime;
	}
	public String getDepAirportTime() {
		return DepAirportTime;
	}
	/**
	 * The order of the date and time setters does not matter, because whichever arrives second
	 * triggers the rebuild. If the date is set first while the time is still empty, nothing is
	 * built; setting the time afterwards builds DepAirportDateTime from both. If either part is
	 * later set back to empty, the string built earlier stays.
	 */
	public void setDepAirportDate(String depAirportDate) {
		DepAirportDate = depAirportDate;
		if(!DepAirportDate.equals("") && !DepAirportTime.equals(""))
			DepAirportDateTime = NOTE.convertStringDateToStringDateNewFormat(DepAirportDate + " " + DepAirportTime, "yyyy-MM-dd HH:mm:ss", "EEE MMMM dd, yyyy h:mm a");
	}
	public void setDepAirportTime(String depAirportTime) {
		DepAirportTime = depAirportTime;
		if(!DepAirportDate.equals("") && !DepAirportTime.equals(""))
			DepAirportDateTime = NOTE.convertStringDateToStringDateNewFormat(DepAirportDate + " " + DepAirportTime, "yyyy-MM-dd HH:mm:ss", "EEE MMMM dd, yyyy h:mm a");
	}
	/**
	 * Mirrors the departure date and time pair for the arrival fields and writes
	 * ArrAirportDateTime.
	 */
	public void setArrAirportDate(String arrAirportDate) {
		ArrAirportDate = arrAirportDate;
		if(!ArrAirportDate.equals("") && !ArrAirportTime.equals(""))
			ArrAirportDateTime = NOTE.convertStringDateToStringDateNewFormat(ArrAirportDate + " " + ArrAirportTime, "yyyy-MM-dd HH:mm:ss", "EEE MMMM dd, yyyy h:mm a");
	}
	public void setArrAirportTime(String arrAirportTime) {
		ArrAirportTime = arrAirportTime;
		if(!ArrAirportDate.equals("") && !ArrAirportTime.equals(""))
			ArrAirportDateTime = NOTE.convertStringDateToStringDateNewFormat(ArrAirportDate + " " + ArrAirportTime, "yyyy-MM-dd HH:mm:ss", "EEE MMMM dd, yyyy h:mm a");
	}
	public String getArrAirportCode() {
		return ArrAirportCode;
	}
	public void setArrAirportCode(String arrAirportCode) {
		ArrAirportCode = arrAirportCode;
	}
	public String getArrAirportName() {
		return ArrAirportName;
	}
	public void setArrAirportName(String arrAirportName) {
		ArrAirportName = arrAirportName;
	}
	public String getArrAirportCityCode() {
		return ArrAirportCityCode;
	}
	public void setArrAirportCityCode(String arrAirportCityCode) {
		ArrAirportCityCode = arrAirportCityCode;
	}
	public String getArrAirpottCityName() {
		return ArrAirpottCityName;
	}
	public void setArrAirpottCityName(String arrAirpottCityName) {
		ArrAirpottCityName = arrAirpottCityName;
	}
	public String getArrAirportStateCode() {
		return ArrAirportStateCode;
	}
	public void setArrAirportStateCode(String arrAirportStateCode) {
		ArrAirportStateCode = arrAirportStateCode;
	}
	public String getArrAirportDate() {
		return ArrAirportDate;
	}
	public int getPos() {
		return Pos;
	}
	public void setPos(int pos) {
		Pos = pos;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public boolean isVerify() {
		return isVerify;
	}
	public void setVerify(boolean isVerify) {
		this.isVerify = isVerify;
	}
	public String getAirlineCode() {
		return AirlineCode;
	}
	public void setAirlineCode(String airlineCode) {
		AirlineCode = airlineCode;
	}
	public String getAirlineName() {
		return AirlineName;
	}
	/**
	 * Stores the airline name even though the parameter is named airlineCode.
	 */
	public void setAirlineName(String airlineCode) {
		AirlineName = airlineCode;
	}

	public String getFlightNumber() {
		return FlightNumber;
	}
	public void setFlightNumber(String flightNumber) {
		FlightNumber = flightNumber;
	}
	public String getDepAirportDateTime() {
		return DepAirportDateTime;
	}
	/**
	 * Sets the display string directly and skips the rebuild. A later date or time setter call,
	 * with both parts non-empty, overwrites it.
	 */
	public void setDepAirportDateTime(String depAirportDateTime) {
		this.DepAirportDateTime = depAirportDateTime;
	}
	public String getArrAirportDateTime() {
		return ArrAirportDateTime;
	}
	public void setArrAirportDateTime(String arrAirportDateTime) {
		this.ArrAirportDateTime = arrAirportDateTime;
	}
	
}
