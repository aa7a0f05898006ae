/*
 * Holds one stop of a trip as a flat record of address, contact, airport and flight fields, and
 * carries it between Android components as a Parcel. writeToParcel and readFromParcel walk the
 * same 37 fields in the same order, each one an int or a string. The Parcel constructor and
 * CREATOR both feed readFromParcel. The no-argument constructor sets every string to "" (TripID to
 * "0") and every int to 0, clone makes a field-by-field copy, and the other members are plain
 * getters and setters.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements Cloneable so that Object.clone, called from clone(), copies the object instead of
 * throwing.
 */
public class Route implements Parcelable, Cloneable{
	private int ID, Selected, Editing;
	private String TripID;
	private int Sequence;
	private String AddrType, Street, Apt, City, CityCD, State, Zip, LandMark, Directions;
	private String PickUpPhone, PickUpPhoneExt;
	private String IterationTime, Country;
	private String AirportCd, RoutingName, LandMarkTotal;
	private int addressVerified, flightVerified;
	private String Terminal, Meet_Greet;
	private int Round_Trip;
	private String Map, Flight_Nbr, Flight_Arr_Dep, Destination, Airline, Luggage_Type, Note;
	private String csAirline, OriginFlightTimeDesc, ArrDepTimeDesc, FlightTimeDesc;

	/**
	 * Returns a shallow copy made by Object.clone. Every field is an int or an immutable String,
	 * so changing a field on the copy through its setters leaves the original as it was. Because
	 * the class implements Cloneable, super.clone does not throw here, but callers must still
	 * catch the declared exception.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		Route router = (Route)super.clone();
	
	    return router;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A Parcel carries no field names, only values in sequence, so this order and readFromParcel's
	 * order form one contract. Adding, removing or reordering a field on one side only shifts
	 * every later value into the wrong field. A null string is written as null and comes back as
	 * null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ID);
		dest.writeInt(Selected);
		dest.writeInt(Editing);
		dest.writeString(TripID);
		dest.writeInt(Sequence);
		dest.writeString(AddrType);
		dest.writeString(Street);
		dest.writeString(Apt);
		dest.writeString(City);
		dest.writeString(CityCD);
		dest.writeString(State);
		dest.writeString(Zip);
		dest.writeString(LandMark);
		dest.writeString(Directions);
		dest.writeString(PickUpPhone);
		dest.writeString(PickUpPhoneExt);
		dest.writeString(IterationTime);
		dest.writeString(Country);
		dest.writeString(AirportCd);
		dest.writeString(RoutingName);
		dest.writeString(LandMarkTotal);
		dest.writeInt(addressVerified);
		dest.writeInt(flightVerified);
		dest.writeString(Terminal);
		dest.writeString(Meet_Greet);
		dest.writeInt(Round_Trip);
		dest.writeString(Map);
		dest.writeString(Flight_Nbr);
		dest.writeString(Flight_Arr_Dep);
		dest.writeString(Destination);
		dest.writeString(Airline);
		dest.writeString(Luggage_Type);
		dest.writeString(Note);
		dest.writeString(csAirline);
		dest.writeString(OriginFlightTimeDesc);
		dest.writeString(ArrDepTimeDesc);
		dest.writeString(FlightTimeDesc);
	}
	
	/**
	 * Rebuilds a Route from data written by writeToParcel and is called through CREATOR.
	 */
	public Route(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * Android looks up this static CREATOR to turn parcelled data back into Route objects, for
	 * example a Route placed in an Intent or Bundle extra. newArray serves parcelled arrays of
	 * Routes.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
	    public Route createFromParcel(Parcel in) {
	    	return new Route(in);
	    }
	
	    public Route[] newArray(int size) {
	        return new Route[size];
	    }
	};
	
	/**
	 * Every string starts non-null, so getters on a fresh Route return "" rather than null. TripID
	 * starts as "0" instead, and all ints start at 0.
	 */
	public Route()
	{
		ID = 0; Selected = 0; Editing = 0;
		TripID =  "0";
		Sequence = 0;
		AddrType = ""; Street = ""; Apt = ""; City = ""; CityCD = ""; State = ""; Zip = "";
		LandMark = ""; Directions = "";
		PickUpPhone = ""; PickUpPhoneExt = "";
		IterationTime = ""; 
		Country = "";
		
		AirportCd = ""; 
		RoutingName = ""; LandMarkTotal = "";
		addressVerified = 0; flightVerified = 0;
		
		Terminal = ""; Meet_Greet = ""; Round_Trip = 0;
		Map = ""; Flight_Nbr = ""; Flight_Arr_Dep="";
		Destination = ""; Airline = ""; Luggage_Type = ""; Note = "";
		csAirline = ""; OriginFlightTimeDesc = ""; ArrDepTimeDesc = ""; FlightTimeDesc = "";
	}
	
