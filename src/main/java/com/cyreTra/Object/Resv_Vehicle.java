/*
 * Holds one vehicle option: a type number, a description, a maximum occupancy, and rate, gratuity
 * and minimum-hours text. toString gives a one-line summary of the type, description and
 * occupancy.
 */
package com.cyreTra.Object;

public class Resv_Vehicle
{
	private int VehicleType=0;
	private String VehicleTypeDesc="";
	private int MaxOccupancy=0;

	/**
	 * Rate, gratuity and minimum hours are kept as text and default to empty text.
	 */
	private String RatePerHour="";
    private String StandardGratuity="";
    private String MinHours="";

    
    public String getRatePerHour() {
		return RatePerHour;
	}

	public void setRatePerHour(String ratePerHour) {
		RatePerHour = ratePerHour;
	}

	public String getStandardGratuity() {
		return StandardGratuity;
	}

	public void setStandardGratuity(String standardGratuity) {
		StandardGratuity = standardGratuity;
	}

	public String getMinHours() {
		return MinHours;
	}

	public void setMinHours(String minHours) {
		MinHours = minHours;
	}
	
	@Override
	public String toString() {
		String s="";
		if(this.MaxOccupancy<10)
			s="0"+MaxOccupancy;
		else 
			s+=MaxOccupancy;
		
		return this.VehicleType+"="+this.VehicleTypeDesc+"= Max : "+s;
	}

	public int getVehicleType() {
		return VehicleType;
	}

	public void setVehicleType(int vehicleType) {
		this.VehicleType = vehicleType;
	}

	public String getVehicleTypeDesc() {
		return VehicleTypeDesc;
	}

	public void setVehicleTypeDesc(String vehicleTypeDesc) {
		this.VehicleTypeDesc = vehicleTypeDesc;
	}

	public int getMaxOccupancy() {
		return MaxOccupancy;
	}

	public void setMaxOccupancy(int maxOccupancy) {
		this.MaxOccupancy = maxOccupancy;
	}
}
