/*
 * A plain record with text, numbers and flags, plus a position and selection state for use in
 * lists. The constructor starts all seven Strings as empty rather than null, the numbers at 0 or
 * -1, and all flags false. toString shows only the code and the name.
 */
package com.cyreTra.Object;

public class BS_Airport {
	private String TitleName;
	private String AirportCd;
	private String Name;
	private String City;
	private String State;
	private String Country;
	private int LocationID;
	private String Notes;
	private String Terminal;
	private String Meet_Greet;
	private boolean isInternationalAirport;
	private double timeZone;
	private int Pos;
	private boolean isSelected;
	private boolean SeeNotesWebVisibility;
	
	/**
	 * Every String starts empty, so the getters and toString avoid null until a setter stores
	 * null.
	 */
	public BS_Airport()
	{
		TitleName = "";
		AirportCd = "";
		Name = "";
		City = "";
		State = "";
		Country = "";

		// 0 is the value used until setLocationID runs; nothing here checks the range.
		LocationID = 0;
		Notes = "";
		Terminal = "";
		Meet_Greet = "";
		isInternationalAirport = false;
		// Held as a double, so a fractional value such as 5.5 is kept exactly as set.
		timeZone = 0;
		// -1 means no position has been assigned yet; real list indexes start at 0.
		Pos = -1;
		isSelected = false;
		SeeNotesWebVisibility = false;
	}
	
	/**
	 * Joins the code and the name with " - ". For example, AirportCd "AAA" and Name "Sample" give
	 * "AAA - Sample", and a new object gives " - ".
	 */
	public String toString()
	{
		return AirportCd+" - "+Name;
	}
	
	public String getTitleName() {
		return TitleName;
	}
	public void setTitleName(String titleName) {
		TitleName = titleName;
	}
	public String getAirportCd() {
		return AirportCd;
	}
	public void setAirportCd(String airportCd) {
		AirportCd = airportCd;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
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
	public String getCountry() {
		return Country;
	}
	public void setCountry(String country) {
		Country = country;
	}
	public int getLocationID() {
		return LocationID;
	}
	public void setLocationID(int locationID) {
		LocationID = locationID;
	}
	public String getNotes() {
		return Notes;
	}
	public void setNotes(String notes) {
		Notes = notes;
	}
	
	public String getTerminal() {
		return Terminal;
	}

	public void setTerminal(String terminal) {
		Terminal = terminal;
	}

	public String getMeet_Greet() {
		return Meet_Greet;
	}
	public void setMeet_Greet(String meet_Greet) {
		Meet_Greet = meet_Greet;
	}
	public boolean isInternationalAirport() {
		return isInternationalAirport;
	}
	/**
	 * The parameter shares the field's name, so the this. qualifier is needed; without it the
	 * assignment would change only the parameter.
	 */
	public void setInternationalAirport(boolean isInternationalAirport) {
		this.isInternationalAirport = isInternationalAirport;
	}
	public double getTimeZone() {
		return timeZone;
	}
	public void setTimeZone(double timeZone) {
		this.timeZone = timeZone;
	}
	public int getPos() {
		return Pos;
	}
	public void setPos(int pos) {
		Pos = pos;
	}
	public boolean isSelected() {
		return isSelected;
	}
	/**
	 * this. is required for the same reason: the parameter shadows the field.
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public boolean isSeeNotesWebVisibility() {
		return SeeNotesWebVisibility;
	}
	public void setSeeNotesWebVisibility(boolean seeNotesWebVisibility) {
		SeeNotesWebVisibility = seeNotesWebVisibility;
	}

}
