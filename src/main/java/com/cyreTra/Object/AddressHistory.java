/*
 * Holds one saved address. It can be sent between components as a Parcelable or stored as a
 * Serializable. toString builds a display line from the landmark and the non-blank address parts.
 * Parceling writes all twelve fields in a fixed order, and reading restores them in the same
 * order.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AddressHistory implements Parcelable, Serializable, Cloneable{

	private static final long	serialVersionUID	= 1L;
	
	private String LandMark = "";
	private String Street = "";
	private String City = "";
	private String State = "";
	private String Zip = "";
	private String Country = "";
	private String Directions = "";
	private String CustomerID = "";
	private String UserID = "";
	private String HistKey = "";
	private int Selected = 0;
	private String AirportCD;

	/**
	 * AirportCD has no field initializer, so this sets it to an empty string instead of leaving it
	 * null.
	 */
	public AddressHistory(){
		AirportCD = "";
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	
	@Override
	public String toString() {
		// Always empty, so the result ends with " : ".
		String AirportCode = "";
		
		String tmp = "";
			
		if(!Street.trim().equals(""))
			tmp = Street;
		
		if(!City.trim().equals("")) {
			if(tmp.equals(""))
				tmp += City;
			else
				tmp += ", " + City;
		}
		
		if(!State.trim().equals("")) {
			if(tmp.equals(""))
				tmp += State;
			else
				tmp += ", " + State;
		}
		
		if(!Country.trim().equals("")) {
			if(tmp.equals(""))
				tmp += Country;
			else
				tmp += ", " + Country;
		}
		
		// The zip keeps its leading space even when no other part came before it.
		if(!Zip.trim().equals(""))			
			tmp += (" " + Zip);
		
		return LandMark.trim() + " : " + tmp + " : " + AirportCode;
	}

	public String getHistKey() {
		return HistKey;
	}

	public void setHistKey(String histKey) {
		HistKey = histKey;
	}

	public int getSelected() {
		return Selected;
	}

	public void setSelected(int selected) {
		Selected = selected;
	}

	public void setLandMark(String landMark) {
		LandMark = landMark;
	}
	
	public String getLandMark() {
		return LandMark;
	}
	
	public void setStreet(String street) {
		Street = street;
	}
	
	public String getStreet() {
		return Street;
	}

	public void setCity(String city) {
		City = city;
	}
	
	public String getCity() {
		return City;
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
	
	public void setCountry(String country) {
		Country = country;
	}
	
	public String getCountry() {
		return Country;
	}
	
	public void setDirections(String directions) {
		Directions = directions;
	}
	
	public String getDirections() {
		return Directions;
	}

	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {		
		dest.writeString(LandMark);
		dest.writeString(Street);
		dest.writeString(City);
		dest.writeString(State);
		dest.writeString(Zip);
		dest.writeString(Country);
		dest.writeString(Directions);
		dest.writeString(CustomerID);
		dest.writeString(UserID);
		dest.writeInt(Selected);
		dest.writeString(HistKey);
		dest.writeString(AirportCD);
	}
	
	/**
	 * Raw Creator type; both factory methods still return AddressHistory objects.
	 */
	public static final Parcelable.Creator CREATOR= new Parcelable.Creator() {
		@Override
		public AddressHistory createFromParcel(Parcel in) {
			return new AddressHistory(in);
		}
		
		@Override
		public AddressHistory[] newArray(int size) {
			return new AddressHistory[size];
		}
	};
	
	public AddressHistory(Parcel in) {
		readFromParcel(in);
	}
	
	private void readFromParcel(Parcel in) {
		LandMark = in.readString();
		Street = in.readString();
		City = in.readString();
		State = in.readString();
		Zip = in.readString();
		Country = in.readString();
		Directions = in.readString();
		CustomerID = in.readString();
		UserID = in.readString();
		Selected = in.readInt();
		HistKey = in.readString();
		AirportCD = in.readString();
	}

	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}

	public String getCustomerID() {
		return CustomerID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getUserID() {
		return UserID;
	}

	public String getAirportCD() {
		return AirportCD;
	}

	public void setAirportCD(String airportCD) {
		AirportCD = airportCD;
	}
}
