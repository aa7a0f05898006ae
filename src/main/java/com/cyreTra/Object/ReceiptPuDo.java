/*
 * Collects one receipt stop as text fields filled through setters, with no constructor and no
 * checks. Numbers, flags and times stay strings, so a caller must parse them itself, and an empty
 * or malformed value cannot fail at set time. Getters exist only for AddrType, Street, City,
 * State, Zip, LandMark, Flight_Nbr, Airline, AirportCd and AirportName.
 */
package com.cyreTra.Object;

/**
 * One stop of a receipt (pull_parse). Every value is kept as the text the server sent; every
 * string starts as "".
 */
public class ReceiptPuDo {

	private String TripID = "";
	/**
	 * Text, not a number, so sorting stops by this field as strings puts "10" before "2"; parse it
	 * before ordering.
	 */
	private String Sequence = "";
	/**
	 * Kept as sent, with no check against a fixed set of codes.
	 */
	private String AddrType = "";
	private String Street = "";
	private String Apt = "";
	private String City = "";
	private String CityCd = "";
	private String State = "";
	private String Zip = "";
	private String Map = "";
	private String LandMark = "";
	private String Directions = "";
	private String PickUpPhone = "";
	private String PickUpPhoneExt = "";
	/**
	 * Flight_Time, OriginFlight_Time and Flight_Time_Text are three independent strings; setting
	 * one leaves the others as they were.
	 */
	private String Flight_Time = "";
	private String OriginFlight_Time = "";
	private String Flight_Nbr = "";
	private String Flight_Arr_Dep = "";
	private String Destination = "";
	private String Meet_Greet = "";
	/**
	 * Text, not a boolean, so any test of it is a string comparison against whatever value was
	 * set.
	 */
	private String Round_Trip = "";
	/**
	 * Airline, CsAirline and AirlineName are separate; getAirline returns only Airline, even when
	 * it is "" and AirlineName is filled.
	 */
	private String Airline = "";
	private String Luggage_Type = "";
	private String Flight_Time_Text = "";
	/**
	 * AirportCd and AirportName are set separately, so nothing makes one match the other.
	 */
	private String AirportCd = "";
	private String Note = "";
	private String IterationTime = "";
	/**
	 * AddressVerified and FlightVerified are kept as text like every other field here, so a caller
	 * decides how to read them.
	 */
	private String AddressVerified = "";
	private String FlightVerified = "";
	private String Terminal = "";
	private String Country = "";
	/**
	 * ArrDepTime, ArrDepStatus and Actualarrivaltime are stored apart from the flight time fields
	 * and do not update them.
	 */
	private String ArrDepTime = "";
	private String ArrDepStatus = "";
	private String CsAirline = "";
	private String Actualarrivaltime = "";
	private String AirportName = "";
	private String AirlineName = "";

	public void setTripID(String tripID) {
		TripID = tripID;
	}

	public void setSequence(String sequence) {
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

	public void setApt(String apt) {
		Apt = apt;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public void setCityCd(String cityCd) {
		CityCd = cityCd;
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

	public void setMap(String map) {
		Map = map;
	}

	public String getLandMark() {
		return LandMark;
	}

	public void setLandMark(String landMark) {
		LandMark = landMark;
	}

	public void setDirections(String directions) {
		Directions = directions;
	}

	public void setPickUpPhone(String pickUpPhone) {
		PickUpPhone = pickUpPhone;
	}

	public void setPickUpPhoneExt(String pickUpPhoneExt) {
		PickUpPhoneExt = pickUpPhoneExt;
	}

	public void setFlight_Time(String flight_Time) {
		Flight_Time = flight_Time;
	}

	public void setOriginFlight_Time(String originFlight_Time) {
		OriginFlight_Time = originFlight_Time;
	}

	public String getFlight_Nbr() {
		return Flight_Nbr;
	}

	public void setFlight_Nbr(String flight_Nbr) {
		Flight_Nbr = flight_Nbr;
	}

	public void setFlight_Arr_Dep(String flight_Arr_Dep) {
		Flight_Arr_Dep = flight_Arr_Dep;
	}

	public void setDestination(String destination) {
		Destination = destination;
	}

	public void setMeet_Greet(String meet_Greet) {
		Meet_Greet = meet_Greet;
	}

	public void setRound_Trip(String round_Trip) {
		Round_Trip = round_Trip;
	}

	public String getAirline() {
		return Airline;
	}

	public void setAirline(String airline) {
		Airline = airline;
	}

	public void setLuggage_Type(String luggage_Type) {
		Luggage_Type = luggage_Type;
	}

	public void setFlight_Time_Text(String flight_Time_Text) {
		Flight_Time_Text = flight_Time_Text;
	}

	public String getAirportCd() {
		return AirportCd;
	}

	public void setAirportCd(String airportCd) {
		AirportCd = airportCd;
	}

	public void setNote(String note) {
		Note = note;
	}

	public void setIterationTime(String iterationTime) {
		IterationTime = iterationTime;
	}

	public void setAddressVerified(String addressVerified) {
		AddressVerified = addressVerified;
	}

	public void setFlightVerified(String flightVerified) {
		FlightVerified = flightVerified;
	}

	public void setTerminal(String terminal) {
		Terminal = terminal;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public void setArrDepTime(String arrDepTime) {
		ArrDepTime = arrDepTime;
	}

	public void setArrDepStatus(String arrDepStatus) {
		ArrDepStatus = arrDepStatus;
	}

	public void setCsAirline(String csAirline) {
		CsAirline = csAirline;
	}

	public void setActualarrivaltime(String actualarrivaltime) {
		Actualarrivaltime = actualarrivaltime;
	}

	public String getAirportName() {
		return AirportName;
	}

	public void setAirportName(String airportName) {
		AirportName = airportName;
	}

	public void setAirlineName(String airlineName) {
		AirlineName = airlineName;
	}
}
