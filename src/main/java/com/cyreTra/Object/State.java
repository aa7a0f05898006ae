/*
 * Holds one state entry (ID, symbol, name, country and a posState string) in public fields with
 * matching accessors. It parcels them in the order ID, SYM, NAME, Country, posState, and
 * readFromParcel reads them back in exactly that order.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class State implements Parcelable{
	public String ID;
	public String SYM;
	public String NAME;
	public String Country;
	public String posState;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ID);
		dest.writeString(SYM);
		dest.writeString(NAME);
		dest.writeString(Country);
		dest.writeString(posState);
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getID() {
		return ID;
	}

	public void setSYM(String sYM) {
		SYM = sYM;
	}

	public String getSYM() {
		return SYM;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getNAME() {
		return NAME;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getCountry() {
		return Country;
	}

	public void setPosState(String posstate) {
		posState = posstate;
	}

	public String getPosState() {
		return posState;
	}

    /**
     * Returns NAME, so a State built with the empty constructor shows as null until setNAME is
     * called.
     */
    public String toString() {
        return NAME;
    }   
	
    public State(Parcel in) {
		readFromParcel(in);
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
	    public State createFromParcel(Parcel in) {
	    	return new State(in);
	    }
	
	    public State[] newArray(int size) {
	        return new State[size];
	    }
	};
	
	/**
	 * Leaves every field null. It exists beside the Parcel constructor so that callers can build a
	 * State directly and fill it with setters.
	 */
	public State() {}

	private void readFromParcel(Parcel in) {
		ID = in.readString();
		SYM = in.readString();
		NAME = in.readString();
		Country = in.readString();
		posState = in.readString();
	}

}
