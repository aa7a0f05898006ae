/*
 * Holds one priced vehicle option: a description and image reference, a flat zone rate, passenger
 * capacity, a standard gratuity, and an hourly rate with its minimum hours, each read and written
 * through a plain getter and setter.
 */
package com.cyreTra.Object;

public class GetRate {

	/**
	 * Strings start empty and numbers start at zero, so a new instance returns no null until a
	 * setter is given one.
	 */
	private String VehicleTypeDesc = "";
	private String VehicleTypeImage = "";
	private double ZoneRate = 0;
	private int MaxPassengers = 0;
	private double StandardGratuity = 0;
	private double HourlyRate = 0;
	private double MinHours = 0;
	
	public String getVehicleTypeDesc() {
		return VehicleTypeDesc;
	}
	public void setVehicleTypeDesc(String vehicleTypeDesc) {
		VehicleTypeDesc = vehicleTypeDesc;
	}
	public String getVehicleTypeImage() {
		return VehicleTypeImage;
	}
	public void setVehicleTypeImage(String vehicleTypeImage) {
		VehicleTypeImage = vehicleTypeImage;
	}
	/**
	 * Returned exactly as stored; nothing here rounds the rate or ties it to the hourly fields.
	 */
	public double getZoneRate() {
		return ZoneRate;
	}
	public void setZoneRate(double zoneRate) {
		ZoneRate = zoneRate;
	}
	public int getMaxPassengers() {
		return MaxPassengers;
	}
	public void setMaxPassengers(int maxPassengers) {
		MaxPassengers = maxPassengers;
	}
	public double getStandardGratuity() {
		return StandardGratuity;
	}
	public void setStandardGratuity(double standardGratuity) {
		StandardGratuity = standardGratuity;
	}
	public double getHourlyRate() {
		return HourlyRate;
	}
	public void setHourlyRate(double hourlyRate) {
		HourlyRate = hourlyRate;
	}
	public double getMinHours() {
		return MinHours;
	}
	public void setMinHours(double minHours) {
		MinHours = minHours;
	}


	
}
