/*
 * Describes one vehicle class offered for booking: hourly rate, standard gratuity, minimum hours,
 * a type code and description, maximum occupancy, an image reference with its last-update time,
 * and a vehicle ID and description. It is plain serializable state with no logic, and Pos and
 * isSelected carry list-selection state. Numbers default to zero and strings to empty, with two
 * exceptions: VehicleID defaults to "0" and the image update time defaults to null, so callers
 * must null-check that one field before using it.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class BS_VehicleType implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private double ratePerHour = 0;
	private double standardGratuity = 0;
	private int minHours = 0;
	private int vehicle_type = 0;
	private String vehicle_type_desc = "";
	private int maxOccupancy = 0;
	private String vehicleTypeImage = "";
	/**
	 * Unlike the other strings this starts as null, which therefore means no update time has been
	 * set.
	 */
	private String vehicleTypeImagesLastUpdateTime = null;

	/**
	 * -1 means no list position has been assigned.
	 */
	private int Pos = -1;
	private boolean isSelected = false;
	/**
	 * Defaults to the text "0" rather than an empty string, so an unset ID compares equal to "0".
	 */
	private String VehicleID = "0";
	private String VehicleDesc = "";

	public int getPos() {
		return Pos;
	}
	public void setPos(int Pos) {
		this.Pos = Pos;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public double getRatePerHour() {
		return ratePerHour;
	}
	public void setRatePerHour(double ratePerHour) {
		this.ratePerHour = ratePerHour;
	}
	public double getStandardGratuity() {
		return standardGratuity;
	}
	public void setStandardGratuity(double standardGratuity) {
		this.standardGratuity = standardGratuity;
	}
	public int getMinHours() {
		return minHours;
	}
	public void setMinHours(int minHours) {
		this.minHours = minHours;
	}
	public int getVehicle_type() {
		return vehicle_type;
	}
	public void setVehicle_type(int vehicle_type) {
		this.vehicle_type = vehicle_type;
	}
	public String getVehicle_type_desc() {
		return vehicle_type_desc;
	}
	public void setVehicle_type_desc(String vehicle_type_desc) {
		this.vehicle_type_desc = vehicle_type_desc;
	}
	public int getMaxOccupancy() {
		return maxOccupancy;
	}
	public void setMaxOccupancy(int maxOccupancy) {
		this.maxOccupancy = maxOccupancy;
	}
	public String getVehicleTypeImage() {
		return vehicleTypeImage;
	}
	public void setVehicleTypeImage(String vehicleTypeImage) {
		this.vehicleTypeImage = vehicleTypeImage;
	}
	public String getVehicleTypeImagesLastUpdateTime() {
		return vehicleTypeImagesLastUpdateTime;
	}
	public void setVehicleTypeImagesLastUpdateTime(
			String vehicleTypeImagesLastUpdateTime) {
		this.vehicleTypeImagesLastUpdateTime = vehicleTypeImagesLastUpdateTime;
	}
	
	public String getVehicleID() {
		return VehicleID;
	}
	public void setVehicleID(String vehicleID) {
		VehicleID = vehicleID;
	}
	public String getVehicleDesc() {
		return VehicleDesc;
	}
	public void setVehicleDesc(String vehicleDesc) {
		VehicleDesc = vehicleDesc;
	}
}
