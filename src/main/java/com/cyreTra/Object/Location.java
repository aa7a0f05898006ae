/*
 * Holds one named location with its address, phone, airport code, directions, country and
 * terminal, plus integer verified, position and selection values, and lets Android pass it between
 * components as a Parcelable. Each of the thirteen COL_ constants spells the name of one field.
 * writeToParcel and readFromParcel handle the same sixteen values in the same order, so the two
 * must stay in step. The class keeps two separate identifiers: an int ID and a string id.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class Location implements Parcelable{

	public static final String COL_ID = "id";
	public static final String COL_CATEGORY = "Category";
	public static final String COL_NAME = "name";
	public static final String COL_LOCATION_STREET = "locationstreet";
	public static final String COL_PHONE = "phone";
	public static final String COL_LOCATION_CITY = "locationcity";
	public static final String COL_LOCATION_STATE = "locationstate";
	public static final String COL_LOCATION_ZIP = "locationzip";
	public static final String COL_LOCATION_AIRPORTCD = "airportcd";
	public static final String COL_DIRECTION = "directions";
	public static final String COL_COUNTRY = "country";
	public static final String COL_TERMINAL = "terminal";
	public static final String COL_VERIFIED = "verified";

	/**
	 * The int ID is separate from the string id below; nothing here keeps them equal, and
	 * setId(int) writes only the string.
	 */
	public int ID;
	public String	id;
	public String	Category;
	public String	name;
	public String	locationstreet;
	public String	phone;
	public String	locationcity;
	public String	locationstate;
	public String	locationzip;
	public String	airportcd;
	public String	directions;
	public String	country;
	public String	terminal;
	/**
	 * These three ints are private and are reached only through their accessors, unlike the public
	 * fields above.
	 */
	private int verified;
	private int Pos;
	private int Selected;

	/**
	 * Shows the name alone and returns null when name was set to null.
	 */
	@Override
	public String toString() {
		return this.name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

    public static final Parcelable.Creator CREATOR =  new Parcelable.Creator() {
        public Location createFromParcel(Parcel in) {
        	return new Location(in);
        }

        public Location[] newArray(int size) {
            return new Location[size];
        }
    };	

	/**
	 * The order is one int, twelve strings, then three ints; readFromParcel must read them back in
	 * exactly that sequence.
	 */
	public void writeToParcel(Parcel dest, int arg1) {
		
		dest.writeInt(ID);
		dest.writeString(id);
		dest.writeString(Category);
		dest.writeString(name);
		dest.writeString(locationstreet);
		dest.writeString(phone);
		dest.writeString(locationcity);
		dest.writeString(locationstate);
		dest.writeString(locationzip);
		dest.writeString(airportcd);
		dest.writeString(directions);
		dest.writeString(country);
		dest.writeString(terminal);
		dest.writeInt(verified);
		dest.writeInt(Pos);
		dest.writeInt(Selected);
		
	}

    /**
     * Mirrors writeToParcel field for field; swapping a readInt and a readString here would
     * misread the parcel from that point on.
     */
    private void readFromParcel(Parcel in) {

		ID = in.readInt();
		id = in.readString();
		Category = in.readString();
		name = in.readString();
		locationstreet = in.readString();
		phone = in.readString();
		locationcity = in.readString();
		locationstate = in.readString();
		locationzip = in.readString();
		airportcd = in.readString();
		directions = in.readString();
		country = in.readString();
		terminal = in.readString();
		verified = in.readInt();
		Pos = in.readInt();
		Selected = in.readInt();
		
    	
    }

    public Location(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Every string starts empty except terminal, which starts as "0", and all four ints start at
     * zero.
     */
    public Location(){
		ID = 0;
		id = "";
		Category = "";
	  	name = "";
		locationstreet = "";
		phone = "";
		locationcity = "";
		locationstate ="";
		locationzip = "";
		airportcd = "";
		directions = "";
		country = "";
		terminal = "0";
	  	verified = 0;
	  	Pos = 0;
	  	Selected = 0;
    }

	public void setID(int iD) {
		ID = iD;
	}

	public int getID() {
		return ID;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	/**
	 * Parses the string id with Integer.parseInt, so "42" gives 42, while the default empty id or
	 * any non-numeric text throws NumberFormatException.
	 */
	public int getIntId() {
		return Integer.parseInt(this.id);
	}
	/**
	 * Stores the decimal text of the number in the string id, for example 42 becomes "42"; the int
	 * ID field is not changed.
	 */
	public void setId(int id) {
		this.setId(String.valueOf(id));
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setLocationstreet(String locationstreet) {
		this.locationstreet = locationstreet;
	}

	public String getLocationstreet() {
		return this.locationstreet;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setLocationcity(String locationcity) {
		this.locationcity = locationcity;
	}

	public String getLocationcity() {
		return this.locationcity;
	}

	public void setLocationstate(String locationstate) {
		this.locationstate = locationstate;
	}

	public String getLocationstate() {
		return this.locationstate;
	}

	public void setLocationzip(String locationzip) {
		this.locationzip = locationzip;
	}

	public String getLocationzip() {
		return this.locationzip;
	}
	
	public void setAirportcd(String airportcd) {
		this.airportcd = airportcd;
	}

	public String getAirportcd() {
		return this.airportcd;
	}

	public void setDirections(String directions) {
		this.directions = directions;
	}

	public String getDirections() {
		return this.directions;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountry() {
		return this.country;
	}
	
	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public String getTerminal() {
		return this.terminal;
	}

	public void setVerified(int verified) {
		this.verified = verified;
	}

	public int getVerified() {
		return this.verified;
	}

	public void setPos(int pos) {
		this.Pos = pos;
	}

	public int getPos() {
		return Pos;
	}

	public String getCategory() {
		return Category;
	}

	public void setCategory(String Category) {
		this.Category = Category;
	}

	public void setSelected(int selected) {
		this.Selected = selected;
	}

	public int getSelected() {
		return Selected;
	}	
}
