/*
 * Serializable holder for one drop-off location of a quick trip: street, city, state, zip, phone,
 * a description and a note, plus an integer ID and an integer selection marker. With no
 * constructor of its own, every String starts null and both ints start at 0 until a setter is
 * called, and each getter returns exactly what its setter stored.
 */
package com.cyreTra.Object;

import java.io.Serializable;

/**
 * Object To hold Quick Trip DropOff Locations Detail
 * */

public class quickTripDoLoc implements Serializable {

	private static final long serialVersionUID = 1L;
	private int ID;
	private String pudoNote;
	private String pudoZip;
	private String pudoState;
	private String pudoStreet;
	private String pudoCity;
	private String pudoPhone;
	private String pudoDesc;
	/**
	 * Selection is an int, not a boolean; this class gives no meaning to any value beyond what
	 * callers store.
	 */
	private int Selected;

	public int getID() {
		return ID;
	}

	public String getPudoNote() {
		return pudoNote;
	}

	public String getPudoZip() {
		return pudoZip;
	}

	public String getPudoState() {
		return pudoState;
	}

	public String getPudoStreet() {
		return pudoStreet;
	}

	public String getPudoCity() {
		return pudoCity;
	}

	public String getPudoPhone() {
		return pudoPhone;
	}

	public String getPudoDesc() {
		return pudoDesc;
	}

	public int getSelected() {
		return Selected;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setPudoNote(String pudoNote) {
		this.pudoNote = pudoNote;
	}

	public void setPudoZip(String pudoZip) {
		this.pudoZip = pudoZip;
	}

	public void setPudoState(String pudoState) {
		this.pudoState = pudoState;
	}

	public void setPudoStreet(String pudoStreet) {
		this.pudoStreet = pudoStreet;
	}

	public void setPudoCity(String pudoCity) {
		this.pudoCity = pudoCity;
	}

	public void setPudoPhone(String pudoPhone) {
		this.pudoPhone = pudoPhone;
	}

	public void setPudoDesc(String pudoDesc) {
		this.pudoDesc = pudoDesc;
	}

	public void setSelected(int selected) {
		Selected = selected;
	}

}
