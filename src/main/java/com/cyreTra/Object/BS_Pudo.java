package com.cyreTra.Object;

import java.io.Serializable;

/**
 * One stop of a booking: PudoType 0 pickup, 1 stop, 2 dropoff. A dropoff keeps its airport on
 * the Dep* side and every other type keeps it on the Arr* side, so swapData runs whenever the
 * type moves into or out of 2. Serializable, because Reservation_BS holds a list of these and
 * MyApp is saved with ObjectOutputStream.
 */
public class BS_Pudo implements Serializable, Cloneable {
	/**
	 * Fixed at 1. Java serialization matches fields by name, so renaming a field makes stored
	 * copies come back with that field at its default.
	 */
	private static final long serialVersionUID = 1L;

	private int Pos;
	private int PudoType;
	private String PudoSeq;
	private boolean isLast;
	private boolean isOpenDelete;

	// Address
	private String Street;
	private String Apt;
	private String City;
	private String CityCode;
	private String State;
	private String ZipCode;
	private String Country;
	private String LandMark;
	private String PUDODescription;
	private String Direction;
	private String Phone;
	private String PhoneExt;
	private String Map;
	private String IterationTime;
	private String Terminal;
	private String Destination;
	private String LuggageType;

	// Airport and flight
	private boolean AirportAddress;
	private String AirportCode;
	private String AirportName;
	private String AirportNote;
	private String OriginAirport;
	private String AirlineCode;
	private String AirlineName;
	private String FlightNum;
	private String ArrivalTime;
	private String Meet_greet;
	private String MeetingProc;
	private String FlightTimeText;
	private boolean AirportVerifyFlight;
	private boolean RoundTrip;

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

	/**
	 * Every string starts as "", since callers call equals on the getters of a new stop.
	 */
	public BS_Pudo() {
		Pos = 0;
		PudoType = 0;
		PudoSeq = "";
		isLast = false;
		isOpenDelete = false;
		RoundTrip = false;
		clear();
	}

	/**
	 * Built from a stop of an existing trip (Reservation_BS.addPUDO). Arguments that no member of
	 * this class holds are accepted and dropped.
	 */
	public BS_Pudo(int pos, boolean isLast, boolean isOpenDelete, String templateCode, String companyID,
			String s6, String s7, String gpsAddress, String direction, String pudoDescription,
			String landMark, String street, String apt, String city, String cityCode, String state,
			String zipCode, String country, String phone, String phoneExt, String iterationTime,
			String originAirport, String airline, String flightNum, String s25, String arrivalTime,
			String meet_greet, String map, String terminal, String meetingProc, String destination,
			String pickupTime, String luggageType, String note, String originFlightTime,
			String flightTime, boolean airportVerifyFlight, boolean airportAddress,
			boolean finalDestination, int pudoType, String airportCode, String depAirportCode,
			String arrAirportCode, String airlineCode, String airlineName, String depAirportDate,
			String depAirportTime, String depAirportDateTime, String depAirportCityCode,
			String depAirpottCityName, String depAirportStateCode, String arrAirportCityCode,
			String arrAirpottCityName, String arrAirportDate, String arrAirportTime,
			String arrAirportDateTime) {
		this();
		Pos = pos;
		this.isLast = isLast;
		this.isOpenDelete = isOpenDelete;
		Direction = direction;
		PUDODescription = pudoDescription;
		LandMark = landMark;
		Street = street;
		Apt = apt;
		City = city;
		CityCode = cityCode;
		State = state;
		ZipCode = zipCode;
		Country = country;
		Phone = phone;
		PhoneExt = phoneExt;
		IterationTime = iterationTime;
		OriginAirport = originAirport;
		FlightNum = flightNum;
		ArrivalTime = arrivalTime;
		Meet_greet = meet_greet;
		Map = map;
		Terminal = terminal;
		MeetingProc = meetingProc;
		Destination = destination;
		LuggageType = luggageType;
		AirportNote = note;
		FlightTimeText = flightTime;
		AirportVerifyFlight = airportVerifyFlight;
		AirportAddress = airportAddress;
		PudoType = pudoType;
		AirportCode = airportCode;
		DepAirportCode = depAirportCode;
		ArrAirportCode = arrAirportCode;
		AirlineCode = airlineCode;
		AirlineName = airlineName;
		DepAirportDate = depAirportDate;
		DepAirportTime = depAirportTime;
		DepAirportDateTime = depAirportDateTime;
		DepAirportCityCode = depAirportCityCode;
		DepAirpottCityName = depAirpottCityName;
		DepAirportStateCode = depAirportStateCode;
		ArrAirportCityCode = arrAirportCityCode;
		ArrAirpottCityName = arrAirpottCityName;
		ArrAirportDate = arrAirportDate;
		ArrAirportTime = arrAirportTime;
		ArrAirportDateTime = arrAirportDateTime;
	}

