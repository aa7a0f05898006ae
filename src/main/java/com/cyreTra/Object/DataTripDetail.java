/*
 * Holds one trip's details as text fields, plus two boolean flags and an integer ID, all filled
 * and read through paired setters and getters. No method reads or changes any field but its own,
 * so the fields follow no rules between them and can be set in any order. Every String field
 * starts null and both flags start false until set. Dates, times, positions and yes/no values are
 * all kept as Strings, so any parsing or comparison is left to the code that reads them.
 */
package com.cyreTra.Object;

public class DataTripDetail{
	/**
	 * ID is the only numeric field and reads 0 until setID is called.
	 */
	private int ID;
	/**
	 * Each of these fields is text, including those holding dates, times, flight data and
	 * positions; none is parsed or checked on the way in or out.
	 */
	private String TripID, Occassion, Passenger_Name,DODateTime,PUTime,Status,ReturnFlightInfo,
	FlightViewURL,FlightStatus, ActFltTime,VehicleDesc, VehicleType,GroupName,ContactCompany,
	ContactName,AllowToCancel, allowToModify,PickupDesc,DropoffDesc,PickupAirportDesc,DropoffAirportDesc,
	TripStage,FarmStatus,FlightNbr,Greeter,Vip,Airline,PUDate,VehicleID,ChauffeurPosition,VehiclePosition, numberMessage,
	ChauffeurDeviceToken;
	/**
	 * isSelected is set to false explicitly and isAddedCalender gets false as the boolean default,
	 * so both read false on a new object.
	 */
	private boolean isSelected = false, isAddedCalender;

	/**
	 * Like every getter here, returns the stored reference as is, which is null if the matching
	 * setter was never called.
	 */
	public String getNumberMessage() {
		return numberMessage;
	}

	public void setNumberMessage(String numberMessage) {
		this.numberMessage = numberMessage;
	}

	public String getChauffeurDeviceToken() {
		return ChauffeurDeviceToken;
	}


	/**
	 * Assigns to the capitalised field; the parameter name differs only by case, so no this
	 * qualifier is needed.
	 */
	public void setChauffeurDeviceToken(String chauffeurDeviceToken) {
		ChauffeurDeviceToken = chauffeurDeviceToken;
	}

	/**
	 * This field is spelled lowercase, unlike AllowToCancel; both hold a String rather than a
	 * boolean, so callers must compare the text themselves.
	 */
	public void setAllowToModify(String allowToModify) {
		this.allowToModify = allowToModify;
	}

	public String getAllowToModify() {
		return allowToModify;
	}


	public void setAllowToCancel(String allowToCancel) {
		AllowToCancel = allowToCancel;
	}

