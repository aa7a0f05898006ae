/*
 * Serializable account record that holds a customer's contact details, address, login fields,
 * notes, three integer auto-send settings and two history lists. Each setter stores its argument
 * as given, with no checks, and each getter returns the stored value. The only logic is cloneList,
 * which copies a list passed in and does not touch this profile's own lists. Because the lists are
 * handed out and taken in by reference, code outside the class shares them with the profile.
 */
package com.cyreTra.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class Profile implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Declared without an initializer, so it starts at the int default of 0 before the constructor
	 * also sets it to 0.
	 */
	private int PassengerPicture;
	/**
	 * The three auto-send values are plain ints with no range check, so any value passed to their
	 * setters is stored and returned unchanged.
	 */
	private int AutoSendConf = 0;//int = 0,
	private int AutoSendReceipt = 0;//int = 0,
	private int AutoSendCancel = 0;//int = 0,
	/**
	 * String fields start as "" so getters return an empty string, not null, on a new profile; a
	 * setter given null stores null.
	 */
	private String Email = "";//string,
	private String HomePhone = "";//string,
	private String Fax = "";//string,
	private String WorkPhone = "";//string,
	private String Ext = "";//string,
	private String MobilePhone = "";//string,
	private String Street = "";//string,
	private String Apt = "";//string,
	private String Address2 = "";//string,
	private String City = "";//string,
	private String State = "";//string,
	private String Zip = "";//string,
	private String Country = "";//string,
	private String CompanyName = "";//string,
	private String FistName = "";//string,
	private String LastName = "";//string,
	private boolean AsPassenger = false;
	private String JobTitle = "";//string,
	private String ContactName = "";//string,


	private  String UserName = "";//string,
	private String Password = "";
	private String Hint = "";
	private String Howdidyouhearaboutus = "";
	private String Note = "";//string,
	private String AutoInsertNote = "";//string,

	/**
	 * Both lists start empty and stay non-null unless a setter is given null.
	 */
	private  ArrayList<PaymentHistory> arrPaymentHistory = new ArrayList<PaymentHistory>();
	private  ArrayList<AddressHistory> arrAddressHistory = new ArrayList<AddressHistory>(); 


	/**
	 * Goes through the setter rather than assigning the field, so any logic later added to
	 * setPassengerPicture also runs on construction.
	 */
	public Profile(){
		setPassengerPicture(0);
	}

	public void setEmail(String Email){
		this.Email = Email;
	}
	public String getEmail(){
		return this.Email;
	}

	public void setHomePhone(String HomePhone){
		this.HomePhone = HomePhone;
	}
	public String getHomePhone(){
		return this.HomePhone;
	}

	public void setFax(String Fax){
		this.Fax = Fax;
	}
	public String getFax(){
		return this.Fax;
	}

	public void setWorkPhone(String WorkPhone){
		this.WorkPhone = WorkPhone;
	}
	public String getWorkPhone(){
		return this.WorkPhone;
	}

	public void setExt(String Ext){
		this.Ext = Ext;
	}
	public String getExt(){
		return this.Ext;
	}
	
	public void setMobilePhone(String MobilePhone){
		this.MobilePhone = MobilePhone;
	}
	public String getMobilePhone(){
		return this.MobilePhone;
	}

	public void setStreet(String Street){
		this.Street = Street;
	}
	public String getStreet(){
		return this.Street;
	}

	public void setApt(String Apt){
		this.Apt = Apt;
	}
	public String getApt(){
		return this.Apt;
	}

	public void setAddress2(String Address2){
		this.Address2 = Address2;
	}
	public String getAddress2(){
		return this.Address2;
	}

	public void setCity(String City){
		this.City = City;
	}
	public String getCity(){
		return this.City;
	}

	public void setState(String State){
		this.State = State;
	}
	public String getState(){
		return this.State;
	}

	public void setZip(String Zip){
		this.Zip = Zip;
	}
	public String getZip(){
		return this.Zip;
	}

	public void setCountry(String Country){
		this.Country = Country;
	}
	public String getCountry(){
		return this.Country;
	}

	public void setCompanyName(String CompanyName){
		this.CompanyName = CompanyName;
	}
	public String getCompanyName(){
		return this.CompanyName;
	}

	public void setFistName(String FistName){
		this.FistName = FistName;
	}
	public String getFistName(){
		return this.FistName;
	}

	public void setLastName(String LastName){
		this.LastName = LastName;
	}
	public String getLastName(){
		return this.LastName;
	}

	public void setJobTitle(String JobTitle){
		this.JobTitle = JobTitle;
	}
	public String getJobTitle(){
		return this.JobTitle;
	}

	public void setUserName(String UserName){
		this.UserName = UserName;
	}
	public String getUserName(){
		return this.UserName;
	}



	public void setHowdidyouhearaboutus(String Howdidyouhearaboutus){
		this.Howdidyouhearaboutus = Howdidyouhearaboutus;
	}
	public String getHowdidyouhearaboutus (){
		return this.Howdidyouhearaboutus ;
	}

	
	public void setPassword(String Password){
		this.Password = Password;
	}
	public String getPassword(){
		return this.Password;
	}

	public void setHint(String Hint){
		this.Hint = Hint;
	}
	public String getHint(){
		return this.Hint;
	}

	public void setNote(String Note){
		this.Note = Note;
	}
	public String getNote(){
		return this.Note;
	}

	public void setAutoInsertNote(String AutoInsertNote){
		this.AutoInsertNote = AutoInsertNote;
	}
	public String getAutoInsertNote(){
		return this.AutoInsertNote;
	}

	public int getAutoSendConf(){
		return this.AutoSendConf;
	}
	public void setAutoSendConf(int t){
		this.AutoSendConf = t;
	}

	
	public int getAutoSendReceipt(){
		return this.AutoSendReceipt;
	}

	public void setAutoSendReceipt(int t){
		this.AutoSendReceipt = t;
	}

	

	public int getAutoSendCancel(){
		return this.AutoSendCancel;
	}
	public void setAutoSendCancel(int t){
		this.AutoSendCancel = t;
	}
	

	public boolean isAsPassenger() {
		return AsPassenger;
	}
	public void setAsPassenger(boolean asPassenger) {
		AsPassenger = asPassenger;
	}
	// Deep copy of the list: each item is cloned; items that fail to clone are skipped
	public ArrayList<AddressHistory> cloneList(ArrayList<AddressHistory> list) 
	{
		// Sizes the new list from the input; a null list throws NullPointerException here. For
		// example, three items where one clone fails give a two-item list and one printed stack
		// trace.
		ArrayList<AddressHistory> clone = new ArrayList<AddressHistory>(list.size());
		for(AddressHistory item: list) 
		{
			try {
				// What the copy contains depends on AddressHistory.clone(); the cast assumes that
				// clone() returns an AddressHistory.
				clone.add((AddressHistory)  item.clone());
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return clone;
	}

	/**
	 * Returns the live list, so items a caller adds or removes change this profile directly.
	 */
	public ArrayList<AddressHistory> getArrAddressHistory() {
		return arrAddressHistory;
	}
	/**
	 * Keeps the caller's list object itself, so later changes to that list show up in the profile.
	 */
	public void setArrAddressHistory(ArrayList<AddressHistory> arrAddressHistory) {
		this.arrAddressHistory = arrAddressHistory;
	}
	public ArrayList<PaymentHistory> getArrPaymentHistory() {
		return arrPaymentHistory;
	}
	public void setArrPaymentHistory(ArrayList<PaymentHistory> arrPaymentHistory) {
		this.arrPaymentHistory = arrPaymentHistory;
	}
	public int getPassengerPicture() {
		return PassengerPicture;
	}
	public void setPassengerPicture(int passengerPicture) {
		PassengerPicture = passengerPicture;
	}
	public String getContactName() {
		return ContactName;
	}
	public void setContactName(String contactName) {
		ContactName = contactName;
	}
	public int describeContents() {
		return 0;
	}
}
