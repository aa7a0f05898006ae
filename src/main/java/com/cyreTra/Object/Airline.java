package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one airline entry, with public fields and matching accessors. Its six string fields are
 * parceled in a fixed order that the parcel constructor reads back the same way. toString joins
 * the name and the code with colons and ends with a trailing colon.
 */
public class Airline implements Parcelable{

	public String ID = "";
	public String AirLineCode = "";
	public String AirLineName = "";
	public String Phone = "";
	public String FrequentFlyer = "";
	public String PosAirline = "";

	@Override
	public String toString() {
		// For example, name "North" and code "NA" give "North:NA:".
		return AirLineName + ":" + AirLineCode + ":";
	}
	
	public Airline() {
	}
		
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ID);
		dest.writeString(AirLineCode);
		dest.writeString(AirLineName);
		dest.writeString(Phone);
		dest.writeString(FrequentFlyer);
		dest.writeString(PosAirline);
	}
	
	/**
	 * Raw Creator type; both factory methods return Airline objects.
	 */
	public static final Parcelable.Creator CREATOR= new Parcelable.Creator() {
		@Override
		public Airline createFromParcel(Parcel in) {
			return new Airline(in);
		}
		
		@Override
		public Airline[] newArray(int size) {
			return new Airline[size];
		}
	};
	
	public Airline(Parcel in) {
		readFromParcel(in);
	}
	
	private void readFromParcel(Parcel in) {
		ID = in.readString();
		AirLineCode = in.readString();
		AirLineName = in.readString();
		Phone = in.readString();
		FrequentFlyer = in.readString();
		PosAirline = in.readString();
	}
	
	public void setID(String iD) {
		ID = iD;
	}
	
	public String getID() {
		return ID;
	}
	
	public void setAirLineCode(String sAirline) {
		AirLineCode = sAirline;
	}
	
	public String getAirLineCode() {
		return AirLineCode;
	}
	
	public void setAirLineName(String sAirlineDesc) {
		AirLineName = sAirlineDesc;
	}
	
	public String getAirLineName() {
		return AirLineName;
	}
	
	public void setPhone(String sMaxOccupancy) {
		Phone = sMaxOccupancy;
	}
	
	public String getPhone() {
		return Phone;
	}
	
	public void setFrequentFlyer(String sAirline) {
		FrequentFlyer = sAirline;
	}
	
	public String getFrequentFlyer() {
		return FrequentFlyer;
	}
	
	public void setPosAirline(String sAirlineDesc) {
		PosAirline = sAirlineDesc;
	}
	
	public String getPosAirline() {
		return PosAirline;
	}
}