	/**
	 * Shallow copy. Every field is a primitive or an immutable String, so later setter calls on
	 * the copy never reach the original.
	 */
	@Override
	public BS_Pudo clone() {
		try {
			return (BS_Pudo) super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen while the class implements Cloneable.
			throw new AssertionError(e);
		}
	}

	/**
	 * Exchanges every Dep and Arr pair: code, name, city code, city name, state code, date, time
	 * and date-time.
	 */
	public void swapData() {
		String temp;

		temp = DepAirportCode;
		DepAirportCode = ArrAirportCode;
		ArrAirportCode = temp;

		temp = DepAirportName;
		DepAirportName = ArrAirportName;
		ArrAirportName = temp;

		temp = DepAirportCityCode;
		DepAirportCityCode = ArrAirportCityCode;
		ArrAirportCityCode = temp;

		temp = DepAirpottCityName;
		DepAirpottCityName = ArrAirpottCityName;
		ArrAirpottCityName = temp;

		temp = DepAirportStateCode;
		DepAirportStateCode = ArrAirportStateCode;
		ArrAirportStateCode = temp;

		temp = DepAirportDate;
		DepAirportDate = ArrAirportDate;
		ArrAirportDate = temp;

		temp = DepAirportTime;
		DepAirportTime = ArrAirportTime;
		ArrAirportTime = temp;

		temp = DepAirportDateTime;
		DepAirportDateTime = ArrAirportDateTime;
		ArrAirportDateTime = temp;
	}

	/**
	 * Resets the address, airport and flight fields to "" (and the airport flags to false).
	 * Pos, PudoType, PudoSeq, isLast, isOpenDelete and RoundTrip are kept.
	 */
	public void clear() {
		Street = "";
		Apt = "";
		City = "";
		CityCode = "";
		State = "";
		ZipCode = "";
		Country = "";
		LandMark = "";
		PUDODescription = "";
		Direction = "";
		Phone = "";
		PhoneExt = "";
		Map = "";
		IterationTime = "";
		Terminal = "";
		Destination = "";
		LuggageType = "";

		AirportAddress = false;
		AirportCode = "";
		AirportName = "";
		AirportNote = "";
		OriginAirport = "";
		AirlineCode = "";
		AirlineName = "";
		FlightNum = "";
		ArrivalTime = "";
		Meet_greet = "";
		MeetingProc = "";
		FlightTimeText = "";
		AirportVerifyFlight = false;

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
	}

	/**
	 * The airport code on this stop's side: Dep for a dropoff, Arr for every other type.
	 */
	private String getSideAirportCode() {
		return PudoType == 2 ? DepAirportCode : ArrAirportCode;
	}

	/**
	 * Derived, since nothing sets it: true when the stop's side code or AirportCode is non-empty,
	 * or when the constructor said so.
	 */
	public boolean isAirportAddress() {
		return AirportAddress || !getSideAirportCode().equals("") || !AirportCode.equals("");
	}

	/**
	 * The origin airport given to the constructor. When there is none (every stop built on
	 * screen), the stop's own airport code: AirportCode, else the code on its side.
	 */
	public String getOriginAirport() {
		if (!OriginAirport.equals(""))
			return OriginAirport;
		if (!AirportCode.equals(""))
			return AirportCode;
		return getSideAirportCode();
	}

	/**
	 * Only the constructor sets it, so it is false for every stop (sent to the server as 0).
	 */
	public boolean isRoundTrip() {
		return RoundTrip;
	}

	public int getPos() {
		return Pos;
	}

	public void setPos(int pos) {
		Pos = pos;
	}

	/**
	 * 0 pickup, 1 stop, 2 dropoff.
	 */
	public int getPudoType() {
		return PudoType;
	}

	public void setPudoType(int pudoType) {
		PudoType = pudoType;
	}

