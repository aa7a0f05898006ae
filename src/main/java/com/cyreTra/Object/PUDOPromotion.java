/*
 * Stores one promotion address as text fields plus an integer sequence. No setter checks its
 * value, so any string, null included, is stored and returned as given. Every string starts as ""
 * and Sequence starts at 0.
 */
package com.cyreTra.Object;

import java.io.Serializable;

/**
 * One address of a promotion (Parse.java). AddressType is "P", "S" or "D". Serializable, because
 * Promotion holds a list of these and is part of the saved reservation state.
 */
public class PUDOPromotion implements Serializable {
	/**
	 * Java deserialization does not run the field initializers of a Serializable class whose
	 * superclass is Object. So a field that is missing from a stored stream comes back as null or
	 * 0, not as "".
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * An int here, so a caller that reads the sequence as text must convert it before calling
	 * setSequence.
	 */
	private int Sequence = 0;
	private String PromotionCode = "";
	/**
	 * Taken as given; no setter checks it against the allowed letters.
	 */
	private String AddressType = "";
	private String Landmark = "";
	private String Street = "";
	private String City = "";
	private String State = "";
	private String Zip = "";
	private String Telephone = "";
	private String AirportCD = "";
	private String Country = "";
	private String ArrOrDep = "";

	public int getSequence() {
		return Sequence;
	}

	public void setSequence(int sequence) {
		Sequence = sequence;
	}

	public void setPromotionCode(String promotionCode) {
		PromotionCode = promotionCode;
	}

	public String getAddressType() {
		return AddressType;
	}

	public void setAddressType(String addressType) {
		AddressType = addressType;
	}

	public String getLandmark() {
		return Landmark;
	}

	public void setLandmark(String landmark) {
		Landmark = landmark;
	}

	public String getStreet() {
		return Street;
	}

	public void setStreet(String street) {
		Street = street;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getZip() {
		return Zip;
	}

	public void setZip(String zip) {
		Zip = zip;
	}

	public String getTelephone() {
		return Telephone;
	}

	public void setTelephone(String telephone) {
		Telephone = telephone;
	}

	public String getAirportCD() {
		return AirportCD;
	}

	public void setAirportCD(String airportCD) {
		AirportCD = airportCD;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public void setArrOrDep(String arrOrDep) {
		ArrOrDep = arrOrDep;
	}
}
