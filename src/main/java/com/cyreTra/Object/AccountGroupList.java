/*
 * Serializable holder for one account group choice: its list position, name, mandatory and
 * PO-required flags kept as ints, and a selection flag for the UI. toString returns only the group
 * name, so any default text rendering of the object shows just that name.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class AccountGroupList implements Serializable{

	private static final long	serialVersionUID	= 1L;
	/**
	 * Starts at -1 until a position is assigned.
	 */
	private int pos = -1;
	private String AccountGroup = "";
	private int Mandatory = 0;
	private int PORequired = 0;
	private boolean isSelected = false;
	
	public String toString() {
		return AccountGroup;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}
	
	public String getAccountGroup() {
		return AccountGroup;
	}

	public void setAccountGroup(String accountGroup) {
		AccountGroup = accountGroup;
	}
	
	public int getMandatory() {
		return Mandatory;
	}

	public void setMandatory(int mandatory) {
		Mandatory = mandatory;
	}

	public int getPORequired() {
		return PORequired;
	}

	public void setPORequired(int pORequired) {
		PORequired = pORequired;
	}

	
	public boolean isSelected() {
		return isSelected;
	}
	
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}


}
