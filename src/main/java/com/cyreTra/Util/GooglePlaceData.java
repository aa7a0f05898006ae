/*
 * Mutable holder for a place's name, address parts, airport flag, identifier, lookup reference and
 * coordinates, written by setters and read back by getters.
 */
package com.cyreTra.Util;

/**
 * One place found by GooglePlaceUtil or returned as a company place by Parse.CompanyPlaceData.
 * An empty Reference means the place is used as it is, without a detail lookup. Every string
 * starts as "", since callers call equals on the getters.
 */
public class GooglePlaceData {

	/**
	 * Set by GooglePlaceUtil when the result's types list includes airport.
	 */
	private boolean Airport = false;
	private String AirportCode = "";
	private String City = "";
	private String Country = "";
	private String Identifier = "";
	private String PlaceName = "";
	private String Reference = "";
	private String State = "";
	private String StreetName = "";
	private String StreetNumber = "";
	private String ZipCode = "";
	/**
	 * GooglePlaceUtil fills it with the same text as PlaceName.
	 */
	private String Landmark = "";
	/**
	 * Stays 0.0 until set; GooglePlaceUtil also writes 0 when a result carries no geometry
	 * location, so 0,0 also stands for an unknown position.
	 */
	private double Latitude = 0.0;
	private double Longitude = 0.0;

	public boolean isAirport() {
		return Airport;
	}

	public void setAirport(boolean airport) {
		Airport = airport;
	}

	public String getAirportCode() {
		return AirportCode;
	}

	/**
	 * Setters keep whatever they are given, null included; the empty-string start value only holds
	 * until a setter replaces it.
	 */
	public void setAirportCode(String airportCode) {
		AirportCode = airportCode;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public void setIdentifier(String identifier) {
		Identifier = identifier;
	}

	public String getPlaceName() {
		return PlaceName;
	}

	public void setPlaceName(String placeName) {
		PlaceName = placeName;
	}

	public String getReference() {
		return Reference;
	}

	public void setReference(String reference) {
		Reference = reference;
	}

	public String getState() {
		return State;
	}

	/**
	 * GooglePlaceUtil fills it with the region's short name, falling back to the long name when no
	 * short name is present.
	 */
	public void setState(String state) {
		State = state;
	}

	public String getStreetName() {
		return StreetName;
	}

	public void setStreetName(String streetName) {
		StreetName = streetName;
	}

	public String getStreetNumber() {
		return StreetNumber;
	}

	public void setStreetNumber(String streetNumber) {
		StreetNumber = streetNumber;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	public String getLandmark() {
		return Landmark;
	}

	public void setLandmark(String landmark) {
		Landmark = landmark;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}
}
