/*
 * Adds a selection marker, edit and delete permissions, a group name, and new and default markers
 * to the record inherited from BS_PaymentHistory, each kept in its own field with a plain getter
 * and setter. ID starts at -1, the Strings start empty and the flags start at 0 or false.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class PaymentHistory extends BS_PaymentHistory implements Serializable {
	private static final long serialVersionUID = 1;

	public void setSelected(int isSelected) {
		Selected = isSelected;
	}

	public int getSelected() {
		return Selected;
	}

	/**
	 * Returns the constant 0 whatever the object's state.
	 */
	public int describeContents() {
		return 0;
	}

	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}

	public String getCustomerID() {
		return CustomerID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getUserID() {
		return UserID;
	}

	public void setID(int id) {
		ID = id;
	}

	public int getID() {
		return ID;
	}
	/**
	 * CanEdit is an int stored as given, while CanDelete is a boolean, so the two permissions are
	 * set through different types.
	 */
	public void setCanEdit(int isEdit) {
		CanEdit = isEdit;
	}

	public int getCanEdit() {
		return CanEdit;
	}
	private int ID = -1;
	private String CustomerID = "";
	private String UserID = "";
	private int Selected = 0;
	private int CanEdit = 0;
	private String GroupName = "";
	private boolean CanDelete = false;
	private boolean isNew = false;
	private boolean isDefaultSetting = false;


	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public boolean isCanDelete() {
		return CanDelete;
	}

	public void setCanDelete(boolean canDelete) {
		CanDelete = canDelete;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
	public boolean isDefaultSetting() {
		return isDefaultSetting;
	}

	public void setDefaultSetting(boolean isDefaultSetting) {
		this.isDefaultSetting = isDefaultSetting;
	}
	
}
