/*
 * A serializable data holder that groups two sets of values, fields prefixed Ass and fields
 * prefixed Req, each exposed through a plain getter and setter pair. No method reads or changes
 * another field, so any subset can be filled in any order. There is no constructor, so every
 * String and the Date start as null and every number starts at 0 until a setter runs.
 */
package com.cyreTra.Object;

import java.io.Serializable;
import java.util.Date;

public class BN_ReservationNow_2 implements Serializable {
	/**
	 * Pinned at 1L so instances written with Java serialization still read back after edits that
	 * keep field names and types. Renaming a field or changing its type breaks reading of streams
	 * written before the change, even with this value unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The five fields below are the Ass vehicle group: four Strings and one int.
	 */
	private String AssVehicleTypeDesc;
	private String AssVehicleTypeID;
	private String AssVehicleID;
	private String AssVehicleDesc;
	/**
	 * An int, so the stored value is a whole number and defaults to 0 when never set.
	 */
	private int AssVehicleMaxPsngr;
	
	/**
	 * The Ass chauffeur group: two doubles, then three Strings.
	 */
	private double AssChauffLat;
	private double AssChauffLong;
	private String AssChauffID;
	private String AssChauffName;
	private String AssChauffAddr;
	
	private String AssClientName;
	
	/**
	 * Both are doubles with no unit or range check, so the setters accept negative values and NaN.
	 */
	private double AssDistance;
	private double AssDurTime;
	
	/**
	 * The Req group: nine Strings and numbers plus one Date, each independent of the Ass fields
	 * above.
	 */
	private String ReqType;
	private String ReqCurrID;
	private String ReqPrevID;
	private String ReqStatus;
	private String ReqCustAddr;
	private String ReqVehicleTypeID;
	/**
	 * The name is spelled "Minues", and the getter and setter keep that spelling, so callers must
	 * use getReqWaitingMinues and setReqWaitingMinues.
	 */
	private int    ReqWaitingMinues;
	private String ReqCustID;
	private double ReqLat;
	private double ReqLong;
	/**
	 * Date is mutable and neither accessor copies it, so the object shares the instance it was
	 * given.
	 */
	private Date   ReqCurrTime;
	
	
	public String getAssVehicleTypeDesc() {
		return AssVehicleTypeDesc;
	}
	public void setAssVehicleTypeDesc(String assVehicleTypeDesc) {
		AssVehicleTypeDesc = assVehicleTypeDesc;
	}
	public String getAssVehicleTypeID() {
		return AssVehicleTypeID;
	}
	public void setAssVehicleTypeID(String assVehicleTypeID) {
		AssVehicleTypeID = assVehicleTypeID;
	}
	public String getAssVehicleDesc() {
		return AssVehicleDesc;
	}
	public void setAssVehicleDesc(String assVehicleDesc) {
		AssVehicleDesc = assVehicleDesc;
	}
	public String getAssVehicleID() {
		return AssVehicleID;
	}
	public void setAssVehicleID(String assVehicleID) {
		AssVehicleID = assVehicleID;
	}
	public int getAssVehicleMaxPsngr() {
		return AssVehicleMaxPsngr;
	}
	public void setAssVehicleMaxPsngr(int assVehicleMaxPsngr) {
		AssVehicleMaxPsngr = assVehicleMaxPsngr;
	}
	public String getAssChauffAddr() {
		return AssChauffAddr;
	}
	public void setAssChauffAddr(String assChauffAddr) {
		AssChauffAddr = assChauffAddr;
	}
	public String getAssChauffID() {
		return AssChauffID;
	}
	public void setAssChauffID(String assChauffID) {
		AssChauffID = assChauffID;
	}
	public double getAssChauffLat() {
		return AssChauffLat;
	}
	public void setAssChauffLat(double assChauffLat) {
		AssChauffLat = assChauffLat;
	}
	public double getAssChauffLong() {
		return AssChauffLong;
	}
	public void setAssChauffLong(double assChauffLong) {
		AssChauffLong = assChauffLong;
	}
	public String getAssChauffName() {
		return AssChauffName;
	}
	public void setAssChauffName(String assChauffName) {
		AssChauffName = assChauffName;
	}
	public String getAssClientName() {
		return AssClientName;
	}
	public void setAssClientName(String assClientName) {
		AssClientName = assClientName;
	}
	public double getAssDistance() {
		return AssDistance;
	}
	public void setAssDistance(double assDistance) {
		AssDistance = assDistance;
	}
	public double getAssDurTime() {
		return AssDurTime;
	}
	public void setAssDurTime(double assDurTime) {
		AssDurTime = assDurTime;
	}
	public String getReqType() {
		return ReqType;
	}
	public void setReqType(String reqType) {
		ReqType = reqType;
	}
	public String getReqCurrID() {
		return ReqCurrID;
	}
	public void setReqCurrID(String reqCurrID) {
		ReqCurrID = reqCurrID;
	}
	public String getReqPrevID() {
		return ReqPrevID;
	}
	public void setReqPrevID(String reqPrevID) {
		ReqPrevID = reqPrevID;
	}
	public String getReqStatus() {
		return ReqStatus;
	}
	public void setReqStatus(String reqStatus) {
		ReqStatus = reqStatus;
	}
	public String getReqCustAddr() {
		return ReqCustAddr;
	}
	public void setReqCustAddr(String reqCustAddr) {
		ReqCustAddr = reqCustAddr;
	}
	public String getReqVehicleTypeID() {
		return ReqVehicleTypeID;
	}
	public void setReqVehicleTypeID(String reqVehicleTypeID) {
		ReqVehicleTypeID = reqVehicleTypeID;
	}
	public int getReqWaitingMinues() {
		return ReqWaitingMinues;
	}
	public void setReqWaitingMinues(int reqWaitingMinues) {
		ReqWaitingMinues = reqWaitingMinues;
	}
	public String getReqCustID() {
		return ReqCustID;
	}
	public void setReqCustID(String reqCustID) {
		ReqCustID = reqCustID;
	}
	public double getReqLat() {
		return ReqLat;
	}
	public void setReqLat(double reqLat) {
		ReqLat = reqLat;
	}
	public double getReqLong() {
		return ReqLong;
	}
	public void setReqLong(double reqLong) {
		ReqLong = reqLong;
	}
	/**
	 * Returns the stored Date reference itself, so a caller who changes that Date also changes
	 * this object's value.
	 */
	public Date getReqCurrTime() {
		return ReqCurrTime;
	}
	/**
	 * Stores the caller's Date reference as given. Later changes the caller makes to that Date
	 * show through getReqCurrTime, and null is accepted.
	 */
	public void setReqCurrTime(Date reqCurrTime) {
		ReqCurrTime = reqCurrTime;
	}

}
