/*
 * Holds a short passenger entry (an id, a selected flag, a name and a phone) that can be sent
 * between Android components in a Parcel or through Java serialization. writeToParcel and
 * readFromParcel use the same four-field order, and the default constructor starts with ID -1,
 * unselected, and empty strings.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PassengersList implements Parcelable, Cloneable ,Serializable{
	private static final long serialVersionUID = 1;
	public PassengersList clone() {
		PassengersList shallowcopy;
		try 
	    {
			shallowcopy = (PassengersList)super.clone();
	    } 
	    catch(CloneNotSupportedException e) 
	    {
	    	shallowcopy = this;
	      System.out.println("Cloning not allowed."); 
	    }
	    return shallowcopy;
	}


	private int ID;
	private boolean isSelected;
	private String name;
	private String phone;
	
	public PassengersList()
	{
		this.ID = -1;
		this.isSelected =false;
		this.name="";
		this.phone="";

	}
	public PassengersList(Parcel in) {
		readFromParcel(in);
	}


	/**
	 * Must read in the same order writeToParcel writes; only the int 1 restores isSelected as
	 * true.
	 */
	private void readFromParcel(Parcel in) {
		this.ID = in.readInt();
		this.isSelected = (in.readInt() == 1);
		this.name = in.readString();
		this.phone = in.readString();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
	     dest.writeInt(ID);
	     // The boolean travels as an int, 1 for true and 0 for false.
	     dest.writeInt(isSelected ? 1 : 0);
	     dest.writeString(name);
	     dest.writeString(phone);
	}

	/**
	 * The Android framework finds this static field by name to rebuild entries, and each one it
	 * builds goes through the Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
	public PassengersList createFromParcel(Parcel in) {
	     return new PassengersList(in); 
	}

	public PassengersList[] newArray(int size) {
	     return new PassengersList[size];
	}
	};

}
