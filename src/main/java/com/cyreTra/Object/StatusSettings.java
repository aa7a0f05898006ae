/*
 * Holds one status setting as a Serializable bean: an int ID and selection value plus string key,
 * description, status and visibility fields. None of these has a default, so unset strings are
 * null, and StatusKey here is a String, unlike the int in TripStatusList. The fixed
 * serialVersionUID keeps stored copies readable after recompiling.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class StatusSettings implements Serializable    
{
	private static final long serialVersionUID = 1L;
	private int ID, Selected;
	private String StatusKey;
	private String StatusDescription;
	private String Status;
	private String StatusVisible;
	
	public int getID() {
		return ID;
	}
	public String getStatusKey() {
		return StatusKey;
	}
	public String getStatusDescription() {
		return StatusDescription;
	}
	public String getStatus() {
		return Status;
	}
	public String getStatusVisible() {
		return StatusVisible;
	}
	public int getSelected() {
		return Selected;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public void setStatusKey(String statusKey) {
		StatusKey = statusKey;
	}
	public void setStatusDescription(String statusDescription) {
		StatusDescription = statusDescription;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public void setStatusVisible(String statusVisible) {
		StatusVisible = statusVisible;
	}
	public void setSelected(int selected) {
		Selected = selected;
	}	
}
