/*
 * Holds a city, state and zip entry with an ID, a city code and a country, and can be passed
 * between Android components as a Parcelable. toString chooses what to show from showType.
 * writeToParcel and readFromParcel handle the seven strings in the same order, and they must stay
 * in step for a round trip to restore the right fields.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class CityStateZip implements Parcelable {
	private String ID = "";
	private String CityCode = "";
	private String CityName = "";
	private String State = "";
	private String ZipCode = "";
	private String Country = "";
	private String showType = "";
	
	/**
	 * When showType is "City", "State" or "Zip", only that single field is returned. Any other
	 * value, including the default empty string, gives the combined form: CityName X, State Y,
	 * ZipCode 1 and CityCode Z produce "X, Y, 1:Z".
	 */
	@Override
	public String toString(){
		String Result = "";
		if(showType.equals("City")){
			Result = CityName;
		}
		else if(showType.equals("State")){
			Result = State;
		}
		else if(showType.equals("Zip")){
			Result = ZipCode;
		}
		else{
			Result = CityName + ", " + State + ", " + ZipCode + ":" + CityCode;
		}
		return Result;
	}
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getCityCode() {
		return CityCode;
	}
	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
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

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public String getShowType() {
		return showType;
	}

	/**
	 * Sets the same empty defaults the field initializers already give.
	 */
	public CityStateZip(){
		ID = "";
		CityCode = "";
		CityName = "";
		State = "";
		ZipCode = "";
		Country = "";
		showType = "";
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ID);
		dest.writeString(CityCode);
		dest.writeString(CityName);
		dest.writeString(State);
		dest.writeString(ZipCode);
		dest.writeString(Country);
		dest.writeString(showType);
	}
	
	/**
	 * Android uses this to recreate instances: createFromParcel goes through the Parcel
	 * constructor, and newArray allocates a typed array of the requested size.
	 */
	public static final Creator CREATOR = new Creator() {

	    public CityStateZip createFromParcel(Parcel in) {
	        return new CityStateZip(in);
	    }

	    public CityStateZip[] newArray(int size) {

	        return new CityStateZip[size];
	    }
	};
	
	public CityStateZip(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * Reads in exactly the order writeToParcel wrote. A new field has to be added at the same
	 * position in both methods.
	 */
	private void readFromParcel(Parcel in) {
		ID = in.readString();
		CityCode = in.readString();
		CityName = in.readString();
		State = in.readString();
		ZipCode = in.readString();
		Country = in.readString();
		showType = in.readString();
	}
	
}
