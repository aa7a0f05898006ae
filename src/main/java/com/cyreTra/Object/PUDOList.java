/*
 * Holds one selectable pickup or drop-off choice, with its address, contact and meeting details,
 * as a mutable record that can be copied and serialized but, unlike PUDO, not sent in a Parcel.
 * Every field has an initializer, so a new instance starts unselected with ID -1, StartOrEnd 0 and
 * empty strings. The accessors only read or write one field each.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class PUDOList implements Cloneable, Serializable {
	/**
	 * Deserialization does not run these field initializers, so a field absent from the stream
	 * comes back as null, 0 or false rather than the defaults below.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * Object.clone copies each field, so the copy shares String references with the original; on
	 * the exception path the same object is returned instead of a copy.
	 */
	public PUDOList clone() {
		PUDOList shallowcopy;
		try {
			shallowcopy = (PUDOList) super.clone();
		} catch (CloneNotSupportedException e) {
			shallowcopy = this;
			System.out.println("Cloning not allowed.");
		}
		return shallowcopy;
	}

	/**
	 * ID and isSelected are package-private, so classes in com.cyreTra.Object can bypass the
	 * setters. ID starts at -1, not 0.
	 */
	int ID = -1;
	boolean isSelected = false;
	private String PUDOType = "";
	private String PUDODesciption = "";
	private String GPSAddress = "";
	private String MeetingProc = "";
	private String Direction = "";
	/**
	 * An int code stored exactly as given; the only value this class ever assigns is the default
	 * 0.
	 */
	private int StartOrEnd = 0;
	private String LandMark = "";
	private String Street = "";
	private String Apt = "";
	private String City = "";
	private String State = "";
	private String zip = "";
	private String PickupPhone = "";
	private String PickupPhoneExt = "";

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		this.ID = iD;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * Takes a boolean, while PUDO.setSelected takes an int.
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getPUDOType() {
		return PUDOType;
	}

	public void setPUDOType(String pUDOType) {
		this.PUDOType = pUDOType;
	}

	public String getPUDODesciption() {
		return PUDODesciption;
	}

	public void setPUDODesciption(String pUDODesciption) {
		this.PUDODesciption = pUDODesciption;
	}

	public String getGPSAddress() {
		return GPSAddress;
	}

	public void setGPSAddress(String gPSAddress) {
		this.GPSAddress = gPSAddress;
	}

	public String getMeetingProc() {
		return MeetingProc;
	}

	public void setMeetingProc(String meetingProc) {
		this.MeetingProc = meetingProc;
	}

	public String getDirection() {
		return Direction;
	}

	public void setDirection(String direction) {
		this.Direction = direction;
	}

	public String getLandMark() {
		return LandMark;
	}

	public void setLandMark(String landMark) {
		this.LandMark = landMark;
	}

	public String getStreet() {
		return Street;
	}

	public void setStreet(String street) {
		this.Street = street;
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

	public void setCity(String city) {
		this.City = city;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		this.State = state;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getPickupPhone() {
		return PickupPhone;
	}

	public void setPickupPhone(String pickupPhone) {
		this.PickupPhone = pickupPhone;
	}

	public String getPickupPhoneExt() {
		return PickupPhoneExt;
	}

	public void setPickupPhoneExt(String pickupPhoneExt) {
		this.PickupPhoneExt = pickupPhoneExt;
	}

	public int getStartOrEnd() {
		return StartOrEnd;
	}

	public void setStartOrEnd(int startOrEnd) {
		this.StartOrEnd = startOrEnd;
	}
}
