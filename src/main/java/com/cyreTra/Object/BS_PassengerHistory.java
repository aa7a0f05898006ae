package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A list row for a customer: names, contact strings, a VIP flag, a position and two selection
 * flags. It can pass between Android components as a Parcel. writeToParcel flattens the fields in
 * a fixed order, and the Parcel constructor, used by CREATOR, reads them back in that same order
 * through readFromParcel. Any field added or moved must change both methods in the same position,
 * or every later value is read into the wrong field.
 */
public class BS_PassengerHistory implements Parcelable {
	private String CustomerID;
	private String First_Name;
	private String Last_Name;
    private String Contactname;
    private String Company;
    private String Mobilephone;
    private String WorkPhone;
    private String Phone;
    private String Email;
	private boolean isVIP;
	private int Pos;
	private boolean isSelected;
	private boolean isSelectedDelete;
	
	/**
	 * All nine Strings start empty and all three flags start false, so a default row never yields
	 * null from its getters.
	 */
	public BS_PassengerHistory()
	{
		CustomerID = "";
		First_Name = "";
		Last_Name = "";
		Contactname = "";
		Company = "";
		Mobilephone = "";
		WorkPhone = "";
		Phone = "";
		Email = "";
		isVIP = false;
		// -1 means the row has no list position yet.
		Pos = -1;
		isSelected = false;
		isSelectedDelete = false;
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

	public boolean isSelectedDelete() {
		return isSelectedDelete;
	}

	public void setSelectedDelete(boolean isSelectedDelete) {
		this.isSelectedDelete = isSelectedDelete;
	}

	public String getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}
	
	public String getLast_Name() {
		return Last_Name;
	}

	public void setLast_Name(String last_Name) {
		Last_Name = last_Name;
	}

	public String getContactname() {
		return Contactname;
	}

	public void setContactname(String contactname) {
		Contactname = contactname;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String company) {
		Company = company;
	}
	
	public String getMobilephone() {
		return Mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		Mobilephone = mobilephone;
	}

	public String getWorkPhone() {
		return WorkPhone;
	}

	public void setWorkPhone(String workPhone) {
		WorkPhone = workPhone;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}
	
	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}
	
	public String getFirst_Name() {
		return First_Name;
	}

	public void setFirst_Name(String first_Name) {
		First_Name = first_Name;
	}

	public boolean isVIP() {
		return isVIP;
	}

	public void setVIP(boolean isVIP) {
		this.isVIP = isVIP;
	}

	/**
	 * 0 tells Android the parcel holds no file descriptors or other special objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes Strings and one int in a fixed order; readFromParcel must consume them in exactly
	 * this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(CustomerID);
		dest.writeString(First_Name);
		dest.writeString(Last_Name);
	    dest.writeString(Contactname);
	    dest.writeString(Company);
	    dest.writeString(Mobilephone);
	    dest.writeString(WorkPhone);
	    dest.writeString(Phone);
	    dest.writeString(Email);
		// Booleans are written as the text "TRUE" or "FALSE" rather than as numbers, and
		// readFromParcel decodes them by the same text.
		dest.writeString(isVIP?"TRUE":"FALSE");
		// Pos is the only int, written between the VIP flag and the two selection flags; reading
		// it with readString would break the sequence.
		dest.writeInt(Pos);
		dest.writeString(isSelected?"TRUE":"FALSE");
		dest.writeString(isSelectedDelete?"TRUE":"FALSE");
	}
	
	/**
	 * Mirrors writeToParcel field by field, so the order of these reads is fixed by the order of
	 * those writes.
	 */
	private void readFromParcel(Parcel in){
		CustomerID = in.readString();
		First_Name = in.readString();
		Last_Name = in.readString();
	    Contactname = in.readString();
	    Company = in.readString();
	    Mobilephone = in.readString();
	    WorkPhone = in.readString();
	    Phone = in.readString();
	    Email = in.readString();
		// Upper-casing first means "true" or "True" also map to true, and any other text maps to
		// false. A null string here would throw, but writeToParcel always writes one of the two
		// literals.
		isVIP = in.readString().toUpperCase().equals("TRUE") ? true : false;
		Pos = in.readInt();
		isSelected = in.readString().toUpperCase().equals("TRUE") ? true : false;
		isSelectedDelete = in.readString().toUpperCase().equals("TRUE") ? true : false;
	}
	
	/**
	 * Restores a row from a Parcel produced by writeToParcel; the parcel must be positioned at the
	 * first field written.
	 */
	public BS_PassengerHistory(Parcel in){
		readFromParcel(in);
	}
	
	/**
	 * Android looks up a public static field named CREATOR to rebuild Parcelable objects, so both
	 * its name and its static modifier must stay.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator(){
		@Override
		public BS_PassengerHistory createFromParcel(Parcel in){
			return new BS_PassengerHistory(in);
		}
		
		@Override
		public BS_PassengerHistory[] newArray(int size){
			return new BS_PassengerHistory[size];
		}
	};
}