	public String getAllowToCancel() {
		return AllowToCancel;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public String getContactName() {
		return ContactName;
	}


	public void setContactCompany(String contactCompany) {
		ContactCompany = contactCompany;
	}

	public String getContactCompany() {
		return ContactCompany;
	}





	public void setGroupName(String groupName) {
		this.GroupName = groupName;
	}

	public String getGroupName() {
		return GroupName;
	}


	public void setVehicleType(String vehicleType) {
		this.VehicleType = vehicleType;
	}

	public String getVehicleType() {
		return VehicleType;
	}


	public void setVehicleDesc(String vehicleDesc) {
		this.VehicleDesc = vehicleDesc;
	}

	public String getVehicleDesc() {
		return VehicleDesc;
	}


	public void setActFltTime(String actFltTime) {
		this.ActFltTime = actFltTime;
	}

	public String getActFltTime() {
		return ActFltTime;
	}


	public void setFlightStatus(String flightStatus) {
		FlightStatus = flightStatus;
	}

	public String getFlightStatus() {
		return FlightStatus;
	}


	public void setFlightViewURL(String flightViewURL) {
		FlightViewURL = flightViewURL;
	}

	public String getFlightViewURL() {
		return FlightViewURL;
	}

	public void setReturnFlightInfo(String returnFlightInfo) {
		ReturnFlightInfo = returnFlightInfo;
	}

	public String getReturnFlightInfo() {
		return ReturnFlightInfo;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getStatus() {
		return Status;
	}

	/**
	 * Pickup time is kept apart from the pickup date in PUDate; nothing here combines them or
	 * keeps them consistent.
	 */
	public void setPUTime(String pUTime) {
		PUTime = pUTime;
	}

	public String getPUTime() {
		return PUTime;
	}

	/**
	 * Drop-off date and time arrive as one string, unlike pickup, which is split over PUDate and
	 * PUTime.
	 */
	public void setDODateTime(String dODateTime) {
		DODateTime = dODateTime;
	}

	public String getDODateTime() {
		return DODateTime;
	}


	

	public void setTripID(String tripID) {
		TripID = tripID;
	}

	public String getTripID() {
		return TripID;
	}


	public void setOccassion(String occassion) {
		this.Occassion = occassion;
	}

	public String getOccassion() {
		return Occassion;
	}

	public void setPassenger_Name(String passenger_Name) {
		Passenger_Name = passenger_Name;
	}

	public String getPassenger_Name() {
		return Passenger_Name;
	}

	public void setTripStage(String tripStage) {
		TripStage = tripStage;
	}

	public String getTripStage() {
		return TripStage;
	}

	public void setPickupAirportDesc(String pickupAirportDesc) {
		PickupAirportDesc = pickupAirportDesc;
	}

	public String getPickupAirportDesc() {
		return PickupAirportDesc;
	}

	public void setPickupDesc(String pickupDesc) {
		PickupDesc = pickupDesc;
	}

	public String getPickupDesc() {
		return PickupDesc;
	}

	public void setDropoffAirportDesc(String dropoffAirportDesc) {
		DropoffAirportDesc = dropoffAirportDesc;
	}

	public String getDropoffAirportDesc() {
		return DropoffAirportDesc;
	}

	public void setDropoffDesc(String dropoffDesc) {
		DropoffDesc = dropoffDesc;
	}

	public String getDropoffDesc() {
		return DropoffDesc;
	}

	public void setFarmStatus(String farmStatus) {
		FarmStatus = farmStatus;
	}

	public String getFarmStatus() {
		return FarmStatus;
	}

	public void setFlightNbr(String flightNbr) {
		FlightNbr = flightNbr;
	}

	public String getFlightNbr() {
		return FlightNbr;
	}

	public void setGreeter(String greeter) {
		Greeter = greeter;
	}

	public String getGreeter() {
		return Greeter;
	}

	public void setVip(String vip) {
		Vip = vip;
	}

	public String getVip() {
		return Vip;
	}

	public void setAirline(String airline) {
		this.Airline = airline;
	}

	public String getAirline() {
		return Airline;
	}

	public void setPUDate(String pUDate) {
		PUDate = pUDate;
	}

	public String getPUDate() {
		return PUDate;
	}

	public void setVehicleID(String vehicleID) {
		VehicleID = vehicleID;
	}

	public String getVehicleID() {
		return VehicleID;
	}

	/**
	 * Chauffeur and vehicle positions are separate strings; setting one leaves the other
	 * untouched.
	 */
	public void setChauffeurPosition(String chauffeurPosition) {
		ChauffeurPosition = chauffeurPosition;
	}

	public String getChauffeurPosition() {
		return ChauffeurPosition;
	}

	public void setVehiclePosition(String vehiclePosition) {
		VehiclePosition = vehiclePosition;
	}

	public String getVehiclePosition() {
		return VehiclePosition;
	}

	/**
	 * Overwrites the ID with no check for duplicate or negative values.
	 */
	public void setID(int iD) {
		ID = iD;
	}

	public int getID() {
		return ID;
	}


	// Set Selected
	public void setSelected(boolean isSelected) {
		// This flag is tied to no trip field; changing it alters nothing else in the object.
		this.isSelected = isSelected;
	}

	//Is Selected
	public boolean isSelected() {
		return isSelected;
	}

	// Is Add to Calender
	public boolean isAddedCalender() {
		// Reads false until setAddedCalender(true) is called.
		return isAddedCalender;
	}

	public void setAddedCalender(boolean isAddedCalender) {
		this.isAddedCalender = isAddedCalender;
	}

}
