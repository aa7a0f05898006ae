/*
 * Holds one passenger's profile for a trip: ids and sequence numbers, contact numbers, titles,
 * alert settings and two selection flags, plus an optional photo. Every field starts at 0, false,
 * an empty string or null, and the accessors read or write a single field without checks.
 * Instances can be copied with clone and written with Java serialization, but the photo is
 * transient, so it is not written and a deserialized copy has none.
 */
package com.cyreTra.Object;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PassengerInfo implements Cloneable, Serializable {
	/**
	 * Deserialization does not run the field initializers, so fields missing from the stream come
	 * back as null, 0 or false rather than the defaults below.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * The copy is shallow: it shares the same Bitmap object as the original, so recycling or
	 * editing that image through one affects both, while reassigning any field on one leaves the
	 * other unchanged.
	 */
	public PassengerInfo clone() {
		PassengerInfo shallowcopy;
		try {
			shallowcopy = (PassengerInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			shallowcopy = this;
			System.out.println("Cloning not allowed.");
		}
		return shallowcopy;
	}

	private int ID = 0;
	/**
	 * An int here, while PUDO keeps its trip id as a String, so matching the two needs a
	 * conversion.
	 */
	private int tripID = 0;
	private String Name = "";
	private int CustomerID = 0;
	/**
	 * sequence, PUSequence and DOSequence are three independent ints, and no setter keeps them
	 * consistent with one another.
	 */
	private int sequence = 0;
	private int PUSequence = 0;
	private int DOSequence = 0;
	private String NotesLine = "";
	private String workphone = "";
	private String phone = "";
	private String fax = "";
	private String mobile = "";
	private String FrequentFlyerNumber = "";
	private String email = "";
	/**
	 * autoConfirm, autoReceipt and followup are plain ints stored as given, with no range
	 * enforced.
	 */
	private int autoConfirm = 0;
	private int autoReceipt = 0;
	private String jobTitle = "";
	private String prefixTitle = "";
	private String suffixTitle = "";
	private String Company = "";
	private int followup = 0;

	private String EmailAlertSetup = "";
	private String SMSAlertSetup = "";

	/**
	 * isSelected and isSelectedDelete have separate setters, so marking a passenger with one flag
	 * leaves the other unchanged.
	 */
	private boolean isSelected = false;
	private boolean isSelectedDelete = false;
	/**
	 * Stays null until setPassengerImage is called and is not kept through serialization, so
	 * callers must handle a missing image.
	 */
	private transient Bitmap PassengerImage = null;
	
	public int getID() {
		return ID;
	}

	public int getTripID() {
		return tripID;
	}

	public String getName() {
		return Name;
	}

	public int getCustomerID() {
		return CustomerID;
	}

	public int getSequence() {
		return sequence;
	}

	public int getPUSequence() {
		return PUSequence;
	}

	public int getDOSequence() {
		return DOSequence;
	}

	public String getNotesLine() {
		return NotesLine;
	}

	public String getWorkphone() {
		return workphone;
	}

	public String getPhone() {
		return phone;
	}

	public String getFax() {
		return fax;
	}

	public String getMobile() {
		return mobile;
	}

	public String getFrequentFlyerNumber() {
		return FrequentFlyerNumber;
	}

	public String getEmail() {
		return email;
	}

	public int getAutoConfirm() {
		return autoConfirm;
	}

	public int getAutoReceipt() {
		return autoReceipt;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public String getPrefixTitle() {
		return prefixTitle;
	}

	public String getSuffixTitle() {
		return suffixTitle;
	}

	public String getCompany() {
		return Company;
	}

	public int getFollowup() {
		return followup;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public void setTripID(int tripID) {
		this.tripID = tripID;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public void setCustomerID(int CustomerID) {
		this.CustomerID = CustomerID;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setPUSequence(int PUSequence) {
		this.PUSequence = PUSequence;
	}

	public void setDOSequence(int DOSequence) {
		this.DOSequence = DOSequence;
	}

	public void setNotesLine(String NotesLine) {
		this.NotesLine = NotesLine;
	}

	public void setWorkphone(String workphone) {
		this.workphone = workphone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setFrequentFlyerNumber(String FrequentFlyerNumber) {
		this.FrequentFlyerNumber = FrequentFlyerNumber;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setAutoConfirm(int autoConfirm) {
		this.autoConfirm = autoConfirm;
	}

	public void setAutoReceipt(int autoReceipt) {
		this.autoReceipt = autoReceipt;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public void setPrefixTitle(String prefixTitle) {
		this.prefixTitle = prefixTitle;
	}

	public void setSuffixTitle(String suffixTitle) {
		this.suffixTitle = suffixTitle;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public void setFollowup(int followup) {
		this.followup = followup;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelectedDelete(boolean bSelected) {
		this.isSelectedDelete = bSelected;
	}

	public boolean isSelectedDelete() {
		return isSelectedDelete;
	}

	public String getSMSAlertSetup() {
		return SMSAlertSetup;
	}

	public void setSMSAlertSetup(String sMSAlertSetup) {
		SMSAlertSetup = sMSAlertSetup;
	}

	public String getEmailAlertSetup() {
		return EmailAlertSetup;
	}

	public void setEmailAlertSetup(String emailAlertSetup) {
		EmailAlertSetup = emailAlertSetup;
	}

	public Bitmap getPassengerImage() {
		return PassengerImage;
	}

	public void setPassengerImage(Bitmap passengerImage) {
		PassengerImage = passengerImage;
	}
}
