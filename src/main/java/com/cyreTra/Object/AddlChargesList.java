/*
 * Serializable, cloneable holder for one additional charge line. It keeps its amounts, units and
 * keys as strings exactly as given, so no numeric parsing or rounding happens here. Separate flags
 * track selection and selection for delete.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class AddlChargesList implements Cloneable, Serializable{

	private static final long	serialVersionUID	= 1L;
	
	/**
	 * Starts at -1 until an id is assigned.
	 */
	private int ID = -1;
	private boolean isSelected = false;
	private boolean isSelectedDelete = false;
	private String Description = "";
	private String ApprovedBy = "";
	private String Amount = "";
	private String TotalAmount = "";
	private String ResChargesKey = "";
	private String Units = "";
	private String ChargeInd = "";
	
	@Override
	public AddlChargesList clone() {
		AddlChargesList acl = null;
	    try {
	          acl = (AddlChargesList) super.clone();
	    } catch (CloneNotSupportedException ex) {
	          System.out.println("Cloning not allowed.");
	          acl = this;
	    }
	    return acl;
	}
	
	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}
	

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}


	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	
	public String getApprovedBy() {
		return ApprovedBy;
	}
	
	public void setApprovedBy(String approvedBy) {
		ApprovedBy = approvedBy;
	}
	
	public String getAmount() {
		return Amount;
	}
	
	public void setAmount(String amount) {
		Amount = amount;
	}
	
	public String getTotalAmount() {
		return TotalAmount;
	}
	
	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}
	
	public String getResChargesKey() {
		return ResChargesKey;
	}
	
	public void setResChargesKey(String resChargesKey) {
		ResChargesKey = resChargesKey;
	}
	
	public String getUnits() {
		return Units;
	}

	public void setUnits(String units) {
		Units = units;
	}
	
	public String getChargeInd() {
		return ChargeInd;
	}

	public void setChargeInd(String chargeInd) {
		ChargeInd = chargeInd;
	}
	
	
	public boolean isSelectedDelete() {
		return isSelectedDelete;
	}
	public void setSelectedDelete(boolean isSelectedDelete) {
		this.isSelectedDelete = isSelectedDelete;
	}
}
