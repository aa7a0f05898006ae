/*
 * Describes one entry of a trip list as a mutable bean: summary values such as pickup time and
 * date, passenger name, status, flight and vehicle details, plus a reference to a full Trip_Detail
 * record and the PUDO and PassengerInfo lists. Unlike Trip_Detail it sets no defaults, so every
 * String, list and detail reference is null, every int 0 and every boolean false until a setter
 * runs. Getters and setters only store and return values, and clone makes a shallow copy that
 * shares the detail object and both lists with the original.
 */
package com.cyreTra.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class Trip_List_Item_Parent implements Cloneable, Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String PUTime;
	private String PUDate;
	private String Passenger_Name;
	private String Status;
	private String TripID;
	private String ChauffeurDeviceToken;
	/**
	 * This field has the same name as its type, and where a simple name could mean either, Java
	 * chooses the variable. So inside this class Trip_Detail written alone in an expression means
	 * this field, while in type positions such as the getter's return type it still names the
	 * class; the PassengerInfo field obscures its type the same way.
	 */
	private Trip_Detail Trip_Detail;
	private ArrayList<PUDO> PUDO_List;
	private ArrayList<PassengerInfo> PassengerInfo;
	/**
	 * ExpandThis, AllowToCancel and allowToModify are plain ints that start at 0; this class
	 * attaches no meaning to particular values and checks none, so the range in use is set
	 * entirely by callers.
	 */
	private int ExpandThis;
	private String OwnerName;
	/**
	 * Because these booleans carry an is prefix, their accessors are isSelected/setSelected and
	 * isAddedCalender/setAddedCalender, so bean tools see properties named selected and
	 * addedCalender.
	 */
	private boolean isSelected;
	private int NewMessageCount;
	private boolean isAddedCalender;
	private String ChauffeurPosition;
	private String VehiclePosition;
	private String VehicleID;
	private String FarmStatus ;
	private String FlightNbr ;
	private String Airline;
	private String PickupAirportDesc;
	private String PickupDesc;
	private String DropoffAirportDesc;
	private String DropoffDesc;
	private String TripStage;
	private String Occassion;
	private String DODateTime;
	private String ReturnFlightInfo;
	private String FlightViewURL;
	private String FlightStatus;
	private String ActFltTime;
	private String Vip;
	private String VehicleDesc;
	private String VehicleType;
	private String Greeter;
	private String GroupName;
	private String ContactCompany;
	private String ContactName;
	private int AllowToCancel;
	private int allowToModify;
	
	
	
	/**
	 * Shallow copy through Object.clone: the copy holds the same Trip_Detail object and the same
	 * PUDO_List and PassengerInfo lists, so a change made through one item's detail or lists shows
	 * up in the other. Trip_Detail's own clone gives a separate detail object, though the lists
	 * inside that detail would still be shared.
	 */
	public Trip_List_Item_Parent clone() {
        Trip_List_Item_Parent copy = null;
        try {
               copy = (Trip_List_Item_Parent) super.clone();
        } catch (CloneNotSupportedException e) {
               // On failure it prints a message and returns this instance, so callers never get
               // null but may then be editing the original.
               System.out.println("Cloning not allowed.");
               return this;
        }
        return copy;
        
}
	
	public int getAllowToModify() {
		return allowToModify;
	}

	public void setAllowToModify(int allowToModify) {
		this.allowToModify = allowToModify;
	}

	public int getAllowToCancel() {
		return AllowToCancel;
	}

	public void setAllowToCancel(int allowToCancel) {
		AllowToCancel = allowToCancel;
	}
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
	public String getGreeter() {
		return Greeter;
	}
	public void setGreeter(String greeter) {
		Greeter = greeter;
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
	public String getVip() {
		return Vip;
	}
	public void setVip(String vip) {
		Vip = vip;
	}
	public String getActFltTime() {
		return ActFltTime;
	}
	public void setActFltTime(String actFltTime) {
		ActFltTime = actFltTime;
	}
	public String getFlightStatus() {
		return FlightStatus;
	}
	public void setFlightStatus(String flightStatus) {
		FlightStatus = flightStatus;
	}
	public String getFlightViewURL() {
		return FlightViewURL;
	}
	public void setFlightViewURL(String flightViewURL) {
		FlightViewURL = flightViewURL;
	}
	public String getReturnFlightInfo() {
		return ReturnFlightInfo;
	}
	public void setReturnFlightInfo(String returnFlightInfo) {
		ReturnFlightInfo = returnFlightInfo;
	}
	public String getDODateTime() {
		return DODateTime;
	}
	public void setDODateTime(String dODateTime) {
		DODateTime = dODateTime;
	}
	public String getOccassion() {
		return Occassion;
	}
	public void setOccassion(String occassion) {
		Occassion = occassion;
	}
	public String getTripStage() {
		return TripStage;
	}
	public void setTripStage(String tripStage) {
		TripStage = tripStage;
	}
	public String getPickupAirportDesc() {
		return PickupAirportDesc;
	}
	public void setPickupAirportDesc(String pickupAirportDesc) {
		PickupAirportDesc = pickupAirportDesc;
	}
	public String getPickupDesc() {
		return PickupDesc;
	}
	public void setPickupDesc(String pickupDesc) {
		PickupDesc = pickupDesc;
	}
	public String getDropoffAirportDesc() {
		return DropoffAirportDesc;
	}
	public void setDropoffAirportDesc(String dropoffAirportDesc) {
		DropoffAirportDesc = dropoffAirportDesc;
	}
	public String getDropoffDesc() {
		return DropoffDesc;
	}
	public void setDropoffDesc(String dropoffDesc) {
		DropoffDesc = dropoffDesc;
	}
	public String getFarmStatus() {
		return FarmStatus;
	}
	public void setFarmStatus(String farmStatus) {
		FarmStatus = farmStatus;
	}
	public String getFlightNbr() {
		return FlightNbr;
	}
	public void setFlightNbr(String flightNbr) {
		FlightNbr = flightNbr;
	}
	public String getAirline() {
		return Airline;
	}
	public void setAirline(String airline) {
		Airline = airline;
	}
	public String getVehicleID() {
		return VehicleID;
	}
	public void setVehicleID(String vehicleID) {
		VehicleID = vehicleID;
	}
	public String getChauffeurPosition() {
		return ChauffeurPosition;
	}
	public void setChauffeurPosition(String chauffeurPosition) {
		ChauffeurPosition = chauffeurPosition;
	}
	public String getVehiclePosition() {
		return VehiclePosition;
	}
	public void setVehiclePosition(String vehiclePosition) {
		VehiclePosition = vehiclePosition;
	}
	
	public String getChauffeurDeviceToken() {
		return ChauffeurDeviceToken;
	}
	public void setChauffeurDeviceToken(String chauffeurDeviceToken) {
		ChauffeurDeviceToken = chauffeurDeviceToken;
	}
	public int getNewMessageCount() {
		return NewMessageCount;
	}
	public void setNewMessageCount(int newMessageCount) {
		NewMessageCount = newMessageCount;
	}
	public boolean isAddedCalender() {
		return isAddedCalender;
	}
	public void setAddedCalender(boolean isAddedCalender) {
		this.isAddedCalender = isAddedCalender;
	}
	/**
	 * @return the pUTime
	 */
	public String getPUTime() {
		return PUTime;
	}
	/**
	 * @param pUTime the pUTime to set
	 */
	public void setPUTime(String pUTime) {
		PUTime = pUTime;
	}
	/**
	 * @return the pUDate
	 */
	public String getPUDate() {
		return PUDate;
	}
	/**
	 * @param pUDate the pUDate to set
	 */
	public void setPUDate(String pUDate) {
		PUDate = pUDate;
	}
	/**
	 * @return the passenger_Name
	 */
	public String getPassenger_Name() {
		return Passenger_Name;
	}
	/**
	 * @param passenger_Name the passenger_Name to set
	 */
	public void setPassenger_Name(String passenger_Name) {
		Passenger_Name = passenger_Name;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return Status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		Status = status;
	}
	
	
	/**
	 * @return the tripID
	 */
	public String getTripID() {
		return TripID;
	}
	/**
	 * @param tripID the tripID to set
	 */
	public void setTripID(String tripID) {
		TripID = tripID;
	}
	/**
	 * @return the trip_Detail
	 */
	public Trip_Detail getTrip_Detail() {
		return Trip_Detail;
	}
	/**
	 * @param trip_Detail the trip_Detail to set
	 */
	public void setTrip_Detail(Trip_Detail trip_Detail) {
		// Stores the reference itself, so this item and any other holder of the same Trip_Detail
		// see each other's changes; passing null leaves getTrip_Detail returning null.
		Trip_Detail = trip_Detail;
	}
	/**
	 * @return the pUDO_List
	 */
	public ArrayList<PUDO> getPUDO_List() {
		return PUDO_List;
	}
	/**
	 * @param pUDO_List the pUDO_List to set
	 */
	public void setPUDO_List(ArrayList<PUDO> pUDO_List) {
		PUDO_List = pUDO_List;
	}
	/**
	 * @return the passengerInfo
	 */
	public ArrayList<PassengerInfo> getPassengerInfo() {
		return PassengerInfo;
	}
	/**
	 * @param passengerInfo the passengerInfo to set
	 */
	public void setPassengerInfo(ArrayList<PassengerInfo> passengerInfo) {
		PassengerInfo = passengerInfo;
	}
	/**
	 * @return the expandThis
	 */
	public int getExpandThis() {
		return ExpandThis;
	}
	/**
	 * @param expandThis the expandThis to set
	 */
	public void setExpandThis(int expandThis) {
		ExpandThis = expandThis;
	}
	
	public String getOwnerName() {
		return OwnerName;
	}
	public void setOwnerName(String ownerName) {
		OwnerName = ownerName;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