	public void setPudoSeq(String pudoSeq) {
		PudoSeq = pudoSeq;
	}

	public boolean isLast() {
		return isLast;
	}

	public void setIsLast(boolean isLast) {
		this.isLast = isLast;
	}

	public boolean isOpenDelete() {
		return isOpenDelete;
	}

	public void setIsOpenDelete(boolean isOpenDelete) {
		this.isOpenDelete = isOpenDelete;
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

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getCityCode() {
		return CityCode;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getLandMark() {
		return LandMark;
	}

	public void setLandMark(String landMark) {
		LandMark = landMark;
	}

	public String getPUDODescription() {
		return PUDODescription;
	}

	public void setPUDODescription(String pUDODescription) {
		PUDODescription = pUDODescription;
	}

	public String getDirection() {
		return Direction;
	}

	public void setDirection(String direction) {
		Direction = direction;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getPhoneExt() {
		return PhoneExt;
	}

	public String getMap() {
		return Map;
	}

	public String getIterationTime() {
		return IterationTime;
	}

	public String getTerminal() {
		return Terminal;
	}

	public void setTerminal(String terminal) {
		Terminal = terminal;
	}

	public String getDestination() {
		return Destination;
	}

	public String getLuggageType() {
		return LuggageType;
	}

	public String getAirportCode() {
		return AirportCode;
	}

	public void setAirportCode(String airportCode) {
		AirportCode = airportCode;
	}

	public String getAirportName() {
		return AirportName;
	}

	public void setAirportName(String airportName) {
		AirportName = airportName;
	}

	public String getAirportNote() {
		return AirportNote;
	}

	public void setAirportNote(String airportNote) {
		AirportNote = airportNote;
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

	public void setAirlineName(String airlineName) {
		AirlineName = airlineName;
	}

	public String getFlightNum() {
		return FlightNum;
	}

	public void setFlightNum(String flightNum) {
		FlightNum = flightNum;
	}

	public String getArrivalTime() {
		return ArrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		ArrivalTime = arrivalTime;
	}

	public String getMeet_greet() {
		return Meet_greet;
	}

	public void setMeet_greet(String meet_greet) {
		Meet_greet = meet_greet;
	}

	public void setMeetingProc(String meetingProc) {
		MeetingProc = meetingProc;
	}

	public void setFlightTimeText(String flightTimeText) {
		FlightTimeText = flightTimeText;
	}

	public boolean isAirportVerifyFlight() {
		return AirportVerifyFlight;
	}

	public void setAirportVerifyFlight(boolean airportVerifyFlight) {
		AirportVerifyFlight = airportVerifyFlight;
	}

	public String getDepAirportCode() {
		return DepAirportCode;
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

	public void setDepAirportCityCode(String depAirportCityCode) {
		DepAirportCityCode = depAirportCityCode;
	}

	public void setDepAirpottCityName(String depAirpottCityName) {
		DepAirpottCityName = depAirpottCityName;
	}

	public void setDepAirportStateCode(String depAirportStateCode) {
		DepAirportStateCode = depAirportStateCode;
	}

	public void setDepAirportDate(String depAirportDate) {
		DepAirportDate = depAirportDate;
	}

	public void setDepAirportTime(String depAirportTime) {
		DepAirportTime = depAirportTime;
	}

	public String getDepAirportDateTime() {
		return DepAirportDateTime;
	}

	public void setDepAirportDateTime(String depAirportDateTime) {
		DepAirportDateTime = depAirportDateTime;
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

	public void setArrAirportCityCode(String arrAirportCityCode) {
		ArrAirportCityCode = arrAirportCityCode;
	}

	public void setArrAirpottCityName(String arrAirpottCityName) {
		ArrAirpottCityName = arrAirpottCityName;
	}

	public void setArrAirportStateCode(String arrAirportStateCode) {
		ArrAirportStateCode = arrAirportStateCode;
	}

	public void setArrAirportDate(String arrAirportDate) {
		ArrAirportDate = arrAirportDate;
	}

	public void setArrAirportTime(String arrAirportTime) {
		ArrAirportTime = arrAirportTime;
	}

	public String getArrAirportDateTime() {
		return ArrAirportDateTime;
	}

	public void setArrAirportDateTime(String arrAirportDateTime) {
		ArrAirportDateTime = arrAirportDateTime;
	}
}
