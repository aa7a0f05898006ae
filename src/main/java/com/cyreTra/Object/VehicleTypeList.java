/*
 * Holds one vehicle type's pricing as a serializable bean: an int type code, hourly rate, fixed
 * rate with its hours, description, passenger limit and promotion code, each with a plain getter
 * and setter.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class VehicleTypeList implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String PromotionCode="";
	private int VehicleType=0;
	/**
	 * The rates and hours are doubles that start at 0, like the int fields, so a value that was
	 * never set reads the same as an explicit zero.
	 */
	private double HourlyRate=0;
	private double FixedRate=0;
	private double FixedHours=0;
	private String vehicle_type_desc="";
	private int MaxPassengers=0;
	
	public String getPromotionCode() {
		return PromotionCode;
	}
	public void setPromotionCode(String promotionCode) {
		PromotionCode = promotionCode;
	}
	public int getVehicleType() {
		return VehicleType;
	}
	public void setVehicleType(int vehicleType) {
		VehicleType = vehicleType;
	}
	public double getHourlyRate() {
		return HourlyRate;
	}
	public void setHourlyRate(double hourlyRate) {
		HourlyRate = hourlyRate;
	}
	public double getFixedRate() {
		return FixedRate;
	}
	public void setFixedRate(double fixedRate) {
		FixedRate = fixedRate;
	}
	public double getFixedHours() {
		return FixedHours;
	}
	public void setFixedHours(double fixedHours) {
		FixedHours = fixedHours;
	}
	public String getVehicle_type_desc() {
		return vehicle_type_desc;
	}
	public void setVehicle_type_desc(String vehicle_type_desc) {
		this.vehicle_type_desc = vehicle_type_desc;
	}
	public int getMaxPassengers() {
		return MaxPassengers;
	}
	public void setMaxPassengers(int maxPassengers) {
		MaxPassengers = maxPassengers;
	}

}
