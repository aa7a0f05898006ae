/*
 * Serializable, cloneable value holder for one vehicle-type entry of a zone profile: descriptive
 * text, an image reference, passenger limit and rate figures held as strings, an integer
 * all-inclusive rate, a usage count and a selection flag. Callers fill it through the setters and
 * read it back through the getters; no method derives anything from the fields. The constructor
 * sets every String that has no initializer to an empty string, so a new instance returns no null
 * from a getter until a setter stores one.
 */
package com.cyreTra.Object;

import java.io.Serializable;

/**
 * Object To hold Zone Profile Detail
 * */

public class ZoneProfileList implements Cloneable, Serializable {

	/**
	 * Java serialization rejects a stream whose stored id differs from this one, so changing it
	 * stops previously serialized instances from being read.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Starts at -1 rather than 0, and only setID changes it.
	 */
	private int ID = -1;
	private String VehicleTypeInfo = "";
	private int Usage = 0;
	private String ZoneProfile;
	private String VehicleTypeDesc;
	private String VehicleTypeID;
	private String VehicleTypeImage;
	private String MaxPassengers;
	/**
	 * Rates, hours, gratuity and passenger count are text, so callers must parse them before any
	 * arithmetic; the empty string is the constructor's default.
	 */
	private String HourlyRate;
	private String MinHours;
	private String StandardGratuity;
	private String ZoneRate;
	/**
	 * Unlike ZoneRate this rate is an int, defaulting to 0.
	 */
	private int AllInclusiveRate;
	private boolean isSelected;
	
	@Override
	public ZoneProfileList clone()  {
	    ZoneProfileList result = null;
		try {
			// super.clone copies every field shallowly; the String fields are immutable, so the
			// copy and the original can be changed independently through their setters.
			result = (ZoneProfileList) super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println("Cloning not allowed.");
			result = this;
		}
	    return result;
	}
	
	public ZoneProfileList() {
        // Both setters used here only assign, so this is the same as a direct field assignment.
        setVehicleTypeImage("");
        ZoneProfile = "";
        VehicleTypeDesc = "";
        VehicleTypeID = "";
        MaxPassengers = "";
        HourlyRate = "";
        MinHours = "";
        StandardGratuity = "";
        ZoneRate = "";
        setAllInclusiveRate(0);
        isSelected = false;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getVehicleTypeInfo() {
		return VehicleTypeInfo;
	}

	public void setVehicleTypeInfo(String vehicleTypeInfo) {
		this.VehicleTypeInfo = vehicleTypeInfo;
	}

	public int getUsage() {
		return Usage;
	}

	public void setUsage(int usage) {
		Usage = usage;
	}

	public String getZoneProfile() {
		return ZoneProfile;
	}

	public void setZoneProfile(String zoneProfile) {
		ZoneProfile = zoneProfile;
	}

	public String getVehicleTypeDesc() {
		return VehicleTypeDesc;
	}

	public void setVehicleTypeDesc(String vehicleTypeDesc) {
		VehicleTypeDesc = vehicleTypeDesc;
	}

	public String getVehicleTypeID() {
		return VehicleTypeID;
	}

	public void setVehicleTypeID(String vehicleTypeID) {
		VehicleTypeID = vehicleTypeID;
	}

	public String getMaxPassengers() {
		return MaxPassengers;
	}

	public void setMaxPassengers(String maxPassengers) {
		MaxPassengers = maxPassengers;
	}

	public String getHourlyRate() {
		return HourlyRate;
	}

	public void setHourlyRate(String hourlyRate) {
		HourlyRate = hourlyRate;
	}

	public String getMinHours() {
		return MinHours;
	}

	public void setMinHours(String minHours) {
		MinHours = minHours;
	}

	public String getStandardGratuity() {
		return StandardGratuity;
	}

	public void setStandardGratuity(String standardGratuity) {
		StandardGratuity = standardGratuity;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getVehicleTypeImage() {
		return VehicleTypeImage;
	}

	public void setVehicleTypeImage(String vehicleTypeImage) {
		this.VehicleTypeImage = vehicleTypeImage;
	}

	public String getZoneRate() {
		return ZoneRate;
	}

	public void setZoneRate(String zoneRate) {
		ZoneRate = zoneRate;
	}

	public int getAllInclusiveRate() {
		return AllInclusiveRate;
	}

	public void setAllInclusiveRate(int allInclusiveRate) {
		AllInclusiveRate = allInclusiveRate;
	}
}
