/*
 * Holds one saved address record as public strings and lets Android pass it between components as
 * a Parcelable. writeToParcel writes every field in one fixed order and readFromParcel reads them
 * back in that same order, so the two methods must always change together. toString joins the
 * non-blank address parts into a "description : address : airport" line. The no-argument
 * constructor sets every field to an empty string except three that start as "0".
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class History implements Parcelable {

	public String	ID;
	public String	HistKey;
	public String	CustomerID;
	public String	Street;
	public String	Apt;
	public String	City;
	public String	CityCd;
	public String	State;
	public String	Zip;

	public String	Map;
	public String	LandMark;
	public String	Directions;
	public String	UsageCount;
	public String	Zone_Profile;

	public String	Zone;

	public String	Phone;
	public String	PhoneExt;
	public String	AirportCd;
	public String	country;
	public String	verified;
	public String	Pos;
	public String	LocationDescription;

	@Override
	public int describeContents() {
		return 0;
	}

    /**
     * Android finds this static field by name to rebuild instances; createFromParcel goes through
     * the parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator CREATOR =  new Parcelable.Creator() {
        public History createFromParcel(Parcel in) {
        	return new History(in);
        }

        public History[] newArray(int size) {
            return new History[size];
        }
    };	

    
    /**
     * Calls trim on AirportCd, Street, City, State, country, Zip and LocationDescription, so each
     * must be non-null here; a null from a setter or from the parcel throws NullPointerException.
     */
    @Override
	public String toString() {
    	
    	String AirportCode = "";
    	
    	// The airport part stays empty unless the code has visible text, and then it is prefixed,
    	// for example "X" becomes "Airport # X".
    	if (!this.AirportCd.trim().equals("")) AirportCode = "Airport # " + this.AirportCd; 
    	
    	String tmp = "";
    	
    	// Blank checks trim the value, but the untrimmed value is what gets appended.
    	if (!this.Street.trim().equals("")) tmp = this.Street;

    	// City, State and country each get ", " in front only when text is already present; with
    	// Street blank, City "Boston", State "MA" and country blank, tmp becomes "Boston, MA".
    	if (!this.City.trim().equals(""))
    	{
        	if (tmp.equals("")) tmp += City;
        	else tmp += ", " + City;
    	}

    	
    	if (!this.State.trim().equals(""))
    	{
        	if (tmp.equals("")) tmp += State;
        	else tmp += ", " + State;
    	}

    	if (!this.country.trim().equals(""))
    	{
        	if (tmp.equals("")) tmp += country;
        	else tmp += ", " + country;
    	}
    	
    	// Zip is added after a single space even when tmp is empty, so a record holding only a zip
    	// yields " 02110".
    	if (!this.Zip.trim().equals("")) tmp += " " + this.Zip;
    	
    	// Both " : " separators always appear, so an entry with no airport ends in " : " with
    	// nothing after it.
    	return this.LocationDescription.trim() + " : " + tmp + " : " + AirportCode;
    	
    }
    
	
	/**
	 * LandMark, PhoneExt and Pos start as "0", and all other fields start as "", so toString works
	 * on a fresh instance.
	 */
	public History(){
		
		ID = "";
		HistKey = "";
		CustomerID = "";
		Street = "";
		Apt = "";
		City = "";
		CityCd = "";
		State = "";
		Zip = "";

		Map = "";
		LandMark = "0";
		Directions = "";
		UsageCount = "";
		Zone_Profile = "";

		Zone = "";

		Phone = "";
		PhoneExt = "0";
		AirportCd = "";
		country = "";
		verified = "";
		Pos = "0";
		LocationDescription = "";		

	}

	/**
	 * Writes 22 strings in a fixed order; readFromParcel depends on that exact sequence.
	 */
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(ID);
		dest.writeString(HistKey);
		dest.writeString(CustomerID);
		dest.writeString(Street);
		dest.writeString(Apt);
		dest.writeString(City);
		dest.writeString(CityCd);
		dest.writeString(State);
		dest.writeString(Zip);

		dest.writeString(Map);
		dest.writeString(LandMark);
		dest.writeString(Directions);
		dest.writeString(UsageCount);
		dest.writeString(Zone_Profile);

		dest.writeString(Zone);

		dest.writeString(Phone);		
		dest.writeString(PhoneExt);
		dest.writeString(AirportCd);
		dest.writeString(country);
		dest.writeString(verified);
		dest.writeString(Pos);
		dest.writeString(LocationDescription);

		
	}

    /**
     * Must read the same 22 fields in the same order as writeToParcel; moving one line shifts
     * every later value into the wrong field.
     */
    private void readFromParcel(Parcel in) {

		ID = in.readString();
		HistKey = in.readString();
		CustomerID = in.readString();
		Street = in.readString();
		Apt = in.readString();
		City = in.readString();
		CityCd = in.readString();
		State = in.readString();
		Zip = in.readString();

		Map = in.readString();
		LandMark = in.readString();
		Directions = in.readString();
		UsageCount = in.readString();
		Zone_Profile = in.readString();

		Zone = in.readString();

		Phone = in.readString();		
		PhoneExt = in.readString();
		AirportCd = in.readString();
		country = in.readString();
		verified = in.readString();
		Pos = in.readString();
		LocationDescription = in.readString();
		
    	
    }

    /**
     * Skips the empty-string defaults, so any field that was written as null comes back as null.
     */
    public History(Parcel in) {
        readFromParcel(in);
    }


	public void setID(String iD) {
		ID = iD;
	}

	public String getID() {
		return ID;
	}

	public void setHistKey(String histKey) {
		HistKey = histKey;
	}

	public String getHistKey() {
		return HistKey;
	}

	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}

	public String getCustomerID() {
		return CustomerID;
	}

	public void setStreet(String street) {
		Street = street;
	}

	public String getStreet() {
		return Street;
	}

	public void setApt(String apt) {
		Apt = apt;
	}

	public String getApt() {
		return Apt;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getCity() {
		return City;
	}

	public void setCityCd(String cityCd) {
		CityCd = cityCd;
	}

	public String getCityCd() {
		return CityCd;
	}

	public void setState(String state) {
		State = state;
	}

	public String getState() {
		return State;
	}

	public void setZip(String zip) {
		Zip = zip;
	}

	public String getZip() {
		return Zip;
	}

	public void setMap(String map) {
		Map = map;
	}

	public String getMap() {
		return Map;
	}

	public void setLandMark(String landMark) {
		LandMark = landMark;
	}

	public String getLandMark() {
		return LandMark;
	}

	public void setDirections(String directions) {
		Directions = directions;
	}

	public String getDirections() {
		return Directions;
	}

	public void setUsageCount(String usageCount) {
		UsageCount = usageCount;
	}

	public String getUsageCount() {
		return UsageCount;
	}

	public void setZone_Profile(String zone_Profile) {
		Zone_Profile = zone_Profile;
	}

	public String getZone_Profile() {
		return Zone_Profile;
	}

	public void setZone(String zone) {
		Zone = zone;
	}

	public String getZone() {
		return Zone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhoneExt(String phoneExt) {
		PhoneExt = phoneExt;
	}

	public String getPhoneExt() {
		return PhoneExt;
	}

	public void setAirportCd(String airportCd) {
		AirportCd = airportCd;
	}

	public String getAirportCd() {
		return AirportCd;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountry() {
		return country;
	}

	public void setVerified(String verified) {
		this.verified = verified;
	}

	public String getVerified() {
		return verified;
	}

	public void setPos(String pos) {
		Pos = pos;
	}

	public String getPos() {
		return Pos;
	}

	public void setLocationDescription(String locationDescription) {
		LocationDescription = locationDescription;
	}

	public String getLocationDescription() {
		return LocationDescription;
	}
	
	
}
