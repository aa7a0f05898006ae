/*
 * Holds one trip status as a Serializable bean: an int ID and StatusKey, a description, background
 * and foreground colour strings, and an int selection value. Strings stay null until set, and the
 * fixed serialVersionUID keeps serialized copies compatible when the class is rebuilt.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class TripStatusList implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int ID, StatusKey;;
	private String StatusDescription, BackColor, ForeColor;
	private int Selected;
	
	public int getID() {
		return ID;
	}
	public int getStatusKey() {
		return StatusKey;
	}
	public String getStatusDescription() {
		return StatusDescription;
	}
	public String getBackColor() {
		return BackColor;
	}
	public String getForeColor() {
		return ForeColor;
	}
	public int getSelected() {
		return Selected;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public void setStatusKey(int statusKey) {
		StatusKey = statusKey;
	}
	public void setStatusDescription(String statusDescription) {
		StatusDescription = statusDescription;
	}
	public void setBackColor(String backColor) {
		BackColor = backColor;
	}
	public void setForeColor(String foreColor) {
		ForeColor = foreColor;
	}
	public void setSelected(int selected) {
		Selected = selected;
	}
	
}
