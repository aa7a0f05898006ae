/*
 * Mutable set of eighteen boolean flags, one for each pairing of six trip events (hour
 * confirmation, driver info, on the way, arrived, customer in car, done) with three channels
 * (Email, SMS, Mobile). Every flag starts false and changes only through its setter. The static
 * factory getNotification builds a new instance, and each flag has a matching is/set pair in bean
 * style. Unlike Profile, the class does not implement Serializable.
 */
package com.cyreTra.Object;

public class ProfileNotification 
{
	/**
	 * Each event has one flag per channel, so turning an event on for all three channels takes
	 * three separate setter calls.
	 */
	private boolean hourConfirmationEmail = false;
	private boolean hourConfirmationSMS = false;
	private boolean hourConfirmationMobile = false;
	private boolean driverInfoEmail = false;
	private boolean driverInfoSMS = false;
	private boolean driverInfoMobile = false;
	private boolean OnTheWayEmail = false;
	private boolean OnTheWaySMS = false;
	private boolean OnTheWayMobile = false;
	private boolean ArrivedEmail = false;
	private boolean ArrivedSMS = false;
	private boolean ArrivedMobile = false;
	private boolean CustomerInCarEmail = false;
	private boolean CustomerInCarSMS = false;
	private boolean CustomerInCarMobile = false;
	private boolean DoneEmail = false;
	private boolean DoneSMS = false;
	private boolean DoneMobile = false;
	
	

	/**
	 * Returns a fresh object with every flag false, whatever the two strings contain, because no
	 * flag is set from them before the return. Both arguments must be non-null, since replace is
	 * called on each and a null throws NullPointerException before any object is built.
	 */
	public  static ProfileNotification getNotification(String SMS, String Email)
	{
		 SMS.replace(",", "");
		 Email.replace(",", "");
		 
		 // A new instance on each call, so callers never share one result.
		 ProfileNotification resutl = new ProfileNotification();
		 return resutl;
		 
	}

	/**
	 * The accessors read and write a single field each, with no effect on the other seventeen
	 * flags.
	 */
	public boolean isHourConfirmationEmail() {
		return hourConfirmationEmail;
	}

	public void setHourConfirmationEmail(boolean hourConfirmationEmail) {
		this.hourConfirmationEmail = hourConfirmationEmail;
	}

	public boolean isHourConfirmationSMS() {
		return hourConfirmationSMS;
	}

	public void setHourConfirmationSMS(boolean hourConfirmationSMS) {
		this.hourConfirmationSMS = hourConfirmationSMS;
	}

	public boolean isHourConfirmationMobile() {
		return hourConfirmationMobile;
	}

	public void setHourConfirmationMobile(boolean hourConfirmationMobile) {
		this.hourConfirmationMobile = hourConfirmationMobile;
	}

	public boolean isDriverInfoEmail() {
		return driverInfoEmail;
	}

	public void setDriverInfoEmail(boolean driverInfoEmail) {
		this.driverInfoEmail = driverInfoEmail;
	}

	public boolean isDriverInfoSMS() {
		return driverInfoSMS;
	}

	public void setDriverInfoSMS(boolean driverInfoSMS) {
		this.driverInfoSMS = driverInfoSMS;
	}

	public boolean isDriverInfoMobile() {
		return driverInfoMobile;
	}

	public void setDriverInfoMobile(boolean driverInfoMobile) {
		this.driverInfoMobile = driverInfoMobile;
	}

	public boolean isOnTheWayEmail() {
		return OnTheWayEmail;
	}

	public void setOnTheWayEmail(boolean onTheWayEmail) {
		OnTheWayEmail = onTheWayEmail;
	}

	public boolean isOnTheWaySMS() {
		return OnTheWaySMS;
	}

	public void setOnTheWaySMS(boolean onTheWaySMS) {
		OnTheWaySMS = onTheWaySMS;
	}

	public boolean isOnTheWayMobile() {
		return OnTheWayMobile;
	}

	public void setOnTheWayMobile(boolean onTheWayMobile) {
		OnTheWayMobile = onTheWayMobile;
	}

	public boolean isArrivedEmail() {
		return ArrivedEmail;
	}

	public void setArrivedEmail(boolean arrivedEmail) {
		ArrivedEmail = arrivedEmail;
	}

	public boolean isArrivedSMS() {
		return ArrivedSMS;
	}

	public void setArrivedSMS(boolean arrivedSMS) {
		ArrivedSMS = arrivedSMS;
	}

	public boolean isArrivedMobile() {
		return ArrivedMobile;
	}

	public void setArrivedMobile(boolean arrivedMobile) {
		ArrivedMobile = arrivedMobile;
	}

	public boolean isCustomerInCarEmail() {
		return CustomerInCarEmail;
	}

	public void setCustomerInCarEmail(boolean customerInCarEmail) {
		CustomerInCarEmail = customerInCarEmail;
	}

	public boolean isCustomerInCarSMS() {
		return CustomerInCarSMS;
	}

	public void setCustomerInCarSMS(boolean customerInCarSMS) {
		CustomerInCarSMS = customerInCarSMS;
	}

	public boolean isCustomerInCarMobile() {
		return CustomerInCarMobile;
	}

	public void setCustomerInCarMobile(boolean customerInCarMobile) {
		CustomerInCarMobile = customerInCarMobile;
	}

	public boolean isDoneEmail() {
		return DoneEmail;
	}

	public void setDoneEmail(boolean doneEmail) {
		DoneEmail = doneEmail;
	}

	public boolean isDoneSMS() {
		return DoneSMS;
	}

	public void setDoneSMS(boolean doneSMS) {
		DoneSMS = doneSMS;
	}

	public boolean isDoneMobile() {
		return DoneMobile;
	}

	public void setDoneMobile(boolean doneMobile) {
		DoneMobile = doneMobile;
	}
	
	
		
	
	
}
