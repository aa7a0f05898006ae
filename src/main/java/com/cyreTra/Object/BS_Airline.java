/*
 * A list entry with a code, a name, a phone, a flag, a list position and a selection state. The
 * constructor starts every String as empty rather than null, and toString joins the code and the
 * name for display.
 */
package com.cyreTra.Object;

public class BS_Airline{
	private String AirLineCode;
	private String AirLineName;
	private String Phone;
	private boolean FrequentFlyer;
	private int Pos;
	private boolean isSelected;
	
	/**
	 * Empty Strings mean toString and the getters never produce null for a freshly built object.
	 */
	public BS_Airline()
	{
		AirLineCode = "";
		AirLineName = "";
		Phone = "";
		FrequentFlyer = false;
		// -1 marks an entry not yet placed at any list position, because valid indexes start at 0.
		Pos = -1;
		isSelected = false;
	}
	
	/**
	 * Produces the code, a spaced hyphen and then the name. For example, code "XX" and name
	 * "Sample" give "XX - Sample", and a fresh object gives " - ".
	 */
	public String toString()
	{
		return AirLineCode+" - "+AirLineName;
	}
	
	public String getAirLineCode() {
		return AirLineCode;
	}
	public void setAirLineCode(String airLineCode) {
		AirLineCode = airLineCode;
	}
	public String getAirLineName() {
		return AirLineName;
	}
	public void setAirLineName(String airLineName) {
		AirLineName = airLineName;
	}
	
	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public boolean isFrequentFlyer() {
		return FrequentFlyer;
	}
	public void setFrequentFlyer(boolean frequentFlyer) {
		FrequentFlyer = frequentFlyer;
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
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
