/*
 * Holds one pickup or drop-off stop of a trip as a mutable record of address, contact and flight
 * fields, carried between components either in an Android Parcel or through Java serialization.
 * writeToParcel and readFromParcel walk the same fields in the same order, so adding, removing or
 * reordering a field must change both together or every later value lands in the wrong field. The
 * no-argument constructor gives every String an empty value except TripID, which starts as "0",
 * while the Parcel constructor takes every value from the stream. The accessors read or write one
 * field each, with no checks or conversions.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PUDO implements Parcelable, Cloneable, Serializable {
	/**
	 * The explicit value lets serialized instances still load after fields are added;
	 * deserialization does not run this class's constructor, so a field missing from the stream
	 * comes back as null, 0 or false rather than the constructor's defaults.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * Object.clone copies each field, so the copy shares the String references of the original.
	 * Strings are immutable and every other field is a primitive, so setting a field on one object
	 * afterwards leaves the other unchanged.
	 */
	public PUDO clone() {
		PUDO shallowcopy;
		try {

			shallowcopy = (PUDO) super.clone();
		} catch (CloneNotSupportedException e) {
			shallowcopy = this;
			System.out.println("Cloning not allowed.");
		}
		return shallowcopy;
	}

	/**
	 * Zero means the parcelled data holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the fields in a fixed order that readFromParcel must mirror exactly; the flags
	 * argument is not used.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(ID);
		out.writeInt(Selected);
		out.writeInt(Editing);
		out.writeString(TripID);
		out.writeInt(Sequence);
		out.writeString(AddrType);
		out.writeString(Street);
		out.writeString(Apt);
		out.writeString(City);
		out.writeString(CityCD);
		out.writeString(State);
		out.writeString(Zip);
		out.writeString(LandMark);
		out.writeString(Directions);
		out.writeString(PickUpPhone);
		out.writeString(PickUpPhoneExt);
		out.writeString(IterationTime);
		out.writeString(Country);
		out.writeString(AirportCd);
		out.writeString(RoutingName);
		out.writeString(LandMarkTotal);
		// Both booleans are written as ints, 1 for true and 0 for false, and readFromParcel turns
		// them back by comparing with 1.
		out.writeInt(addressVerified ? 1 : 0);
		out.writeInt(flightVerified ? 1 : 0);
		out.writeString(Terminal);
		out.writeString(Meet_Greet);
		out.writeInt(Round_Trip);
		out.writeString(Map);
		out.writeString(Flight_Nbr);
		out.writeString(Flight_Arr_Dep);
		out.writeString(Destination);
		out.writeString(Airline);
		out.writeString(Luggage_Type);
		out.writeString(Note);
		out.writeString(csAirline);
		out.writeString(OriginFlightTimeDesc);
		out.writeString(ArrDepTimeDesc);
		out.writeString(FlightTimeDesc);
	}

	/**
	 * The Android framework finds this static field by name to rebuild instances, and each
	 * instance it builds goes through the Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public PUDO createFromParcel(Parcel in) {
			return new PUDO(in);
		}

		// Returns an array of nulls that the framework fills.
		public PUDO[] newArray(int size) {
			return new PUDO[size];
		}
	};

	/**
	 * Every field comes from the parcel, so the stream must have been written by writeToParcel
	 * with this same field layout.
	 */
	public PUDO(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Leaves no field null: the ints start at 0, both booleans at false, TripID at "0" and every
	 * other String at an empty value.
	 */
	public PUDO() {
		ID = 0;
		Selected = 0;
		Editing = 0;
		TripID = "0";
		Sequence = 0;
		AddrType = "";
		Street = "";
		Apt = "";
		City = "";
		CityCD = "";
		State = "";
		Zip = "";
		LandMark = "";
		Directions = "";
		PickUpPhone = "";
		PickUpPhoneExt = "";
		IterationTime = "";
		Country = "";
		AirportCd = "";
		RoutingName = "";
		LandMarkTotal = "";
		addressVerified = false;
		flightVerified = false;
		Terminal = "";
		Meet_Greet = "";
		Round_Trip = 0;
		Map = "";
		Flight_Nbr = "";
		Flight_Arr_Dep = "";
		Destination = "";
		Airline = "";
		Luggage_Type = "";
		Note = "";
		csAirline = "";
		OriginFlightTimeDesc = "";
		ArrDepTimeDesc = "";
		FlightTimeDesc = "";
	}

	/**
	 * Called only from the Parcel constructor, and reads each value in the exact order
	 * writeToParcel wrote it. A String written as null reads back as null, so fields restored here
	 * can be null even though the no-argument constructor never leaves them null.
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
		// Any int other than 1, such as 0 or 2, reads back as false.
		addressVerified = (in.readInt() == 1);
		flightVerified = (in.readInt() == 1);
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

	public boolean isAddressVerified() {
		return addressVerified;
	}

	public void setAddressVerified(boolean addverified) {
		this.addressVerified = addverified;
	}

	public boolean isFlightVerified() {
		return flightVerified;
	}

	public void setFlightVerified(boolean flightverified) {
		this.flightVerified = flightverified;
	}

	/**
	 * Selected and Editing are ints, not booleans, and their setters store any value without a
	 * range check.
	 */
	private int ID, Selected, Editing;
	private String TripID;
	private int Sequence;
	private String AddrType;
	private String Street, Apt, City, CityCD, State, Zip;
	private String LandMark, Directions, PickUpPhone, PickUpPhoneExt;
	private String IterationTime, Country, AirportCd, RoutingName,
			LandMarkTotal;
	/**
	 * These two use is/set accessors and travel through the parcel as ints.
	 */
	private boolean addressVerified, flightVerified;
	// flight
	private String Terminal;
	/**
	 * Read and written through getMeetingProc and setMeetingProc, not through accessors named
	 * after the field.
	 */
	private String Meet_Greet;
	/**
	 * An int, unlike the two boolean flags, and written to the parcel as is.
	 */
	private int Round_Trip;
	private String Map;
	private String Flight_Nbr, Flight_Arr_Dep, Destination, Airline,
			Luggage_Type, Note;
	private String csAirline;
	private String OriginFlightTimeDesc, ArrDepTimeDesc, FlightTimeDesc;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		this.ID = iD;
	}

	public int getSelected() {
		return Selected;
	}

	public void setSelected(int Selected) {
		this.Selected = Selected;
	}

	public String getTripID() {
		return TripID;
	}

	public void setTripID(String TripID) {
		this.TripID = TripID;
	}

	public int getSequence() {
		return Sequence;
	}

	public void setSequence(int sequence) {
		this.Sequence = sequence;
	}

	public String getAddrType() {
		return AddrType;
	}

	public void setAddrType(String AddrType) {
		this.AddrType = AddrType;
	}

	public String getStreet() {
		return Street;
	}

	public void setStreet(String Street) {
		this.Street = Street;
	}

	public String getApt() {
		return Apt;
	}

	public void setApt(String apt) {
		this.Apt = apt;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String City) {
		this.City = City;
	}

	public String getCityCD() {
		return CityCD;
	}

	public void setCityCD(String CityCD) {
		this.CityCD = CityCD;
	}

	public String getState() {
		return State;
	}

	public void setState(String State) {
		this.State = State;
	}

	public String getZip() {
		return Zip;
	}

	public void setZip(String Zip) {
		this.Zip = Zip;
	}

	public String getLandMark() {
		return LandMark;
	}

	public void setLandMark(String LandMark) {
		this.LandMark = LandMark;
	}

	public String getDirections() {
		return Directions;
	}

	public void setDirections(String Directions) {
		this.Directions = Directions;
	}

	/**
	 * The accessors say Pickup where the field says PickUp; both refer to PickUpPhone.
	 */
	public String getPickupPhone() {
		return PickUpPhone;
	}

	public void setPickupPhone(String PickupPhone) {
		this.PickUpPhone = PickupPhone;
	}

	public String getPickupPhoneExt() {
		return PickUpPhoneExt;
	}

	public void setPickupPhoneExt(String PickupPhoneExt) {
		this.PickUpPhoneExt = PickupPhoneExt;
	}

	public String getIterationTime() {
		return IterationTime;
	}

	public void setIterationTime(String IterationTime) {
		this.IterationTime = IterationTime;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String Country) {
		this.Country = Country;
	}

	/**
	 * The accessors end in CD while the field ends in Cd; both refer to AirportCd.
	 */
	public String getAirportCD() {
		return AirportCd;
	}

	public void setAirportCD(String AirportCD) {
		this.AirportCd = AirportCD;
	}

	public String getRoutingName() {
		return RoutingName;
	}

	public void setRoutingName(String RoutingName) {
		this.RoutingName = RoutingName;
	}

	public void setLandMarkTotal(String LandMarkTotal) {
		this.LandMarkTotal = LandMarkTotal;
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

	public void setTerminal(String Terminal) {
		this.Terminal = Terminal;
	}

	public String getTerminal() {
		return Terminal;
	}

	public void setMeetingProc(String Meet_Greet) {
		this.Meet_Greet = Meet_Greet;
	}

	public String getMeetingProc() {
		return Meet_Greet;
	}

	public void setRound_Trip(int Round_Trip) {
		this.Round_Trip = Round_Trip;
	}

	public int getRound_Trip() {
		return Round_Trip;
	}

	public void setMap(String Map) {
		this.Map = Map;
	}

	public String getMap() {
		return Map;
	}

	public void setFlight_Nbr(String Flight_Nbr) {
		this.Flight_Nbr = Flight_Nbr;
	}

	public String getFlight_Nbr() {
		return Flight_Nbr;
	}

	public void setDestination(String Destination) {
		this.Destination = Destination;
	}

	public String getDestination() {
		return Destination;
	}

	public void setFlight_Arr_Dep(String Flight_Arr_Dep) {
		this.Flight_Arr_Dep = Flight_Arr_Dep;
	}

	public String getFlight_Arr_Dep() {
		return Flight_Arr_Dep;
	}

	public void setAirline(String Airline) {
		this.Airline = Airline;
	}

	public String getAirline() {
		return Airline;
	}

	public void setLuggage_Type(String Luggage_Type) {
		this.Luggage_Type = Luggage_Type;
	}

	public String getLuggage_Type() {
		return Luggage_Type;
	}

	public void setNote(String Note) {
		this.Note = Note;
	}

	public String getNote() {
		return Note;
	}

	public void setCsAirline(String csAirline) {
		this.csAirline = csAirline;
	}

	public String getCsAirline() {
		return this.csAirline;
	}

	public void setOriginFlightTimeDesc(String OriginFlightTimeDesc) {
		this.OriginFlightTimeDesc = OriginFlightTimeDesc;
	}

	public String getOriginFlightTimeDesc() {
		return OriginFlightTimeDesc;
	}

	public void setArrDepTimeDesc(String ArrDepTimeDesc) {
		this.ArrDepTimeDesc = ArrDepTimeDesc;
	}

	public String getArrDepTimeDesc() {
		return ArrDepTimeDesc;
	}

	public void setFlightTimeDesc(String FlightTimeDesc) {
		this.FlightTimeDesc = FlightTimeDesc;
	}

	public String getFlightTimeDesc() {
		return FlightTimeDesc;
	}
}
