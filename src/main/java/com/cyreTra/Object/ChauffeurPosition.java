/*
 * Carries a position snapshot for a chauffeur and a vehicle: coordinates, addresses, a timestamp,
 * a status, pickup and dropoff descriptions, an image number and the booker's customer ID. The two
 * position setters take a "lat,lng" string, store a cleaned copy and parse it into the matching
 * latitude and longitude doubles. Those doubles can also be set directly, and they stay at 0.0
 * until a parse or a direct set writes them.
 */
package com.cyreTra.Object;

public class ChauffeurPosition {
	private double Latitude_Chauffeur;
	private double Longitude_Chauffeur;
	private double Latitude_Vehicle;
	private double Longitude_Vehicle;
	private String Chauffeur_Position;
	private String Vehicle_Position;
	private String Chauffeur_Address;
	private String Vehicle_Address;
	private String LatLongTimeStamp;
	private String StatusDescription;
	private String PickupDesc;
	private String DropoffDesc;
	private int iPadImage;
	private String BookerCustomerID;
	
	public String getChauffeur_Position() {
		return Chauffeur_Position;
	}
	/**
	 * Strips every "null" substring and every space before parsing, so " 40.1, -73.2 " becomes
	 * "40.1,-73.2" and yields latitude 40.1 and longitude -73.2. "null,null" becomes ",", and an
	 * empty result or a lone comma leaves the coordinates unchanged. Because split uses limit -1,
	 * "40.1," keeps an empty second part and is also skipped. A string with no comma, or with
	 * non-numeric text, throws instead.
	 */
	public void setChauffeur_Position(String chauffeur_Position) {
		Chauffeur_Position = chauffeur_Position.replace("null", "").replace(" ", "");
		if(!Chauffeur_Position.equals(",") && !Chauffeur_Position.equals("")){
			String[] Array = Chauffeur_Position.split(",", -1);
			if(!Array[0].equals("") && !Array[1].equals("")){
				Latitude_Chauffeur = Double.valueOf(Array[0]);
				Longitude_Chauffeur = Double.valueOf(Array[1]);
			}
		}
	}
	
	public String getVehicle_Position() {
		return Vehicle_Position;
	}
	/**
	 * Uses the same cleaning and parsing as the chauffeur setter but writes the vehicle latitude
	 * and longitude.
	 */
	public void setVehicle_Position(String vehicle_Position) {
		Vehicle_Position = vehicle_Position.replace("null", "").replace(" ", "");
		if(!Vehicle_Position.equals(",") && !Vehicle_Position.equals("")){
			String[] Array = Vehicle_Position.split(",", -1);
			if(!Array[0].equals("") && !Array[1].equals("")){
				Latitude_Vehicle = Double.valueOf(Array[0]);
				Longitude_Vehicle = Double.valueOf(Array[1]);
			}
		}
	}
	public double getLatitude_Chauffeur() {
		return Latitude_Chauffeur;
	}
	public void setLatitude_Chauffeur(double latitude_Chauffeur) {
		Latitude_Chauffeur = latitude_Chauffeur;
	}
	public double getLongitude_Chauffeur() {
		return Longitude_Chauffeur;
	}
	public void setLongitude_Chauffeur(double longitude_Chauffeur) {
		Longitude_Chauffeur = longitude_Chauffeur;
	}
	public double getLatitude_Vehicle() {
		return Latitude_Vehicle;
	}
	public void setLatitude_Vehicle(double latitude_Vehicle) {
		Latitude_Vehicle = latitude_Vehicle;
	}
	public double getLongitude_Vehicle() {
		return Longitude_Vehicle;
	}
	public void setLongitude_Vehicle(double longitude_Vehicle) {
		Longitude_Vehicle = longitude_Vehicle;
	}
	public String getLatLongTimeStamp() {
		return LatLongTimeStamp;
	}
	public void setLatLongTimeStamp(String latLongTimeStamp) {
		LatLongTimeStamp = latLongTimeStamp;
	}
	public String getStatusDescription() {
		return StatusDescription;
	}
	public void setStatusDescription(String statusDescription) {
		StatusDescription = statusDescription;
	}
	public String getPickupDesc() {
		return PickupDesc;
	}
	public void setPickupDesc(String pickupDesc) {
		PickupDesc = pickupDesc;
	}
	public String getDropoffDesc() {
		return DropoffDesc;
	}
	public void setDropoffDesc(String dropoffDesc) {
		DropoffDesc = dropoffDesc;
	}
	public String getChauffeur_Address() {
		return Chauffeur_Address;
	}
	public void setChauffeur_Address(String chauffeur_Address) {
		Chauffeur_Address = chauffeur_Address;
	}
	public String getVehicle_Address() {
		return Vehicle_Address;
	}
	public void setVehicle_Address(String vehicle_Address) {
		Vehicle_Address = vehicle_Address;
	}
	public int getiPadImage() {
		return iPadImage;
	}
	public void setiPadImage(int iPadImage) {
		this.iPadImage = iPadImage;
	}
	public String getBookerCustomerID() {
		return BookerCustomerID;
	}
	public void setBookerCustomerID(String bookerCustomerID) {
		BookerCustomerID = bookerCustomerID;
	}
}
