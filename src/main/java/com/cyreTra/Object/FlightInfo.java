package com.cyreTra.Object;

/**
 * Holder for one flight entry. The constructor sets every field: the numbers start at 0, Surl and
 * AirlineInfo start empty instead of null, and isSelected starts false.
 */
public class FlightInfo {
	private int ID,Pos,Sequence;
	private String Surl,AirlineInfo;
	private boolean isSelected;

	public FlightInfo() {
		super();
		// The defaults go through the setters, so anything a setter does also applies to the
		// initial values.
		this.setID(0);
		this.setSequence(0);
		this.setSurl("");
		this.setAirlineInfo("");
		this.setPos(0);
		this.isSelected = false;
	}
	
	/**
	 * @param surl the surl to set
	 */
	public void setSurl(String surl) {
		this.Surl = surl;
	}

	/**
	 * @return the surl
	 */
	public String getSurl() {
		return Surl;
	}

	/**
	 * @param airlineInfo the airlineInfo to set
	 */
	public void setAirlineInfo(String airlineInfo) {
		this.AirlineInfo = airlineInfo;
	}

	/**
	 * @return the airlineInfo
	 */
	public String getAirlineInfo() {
		return AirlineInfo;
	}

	/**
	 * @param iD the iD to set
	 */
	public void setID(int iD) {
		this.ID = iD;
	}

	/**
	 * @return the iD
	 */
	public int getID() {
		return ID;
	}

	/**
	 * @param pos the pos to set
	 */
	public void setPos(int pos) {
		this.Pos = pos;
	}

	/**
	 * @return the pos
	 */
	public int getPos() {
		return Pos;
	}

	/**
	 * @param sequence the sequence to set
	 */
	public void setSequence(int sequence) {
		this.Sequence = sequence;
	}

	/**
	 * @return the sequence
	 */
	public int getSequence() {
		return Sequence;
	}

	/**
	 * @return the isSelected
	 */
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param isSelected the isSelected to set
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
