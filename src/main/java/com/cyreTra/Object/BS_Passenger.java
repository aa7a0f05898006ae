/*
 * A passenger record that pairs contact details with a set of email and SMS boolean flags, plus
 * list state: a position, a selection flag and two markers. It can be copied through clone and
 * written through Java serialization. The no-argument constructor sets empty Strings, all flags
 * false except isFirstSetting, and CustomerID "0". The long constructor sets every field from its
 * arguments in one call.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class BS_Passenger implements Cloneable,Serializable{
	/**
	 * Fixed at 1L so serialized passengers stay readable after edits that keep field names and
	 * types.
	 */
	private static final long serialVersionUID = 1L;

	private String fullName;
	private String mobilePhone;
	private String email;
	private String company;
	
	private boolean confirmationEmail;
	private boolean receiptEmail;
	
	private boolean hourConfirmationEmail;
	private boolean hourConfirmationSMS;
	
	private boolean driverInfoEmail;
	private boolean driverInfoSMS;

	private boolean onTheWayEmail;
	private boolean onTheWaySMS; 
	private boolean arrivedEmail;
	private boolean arrivedSMS;
	private boolean customerInCarEmail;
	private boolean customerInCarSMS;
	private boolean doneEmail;
	private boolean doneSMS;
	private boolean isLast;
	private boolean isFirstSetting;
	private int pos;
	private boolean isSelected;
	
	/**
	 * Set to "0" by the no-argument constructor, unlike the other Strings, which start empty.
	 */
	private String CustomerID;
    private boolean isVip;
    private String workphone;
    private String phone;

    private String Ext;

	/**
	 * Makes a field-by-field copy through Object.clone. Every field is a String or a primitive,
	 * and Strings cannot change, so editing the copy through its setters never affects the
	 * original.
	 */
	@Override
    public BS_Passenger clone()
    {
        Object o=null;
        try
        {
            // Object.clone is allowed here because the class implements Cloneable, so the catch
            // branch below is not reached while that interface stays declared.
            o=(BS_Passenger)super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            System.out.println("Cloning not allowed.");
            // In this fallback the caller receives the same instance, not a copy, so changes would
            // affect both.
            return this;
        }
        return (BS_Passenger)o;
    }
	
	/**
	 * Defaults give a blank passenger with every notification flag off and isFirstSetting on.
	 */
	public BS_Passenger()
	{
		fullName = "";
		mobilePhone = "";
		email = "";
		company = "";
		
		confirmationEmail = false;
		receiptEmail = false;
		
		hourConfirmationEmail = false;
		hourConfirmationSMS = false;
		
		driverInfoEmail = false;
		driverInfoSMS = false;

		onTheWayEmail = false;
		onTheWaySMS = false;
		arrivedEmail = false;
		arrivedSMS = false;
		customerInCarEmail = false;
		customerInCarSMS = false;
		doneEmail = false;
		doneSMS = false;
		isLast = false;
		// The only flag that starts true in this constructor; the long constructor takes it from
		// its argument.
		isFirstSetting = true;
		// -1 stands for no list position yet, since indexes start at 0.
		pos = -1;
		isSelected = false;
		
		// A string "0" rather than an empty string, so code that tests for "" will not treat a new
		// passenger as having no ID.
		CustomerID = "0";
        isVip = false;
        workphone = "";
        phone = "";
        Ext = "";
	}
	
	/**
	 * Arguments are positional and most are booleans, so swapping two of them compiles silently.
	 * mobilephone comes near the end, after phone, not next to fullName, and null Strings are
	 * stored as given.
	 */
	public BS_Passenger(String fullName, String email, String company,
			boolean confirmationEmail, boolean receiptEmail,
			boolean hourConfirmationEmail, boolean hourConfirmationSMS,
			boolean driverInfoEmail, boolean driverInfoSMS,
			boolean onTheWayEmail, boolean onTheWaySMS, boolean arrivedEmail,
			boolean arrivedSMS, boolean customerInCarEmail,
			boolean customerInCarSMS, boolean doneEmail, boolean doneSMS, 
			boolean isLast, boolean isFirstSetting, int pos, boolean isSelected,
			String CustomerID, boolean is_vip, String workphone, String phone, String mobilephone,
            String ext) {
		this.fullName = fullName;
		this.email = email;
		this.company = company;
		this.confirmationEmail = confirmationEmail;
		this.receiptEmail = receiptEmail;
		this.hourConfirmationEmail = hourConfirmationEmail;
		this.hourConfirmationSMS = hourConfirmationSMS;
		this.driverInfoEmail = driverInfoEmail;
		this.driverInfoSMS = driverInfoSMS;
		this.onTheWayEmail = onTheWayEmail;
		this.onTheWaySMS = onTheWaySMS;
		this.arrivedEmail = arrivedEmail;
		this.arrivedSMS = arrivedSMS;
		this.customerInCarEmail = customerInCarEmail;
		this.customerInCarSMS = customerInCarSMS;
		this.doneEmail = doneEmail;
		this.doneSMS = doneSMS;
		this.isLast = isLast;
		this.isFirstSetting = isFirstSetting;
		this.pos = pos;
		this.isSelected = isSelected;
		
		// Fields after this point are taken from the trailing arguments, in the same order as they
		// appear in the signature.
		this.CustomerID = CustomerID;
        this.isVip = is_vip;
        this.workphone = workphone;
        this.phone = phone;
        // The only contact field filled from the tail of the argument list, so its position
        // differs from the field declarations.
        this.mobilePhone = mobilephone;
        this.Ext = ext;

	}	
	
	
	public boolean isLast() {
		return isLast;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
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


	public boolean isFirstSetting() {
		return isFirstSetting;
	}

	public void setFirstSetting(boolean isFirstSetting) {
		this.isFirstSetting = isFirstSetting;
	}
	
	

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public boolean isConfirmationEmail() {
		return confirmationEmail;
	}

	public void setConfirmationEmail(boolean confirmationEmail) {
		this.confirmationEmail = confirmationEmail;
	}

	public boolean isReceiptEmail() {
		return receiptEmail;
	}

	public void setReceiptEmail(boolean receiptEmail) {
		this.receiptEmail = receiptEmail;
	}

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

	public boolean isOnTheWayEmail() {
		return onTheWayEmail;
	}

	public void setOnTheWayEmail(boolean onTheWayEmail) {
		this.onTheWayEmail = onTheWayEmail;
	}

	public boolean isOnTheWaySMS() {
		return onTheWaySMS;
	}

	public void setOnTheWaySMS(boolean onTheWaySMS) {
		this.onTheWaySMS = onTheWaySMS;
	}

	public boolean isArrivedEmail() {
		return arrivedEmail;
	}

	public void setArrivedEmail(boolean arrivedEmail) {
		this.arrivedEmail = arrivedEmail;
	}

	public boolean isArrivedSMS() {
		return arrivedSMS;
	}

	public void setArrivedSMS(boolean arrivedSMS) {
		this.arrivedSMS = arrivedSMS;
	}

	public boolean isCustomerInCarEmail() {
		return customerInCarEmail;
	}

	public void setCustomerInCarEmail(boolean customerInCarEmail) {
		this.customerInCarEmail = customerInCarEmail;
	}

	public boolean isCustomerInCarSMS() {
		return customerInCarSMS;
	}

	public void setCustomerInCarSMS(boolean customerInCarSMS) {
		this.customerInCarSMS = customerInCarSMS;
	}

	public boolean isDoneEmail() {
		return doneEmail;
	}

	public void setDoneEmail(boolean doneEmail) {
		this.doneEmail = doneEmail;
	}

	public boolean isDoneSMS() {
		return doneSMS;
	}

	public void setDoneSMS(boolean doneSMS) {
		this.doneSMS = doneSMS;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    /**
     * Named IsVip, with a capital I, paired with setIsVip, so callers must use these exact names
     * rather than isVip.
     */
    public boolean IsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getWorkphone() {
        return workphone;
    }

    public void setWorkphone(String workphone) {
        this.workphone = workphone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getExt() {
        return Ext;
    }

    public void setExt(String ext) {
        Ext = ext;
    }
	
	
}
