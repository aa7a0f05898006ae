/*
 * Serializable holder for a promotion: a code, day-of-week and occasion text, a vehicle type
 * number, a duration, a date range, and two lists of related items. It contains no logic; each
 * accessor reads or replaces one field, and lists and dates are shared by reference with callers.
 */
package com.cyreTra.Object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Promotion implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both lists start empty; their setters store the caller's list object rather than a copy.
	 */
	private  ArrayList<VehicleTypeList> vehicleTypeList = new ArrayList<VehicleTypeList>();
	private  ArrayList<PUDOPromotion> pudoPromotion = new ArrayList<PUDOPromotion>();
	private String PromotionCode = "";
	private String DayOfTheWeek = "";
	private String DayOfTheWeekString = "";
	private String Occasion = "";
	private int VehicleType = 0;
	private double duration = 0.0;
	/**
	 * Both dates default to the moment the object is built, so a new promotion has a range that
	 * starts and ends at about that time.
	 */
	private Date FromDate = new Date();
	private Date ToDate = new Date();
	
	
	public Promotion() {
		super();
		
	}
	public ArrayList<VehicleTypeList> getVehicleTypeList() {
		return vehicleTypeList;
	}
	public void setVehicleTypeList(ArrayList<VehicleTypeList> vehicleTypeList) {
		this.vehicleTypeList = vehicleTypeList;
	}
	public ArrayList<PUDOPromotion> getPudoPromotion() {
		return pudoPromotion;
	}
	public void setPudoPromotion(ArrayList<PUDOPromotion> pudoPromotion) {
		this.pudoPromotion = pudoPromotion;
	}
	public String getPromotionCode() {
		return PromotionCode;
	}
	public void setPromotionCode(String promotionCode) {
		PromotionCode = promotionCode;
	}
	public String getDayOfTheWeek() {
		return DayOfTheWeek;
	}
	public void setDayOfTheWeek(String dayOfTheWeek) {
		DayOfTheWeek = dayOfTheWeek;
	}
	public String getDayOfTheWeekString() {
		return DayOfTheWeekString;
	}
	public void setDayOfTheWeekString(String dayOfTheWeekString) {
		DayOfTheWeekString = dayOfTheWeekString;
	}
	public String getOccasion() {
		return Occasion;
	}
	public void setOccasion(String occasion) {
		Occasion = occasion;
	}
	public int getVehicleType() {
		return VehicleType;
	}
	public void setVehicleType(int vehicleType) {
		VehicleType = vehicleType;
	}
	public double getDuration() {
		return duration;
	}
	public void setDuration(double duration) {
		this.duration = duration;
	}
	
	/**
	 * Returns the stored Date itself; since Date is mutable, changing it through a caller's
	 * reference also changes this promotion.
	 */
	public Date getFromDate() {
		return FromDate;
	}
	public void setFromDate(Date fromDate) {
		FromDate = fromDate;
	}
	public Date getToDate() {
		return ToDate;
	}
	public void setToDate(Date toDate) {
		ToDate = toDate;
	}
	
	
	
}
