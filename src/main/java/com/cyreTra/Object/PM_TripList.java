/*
 * Carries one trip's summary: contact and group, vehicle details, chauffeur contact details,
 * pickup date and time, status and stage, the vehicle's position and a message count. Every string
 * field starts empty, while the two Date fields start null, so callers must check PUDate and
 * PUTime before formatting them. The accessors read and write the fields as given, with no
 * conversion or checks.
 */
package com.cyreTra.Object;

import java.util.Date;

public class PM_TripList {
	
	private String ContactName = "";
	private String ContactCompany = "";
	private String GroupName = "";
	private String VehicleType = "";
	private String VehicleDesc = "";
	private String VehicleLicensePlate = "";
	private String VehicleOrder = "";
	private String FarmStatus  = "";
	private String FODriverInfo = "";
	private String ChauffeurID = "";
	private String ChauffeurName = "";
	private String ChauffeurPhone = "";
	/**
	 * Stored as plain text; nothing here checks that it is a well-formed URL.
	 */
	private String TrackingMyVehicleURL = "";
	private String ChauffeurAddress = "";
	private String ChauffeurEmail = "";
	private String Vip = "";
	/**
	 * Unlike the string fields, this starts as null, and getPUDate returns null until setPUDate is
	 * called.
	 */
	private Date PUDate = null;
	private String FlightViewURL = "";
	private String Status = "";
	/**
	 * Pickup date and pickup time are kept in two separate Date objects, and nothing here merges
	 * them into one moment.
	 */
	private Date PUTime = null;
	private String TripID = "";
	private String Passenger_Name = "";
	private String TripStage = "";
	private String VehicleID = "";
	/**
	 * Vehicle_Position and VehiclePositionAddress are set on their own, so changing one does not
	 * update the other.
	 */
	private String Vehicle_Position = "";
	private String VehiclePositionAddress = "";
	/**
	 * Held as text rather than a number; a caller that counts or compares it must parse it, and
	 * the empty default does not parse as an integer.
	 */
	private String NewMessageCount = "";
	/**
	 * Stored and returned as given, with no format check.
	 */
	private String ChauffeurDeviceToken = "";
	
	
	public String getContactName() {
		return ContactName;
	}
	public void setContactName(String contactName) {
		ContactName = contactName;
	}
	public String getContactCompany() {
		return ContactCompany;
	}
	public void setContactCompany(String contactCompany) {
		ContactCompany = contactCompany;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public String getVehicleType() {
		return VehicleType;
	}
	public void setVehicleType(String vehicleType) {
		VehicleType = vehicleType;
	}
	public String getVehicleDesc() {
		return VehicleDesc;
	}
	public void setVehicleDesc(String vehicleDesc) {
		VehicleDesc = vehicleDesc;
	}
	public String getVehicleLicensePlate() {
		return VehicleLicensePlate;
	}
	public void setVehicleLicensePlate(String vehicleLicensePlate) {
		VehicleLicensePlate = vehicleLicensePlate;
	}
	public String getVehicleOrder() {
		return VehicleOrder;
	}
	public void setVehicleOrder(String vehicleOrder) {
		VehicleOrder = vehicleOrder;
	}
	public String getFarmStatus() {
		return FarmStatus;
	}
	public void setFarmStatus(String farmStatus) {
		FarmStatus = farmStatus;
	}
	public String getFODriverInfo() {
		return FODriverInfo;
	}
	public void setFODriverInfo(String fODriverInfo) {
		FODriverInfo = fODriverInfo;
	}
	public String getChauffeurID() {
		return ChauffeurID;
	}
	public void setChauffeurID(String chauffeurID) {
		ChauffeurID = chauffeurID;
	}
	public String getChauffeurName() {
		return ChauffeurName;
	}
	public void setChauffeurName(String chauffeurName) {
		ChauffeurName = chauffeurName;
	}
	public String getChauffeurPhone() {
		return ChauffeurPhone;
	}
	public void setChauffeurPhone(String chauffeurPhone) {
		ChauffeurPhone = chauffeurPhone;
	}
	public String getTrackingMyVehicleURL() {
		return TrackingMyVehicleURL;
	}
	public void setTrackingMyVehicleURL(String trackingMyVehicleURL) {
		TrackingMyVehicleURL = trackingMyVehicleURL;
	}
	public String getChauffeurAddress() {
		return ChauffeurAddress;
	}
	public void setChauffeurAddress(String chauffeurAddress) {
		ChauffeurAddress = chauffeurAddress;
	}
	public String getChauffeurEmail() {
		return ChauffeurEmail;
	}
	public void setChauffeurEmail(String chauffeurEmail) {
		ChauffeurEmail = chauffeurEmail;
	}
	public String getVip() {
		return Vip;
	}
	public void setVip(String vip) {
		Vip = vip;
	}
	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this trip's
	 * pickup date.
	 */
	public Date getPUDate() {
		return PUDate;
	}
	/**
	 * Keeps the caller's Date instance rather than a copy, so later changes to that object show up
	 * here.
	 */
	public void setPUDate(Date pUDate) {
		PUDate = pUDate;
	}
	public String getFlightViewURL() {
		return FlightViewURL;
	}
	public void setFlightViewURL(String flightViewURL) {
		FlightViewURL = flightViewURL;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public Date getPUTime() {
		return PUTime;
	}
	/**
	 * Keeps the caller's Date instance in the same way as setPUDate, so the pickup time can change
	 * through an outside reference.
	 */
	public void setPUTime(Date pUTime) {
		PUTime = pUTime;
	}
	public String getTripID() {
		return TripID;
	}
	public void setTripID(String tripID) {
		TripID = tripID;
	}
	public String getPassenger_Name() {
		return Passenger_Name;
	}
	public void setPassenger_Name(String passenger_Name) {
		Passenger_Name = passenger_Name;
	}
	public String getTripStage() {
		return TripStage;
	}
	public void setTripStage(String tripStage) {
		TripStage = tripStage;
	}
	public String getVehicleID() {
		return VehicleID;
	}
	public void setVehicleID(String vehicleID) {
		VehicleID = vehicleID;
	}
	public String getVehicle_Position() {
		return Vehicle_Position;
	}
	public void setVehicle_Position(String vehicle_Position) {
		Vehicle_Position = vehicle_Position;
	}
	public String getVehiclePositionAddress() {
		return VehiclePositionAddress;
	}
	public void setVehiclePositionAddress(String vehiclePositionAddress) {
		VehiclePositionAddress = vehiclePositionAddress;
	}
	public String getNewMessageCount() {
		return NewMessageCount;
	}
	public void setNewMessageCount(String newMessageCount) {
		// Accepts any string, including text that is not a number.
		NewMessageCount = newMessageCount;
	}
	public String getChauffeurDeviceToken() {
		return ChauffeurDeviceToken;
	}
	public void setChauffeurDeviceToken(String chauffeurDeviceToken) {
		ChauffeurDeviceToken = chauffeurDeviceToken;
	}


}
