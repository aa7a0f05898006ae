/*
 * Holds one airport entry as eight private strings with accessors, parceled in a fixed order that
 * the parcel constructor reads back the same way. toString gives the name and the airport code
 * separated by a colon. TitleName is stored separately from Name and is not used in toString.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class Airport implements Parcelable{	
    private String ID = "";
    private String TitleName = "";
    private String AirportCd = "";
    private String Name = "";
    private String City = "";
    private String State = "";
    private String Country = "";
    private String PosAirport = "";

	@Override
	public String toString() {
		// For example, Name "Central" and code "CEN" give "Central:CEN".
		return Name + ":" + AirportCd;
	}
    
	/**
	 * Runs after the field initializers, so a new Airport holds "-1" in PosAirport, not the empty
	 * string.
	 */
	public Airport(){
		PosAirport = "-1";
	}
	
    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ID);
		dest.writeString(TitleName);
		dest.writeString(AirportCd);
		dest.writeString(Name);
		dest.writeString(City);
		dest.writeString(State);
		dest.writeString(Country);
		dest.writeString(PosAirport);
	}
	
	/**
	 * Raw Creator type; both factory methods return Airport objects.
	 */
	public static final Parcelable.Creator CREATOR= new Parcelable.Creator() {
		@Override
		public Airport createFromParcel(Parcel in) {
			return new Airport(in);
		}
		
		@Override
		public Airport[] newArray(int size) {
			return new Airport[size];
		}
	};
	
	 /**
	  * Here PosAirport takes whatever value was parceled, not the "-1" set by the no-argument
	  * constructor.
	  */
	 public Airport(Parcel in) {
		readFromParcel(in);
	 }
	
	 private void readFromParcel(Parcel in) {
		ID = in.readString();
		TitleName = in.readString();
		AirportCd = in.readString();
		Name = in.readString();
		City = in.readString();
		State = in.readString();
		Country = in.readString();
		PosAirport = in.readString();
	}
	
	 
	 public void setID(String iD) {
		 ID = iD;
	 }
	 
	 public String getID() {
		 return ID;
	 }
	 public void setTitleName(String sAirport) {
		 TitleName = sAirport;
	 }
	 
	 public String getTitleName() {
		 return TitleName;
	 }

	 
	 public void setAirportCd(String sAirportDesc) {
		 AirportCd = sAirportDesc;
	 }
	 
	 public String getAirportCd() {
		 return AirportCd;
	 }
	 
	 
	 public void setName(String sMaxOccupancy) {
		 Name = sMaxOccupancy;
	 }
	 
	 public String getName() {
		 return Name;
	 }


	 

	 public void setCountry(String iD) {
		 Country = iD;
	 }
	 
	 public String getCountry() {
		 return Country;
	 }
	      
	 public void setCity(String sAirport) {
		 City = sAirport;
	 }
	 
	 public String getCity() {
		 return City;
	 }
	 
	 public void setState(String sAirportDesc) {
		 State = sAirportDesc;
	 }
	 
	 public String getState() {
		 return State;
	 }
	 
	 
	 public void setPosAirport(String sMaxOccupancy) {
		 PosAirport = sMaxOccupancy;
	 }
	 
	 public String getPosAirport() {
		 return PosAirport;
	 }
}