	/**
	 * Must use the same order and types as writeToParcel. For example, the fourth value read is
	 * the TripID string that follows the ints ID, Selected and Editing. Reading an int where a
	 * string was written misaligns every field after it.
	 */
	private void readFromParcel(Parcel in) {		
		ID = in.readInt();
		Selected = in.readInt();
		Editing = in.readInt();
		TripID = in.readString();
		Sequence = in.readInt();
		AddrType = in.readString();
		Street = in.readString(); 
		Apt = in.readString();
		City = in.readString(); 
		CityCD = in.readString(); 
		State = in.readString();
		Zip = in.readString();
		LandMark = in.readString();
		Directions = in.readString();
		PickUpPhone = in.readString(); 
		PickUpPhoneExt = in.readString();
		IterationTime = in.readString(); 
		Country = in.readString(); 
		AirportCd = in.readString(); 		
		RoutingName = in.readString(); 
		LandMarkTotal = in.readString(); 
		addressVerified = in.readInt(); 
		flightVerified = in.readInt();
		Terminal = in.readString(); 
		Meet_Greet = in.readString(); 
		Round_Trip = in.readInt(); 
		Map = in.readString(); 
		Flight_Nbr = in.readString(); 
		Flight_Arr_Dep = in.readString(); 
		Destination = in.readString(); 
		Airline = in.readString(); 
		Luggage_Type = in.readString(); 
		Note = in.readString();
		csAirline = in.readString(); 
		OriginFlightTimeDesc = in.readString(); 
		ArrDepTimeDesc = in.readString();
		FlightTimeDesc = in.readString();
	}

	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getSelected() {
		return Selected;
	}
	public void setSelected(int selected) {
		Selected = selected;	
	}
	public String getTripID() {
		return TripID;
	}
	public void setTripID(String tripID) {
		TripID = tripID;
	}

	public int getSequence() {
		return Sequence;
	}

	public void setSequence(int sequence) {
		Sequence = sequence;
	}
	public String getAddrType() {
		return AddrType;
	}

	public void setAddrType(String addrType) {
		AddrType = addrType;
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
	public String getCityCD() {
		return CityCD;
	}
	public void setCityCD(String cityCD) {
		CityCD = cityCD;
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
	public String getLandMark() {
		return LandMark;
	}
	public void setLandMark(String landMark) {
		LandMark = landMark;
	}
	public String getDirections() {
		return Directions;
	}
	public void setDirections(String directions) {
		Directions = directions;
	}
	/**
	 * The accessor name capitalises Pickup differently from the PickUpPhone field it reads and
	 * writes.
	 */
	public String getPickupPhone() {
		return PickUpPhone;
	}
	public void setPickupPhone(String pickupPhone) {
		PickUpPhone = pickupPhone;
	}
	public String getPickupPhoneExt() {
		return PickUpPhoneExt;
	}
	public void setPickupPhoneExt(String pickupPhoneExt) {
		PickUpPhoneExt = pickupPhoneExt;
	}
	public String getIterationTime() {
		return IterationTime;
	}
	
	public void setIterationTime(String iterationTime) {
		IterationTime = iterationTime;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	/**
	 * AirportCD accessors read and write the AirportCd field.
	 */
	public String getAirportCD() {
		return AirportCd;
	}
	
	public void setAirportCD(String airportCD) {
		AirportCd = airportCD;
	}

	public String getRoutingName() {
		return RoutingName;
	}

	public void setRoutingName(String routingName) {
		RoutingName = routingName;
	}

	public void setLandMarkTotal(String landMarkTotal) {
		LandMarkTotal = landMarkTotal;
	}

	public String getLandMarkTotal() {
		return LandMarkTotal;
	}

	public void setEditing(int editing) {
		this.Editing = editing;
	}

	public int getEditing() {
		return Editing;
	}

	public void setTerminal(String terminal) {
		Terminal = terminal;
	}

	public String getTerminal() {
		return Terminal;
	}

	/**
	 * MeetingProc accessors are the only way to reach the Meet_Greet field; no accessor carries
	 * that name.
	 */
	public void setMeetingProc(String meetingProc) {
		Meet_Greet = meetingProc;
	}

	public String getMeetingProc() {
		return Meet_Greet;
	}

	public void setAddressVerified(int addressVerified) {
		this.addressVerified = addressVerified;
	}

	public int getAddressVerified() {
		return addressVerified;
	}

	public void setFlightVerified(int flightVerified) {
		this.flightVerified = flightVerified;
	}

	public int getFlightVerified() {
		return flightVerified;
	}

	public void setRound_Trip(int round_Trip) {
		Round_Trip = round_Trip;
	}

	public int getRound_Trip() {
		return Round_Trip;
	}

	public void setMap(String map) {
		Map = map;
	}

	public String getMap() {
		return Map;
	}

	public void setFlight_Nbr(String flight_Nbr) {
		Flight_Nbr = flight_Nbr;
	}

	public String getFlight_Nbr() {
		return Flight_Nbr;
	}

	public void setDestination(String destination) {
		Destination = destination;
	}

	public String getDestination() {
		return Destination;
	}

	public void setFlight_Arr_Dep(String flight_Arr_Dep) {
		Flight_Arr_Dep = flight_Arr_Dep;
	}

	public String getFlight_Arr_Dep() {
		return Flight_Arr_Dep;
	}

	public void setAirline(String airline) {
		Airline = airline;
	}

	public String getAirline() {
		return Airline;
	}

	public void setLuggage_Type(String luggage_Type) {
		Luggage_Type = luggage_Type;
	}

	public String getLuggage_Type() {
		return Luggage_Type;
	}

	public void setNote(String note) {
		Note = note;
	}

	public String getNote() {
		return Note;
	}

	public void setCsAirline(String csAirline) {
		this.csAirline = csAirline;
	}

	public String getCsAirline() {
		return csAirline;
	}

	public void setOriginFlightTimeDesc(String originFlightTimeDesc) {
		OriginFlightTimeDesc = originFlightTimeDesc;
	}

	public String getOriginFlightTimeDesc() {
		return OriginFlightTimeDesc;
	}

	public void setArrDepTimeDesc(String arrDepTimeDesc) {
		ArrDepTimeDesc = arrDepTimeDesc;
	}

	public String getArrDepTimeDesc() {
		return ArrDepTimeDesc;
	}

	public void setFlightTimeDesc(String flightTimeDesc) {
		FlightTimeDesc = flightTimeDesc;
	}

	public String getFlightTimeDesc() {
		return FlightTimeDesc;
	}
	
}
