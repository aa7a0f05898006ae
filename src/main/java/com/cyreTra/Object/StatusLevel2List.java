/*
 * Holds an int ID, a description and an int selection value as a Serializable bean. The fixed
 * serialVersionUID keeps serialized copies readable after the class is recompiled.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class StatusLevel2List implements Serializable    
{
	private static final long serialVersionUID = 1L;
	private int ID, Selected;
	private String Description;
	
	public int getID() {
		return ID;
	}
	public String getDescription() {
		return Description;
	}
	public int getSelected() {
		return Selected;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public void setSelected(int selected) {
		Selected = selected;
	}	
}
