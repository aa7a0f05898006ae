/*
 * Holds the full record of one trip as a mutable bean: almost every value is text, plus one
 * passenger count, one boolean flag and three lists of child records, each read and written only
 * through a plain getter and setter pair. Nothing is computed or checked here; every setter stores
 * its argument as given, including null, and every getter returns the stored value. The field
 * initializers and the constructor give each String an empty value and each list a fresh empty
 * ArrayList, so a new instance holds no nulls. clone gives a shallow copy, and Serializable lets
 * the whole record, lists included, be written as one object.
 */
package com.cyreTra.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class Trip_Detail implements Cloneable, Serializable {

	/**
	 * Fixed at 1, so adding or removing fields does not by itself make older serialized forms
	 * unreadable. When such a stream lacks a field, default deserialization runs neither this
	 * class's constructor nor its field initializers, so that field comes back as null, 0 or false
	 * rather than the empty string a new instance would have.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every String field from here down to FarmStatus starts as the empty string, not null, so
	 * callers can call length or equals on a fresh instance without a null check; passing null to
	 * a setter removes that guarantee for its field.
	 */
	private String CompanyName="";
	private String ContactEmail="";
	/**
	 * The only int field; it starts at 0, and nothing in this class ties it to the size of the
	 * passenger list, so the two can disagree unless callers keep them in step.
	 */
	private int NumOfPassengers=0;
	private String ReservationDateTime="";
	private String PaymentType="";
	private String Paymethod="";
	private String TripStage="";
	private String TripNote="";
	private String TripStatusDesc="";
	private String TripStatusKey="";
	private String VehicleType="";
	private String AccountName="";
	private String AccountNumber="";
	private String AccountExpDate="";
	private String AccountAddress="";
	private String AccountZip="";
	private String CustomerPO="";
	private String RoomNumber="";
	private String PromotionCode="";
	private String CustomerInCarTimeStamp="";
	/**
	 * The amounts from here to AddlGratuity are held as text, so this class does no arithmetic,
	 * parsing, rounding or formatting on them; all of that is left to the code that sets and reads
	 * them.
	 */
	private String FareCharge="";
	private String TotalAddlCharges="";
	private String SpecialGratuity="";
	private String Deposit="";
	private String Gratuity="";
	private String Tax="";
	private String Discount="";
	private String Balance="";
	private String TotalDue="";
	private String GratuityPercent="";
	private String AddlGratuity="";
	private String PlacedBy="";
	private String ShowPassengerReceiptActual="";
	private String ReturnTripID="";
	private String Occasion="";
	private String ExtraGratuity="";
	private String ExtraGratuityInit="";
	private String TripDuration="";
	private String PlacedByPhone="";
	private String DropoffDate="";
	private String DwellingTime="";
	private String BlockTime="";
	private String ReservationNumber="";
	private String AccountGroup="";
	private String CardCVV="";
	private String DeptNumber="";
	
	private String SaveAs="";
	private String VehicleTypeID="";
	private String VehicleID="";
	private String VehicleGratuity="";
	private String ChauffeurID="";
	private String ChauffeurName="";
	private String CustomerID="";
	private String StatusLevel2="";
	private String StatusLevel3="";
	private String StatusLevel4="";
	private String StatusLevel5="";
	private String FarmStatus="";
	
	/**
	 * Unlike the fields above, these two have no initializer; the only constructor sets them to
	 * the empty string, which is what keeps them non-null on a new instance.
	 */
	private String ChauffeurPhone;
	private String VehicleLicensePlate;
	private boolean HourlyInd;
	
	public String getChauffeurPhone() {
		return ChauffeurPhone;
	}

	public void setChauffeurPhone(String chauffeurPhone) {
		ChauffeurPhone = chauffeurPhone;
	}

	public String getVehicleLicensePlate() {
		return VehicleLicensePlate;
	}

	public void setVehicleLicensePlate(String vehicleLicensePlate) {
		VehicleLicensePlate = vehicleLicensePlate;
	}

	/**
	 * Each list starts as its own empty ArrayList, and field initializers run before the
	 * constructor body wherever they sit among the methods. Every instance field is non-transient,
	 * so serializing an instance also writes these lists, and that throws NotSerializableException
	 * if any element's class is not Serializable.
	 */
	private ArrayList<AddlChargesList> AddlChargesList = new ArrayList<AddlChargesList>();
	
	private ArrayList<PassengersList> PassengersList = new ArrayList<PassengersList>();
	
	private ArrayList<PUDOList> PUDOList = new ArrayList<PUDOList>();
	
	private String CompanyNote="";
	private String PV_ExtraGratuityLabelFontSize="";
	private String CreditCardNum="";
	
	/**
	 * Returns a shallow copy: Object.clone copies each field's value, so the immutable Strings are
	 * shared without effect, but both objects hold the same three ArrayList instances, and adding
	 * to or removing from a list through either object changes it for both.
	 */
	public Trip_Detail clone() {
        Trip_Detail copy = null;
        try {
               copy = (Trip_Detail) super.clone();
        } catch (CloneNotSupportedException e) {
               // If Object.clone refuses, the method prints a message and hands back this same
               // instance instead of null, so a caller gets a usable object but may then be
               // changing the original.
               System.out.println("Cloning not allowed.");
               return this;
        }
        return copy;
 }
	
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getContactEmail() {
		return ContactEmail;
	}
	public void setContactEmail(String contactEmail) {
		ContactEmail = contactEmail;
	}
	public int getNumOfPassengers() {
		return NumOfPassengers;
	}
	public void setNumOfPassengers(int numOfPassengers) {
		NumOfPassengers = numOfPassengers;
	}
	public String getReservationDateTime() {
		return ReservationDateTime;
	}
	public void setReservationDateTime(String reservationDateTime) {
		ReservationDateTime = reservationDateTime;
	}
	public String getPaymentType() {
		return PaymentType;
	}
	public void setPaymentType(String paymentType) {
		PaymentType = paymentType;
	}
	public String getPaymethod() {
		return Paymethod;
	}
	public void setPaymethod(String paymethod) {
		Paymethod = paymethod;
	}
	public String getTripStage() {
		return TripStage;
	}
	public void setTripStage(String tripStage) {
		TripStage = tripStage;
	}
	public String getTripNote() {
		return TripNote;
	}
	public void setTripNote(String tripNote) {
		TripNote = tripNote;
	}
	public String getTripStatusDesc() {
		return TripStatusDesc;
	}
	public void setTripStatusDesc(String tripStatusDesc) {
		TripStatusDesc = tripStatusDesc;
	}
	public String getTripStatusKey() {
		return TripStatusKey;
	}
	public void setTripStatusKey(String tripStatusKey) {
		TripStatusKey = tripStatusKey;
	}
	public String getVehicleType() {
		return VehicleType;
	}
	public void setVehicleType(String vehicleType) {
		VehicleType = vehicleType;
	}
	public String getAccountName() {
		return AccountName;
	}
	public void setAccountName(String accountName) {
		AccountName = accountName;
	}
	public String getAccountNumber() {
		return AccountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}
	public String getAccountExpDate() {
		return AccountExpDate;
	}
	public void setAccountExpDate(String accountExpDate) {
		AccountExpDate = accountExpDate;
	}
	public String getAccountAddress() {
		return AccountAddress;
	}
	public void setAccountAddress(String accountAddress) {
		AccountAddress = accountAddress;
	}
	public String getAccountZip() {
		return AccountZip;
	}
	public void setAccountZip(String accountZip) {
		AccountZip = accountZip;
	}
	public String getCustomerPO() {
		return CustomerPO;
	}
	public void setCustomerPO(String customerPO) {
		CustomerPO = customerPO;
	}
	public String getRoomNumber() {
		return RoomNumber;
	}
	public void setRoomNumber(String roomNumber) {
		RoomNumber = roomNumber;
	}
	public String getPromotionCode() {
		return PromotionCode;
	}
	public void setPromotionCode(String promotionCode) {
		PromotionCode = promotionCode;
	}
	public String getCustomerInCarTimeStamp() {
		return CustomerInCarTimeStamp;
	}
	public void setCustomerInCarTimeStamp(String customerInCarTimeStamp) {
		CustomerInCarTimeStamp = customerInCarTimeStamp;
	}
	public String getFareCharge() {
		return FareCharge;
	}
	public void setFareCharge(String fareCharge) {
		FareCharge = fareCharge;
	}
	public String getTotalAddlCharges() {
		return TotalAddlCharges;
	}
	public void setTotalAddlCharges(String totalAddlCharges) {
		TotalAddlCharges = totalAddlCharges;
	}
	public String getSpecialGratuity() {
		return SpecialGratuity;
	}
	public void setSpecialGratuity(String specialGratuity) {
		SpecialGratuity = specialGratuity;
	}
	public String getDeposit() {
		return Deposit;
	}
	public void setDeposit(String deposit) {
		Deposit = deposit;
	}
	public String getGratuity() {
		return Gratuity;
	}
	public void setGratuity(String gratuity) {
		Gratuity = gratuity;
	}
	public String getTax() {
		return Tax;
	}
	public void setTax(String tax) {
		Tax = tax;
	}
	public String getDiscount() {
		return Discount;
	}
	public void setDiscount(String discount) {
		Discount = discount;
	}
	public String getBalance() {
		return Balance;
	}
	public void setBalance(String balance) {
		Balance = balance;
	}
	public String getTotalDue() {
		return TotalDue;
	}
	public void setTotalDue(String totalDue) {
		TotalDue = totalDue;
	}
	public String getGratuityPercent() {
		return GratuityPercent;
	}
	public void setGratuityPercent(String gratuityPercent) {
		GratuityPercent = gratuityPercent;
	}
	public String getAddlGratuity() {
		return AddlGratuity;
	}
	public void setAddlGratuity(String addlGratuity) {
		AddlGratuity = addlGratuity;
	}
	public String getPlacedBy() {
		return PlacedBy;
	}
	public void setPlacedBy(String placedBy) {
		PlacedBy = placedBy;
	}
	public String getShowPassengerReceiptActual() {
		return ShowPassengerReceiptActual;
	}
	public void setShowPassengerReceiptActual(String showPassengerReceiptActual) {
		ShowPassengerReceiptActual = showPassengerReceiptActual;
	}
	public String getReturnTripID() {
		return ReturnTripID;
	}
	public void setReturnTripID(String returnTripID) {
		ReturnTripID = returnTripID;
	}
	public String getOccasion() {
		return Occasion;
	}
	public void setOccasion(String occasion) {
		Occasion = occasion;
	}
	public String getExtraGratuity() {
		return ExtraGratuity;
	}
	public void setExtraGratuity(String extraGratuity) {
		ExtraGratuity = extraGratuity;
	}
	public String getExtraGratuityInit() {
		return ExtraGratuityInit;
	}
	public void setExtraGratuityInit(String extraGratuityInit) {
		ExtraGratuityInit = extraGratuityInit;
	}
	public String getTripDuration() {
		return TripDuration;
	}
	public void setTripDuration(String tripDuration) {
		TripDuration = tripDuration;
	}
	public String getPlacedByPhone() {
		return PlacedByPhone;
	}
	public void setPlacedByPhone(String placedByPhone) {
		PlacedByPhone = placedByPhone;
	}
	public String getDropoffDate() {
		return DropoffDate;
	}
	public void setDropoffDate(String dropoffDate) {
		DropoffDate = dropoffDate;
	}
	public String getDwellingTime() {
		return DwellingTime;
	}
	public void setDwellingTime(String dwellingTime) {
		DwellingTime = dwellingTime;
	}
	public String getBlockTime() {
		return BlockTime;
	}
	public void setBlockTime(String blockTime) {
		BlockTime = blockTime;
	}
	public String getReservationNumber() {
		return ReservationNumber;
	}
	public void setReservationNumber(String reservationNumber) {
		ReservationNumber = reservationNumber;
	}
	public String getAccountGroup() {
		return AccountGroup;
	}
	public void setAccountGroup(String accountGroup) {
		AccountGroup = accountGroup;
	}
	public String getCardCVV() {
		return CardCVV;
	}
	public void setCardCVV(String cardCVV) {
		CardCVV = cardCVV;
	}
	public String getDeptNumber() {
		return DeptNumber;
	}
	public void setDeptNumber(String deptNumber) {
		DeptNumber = deptNumber;
	}
	public String getSaveAs() {
		return SaveAs;
	}
	public void setSaveAs(String saveAs) {
		SaveAs = saveAs;
	}
	public String getVehicleTypeID() {
		return VehicleTypeID;
	}
	public void setVehicleTypeID(String vehicleTypeID) {
		VehicleTypeID = vehicleTypeID;
	}
	public String getVehicleID() {
		return VehicleID;
	}
	public void setVehicleID(String vehicleID) {
		VehicleID = vehicleID;
	}
	public String getVehicleGratuity() {
		return VehicleGratuity;
	}
	public void setVehicleGratuity(String vehicleGratuity) {
		VehicleGratuity = vehicleGratuity;
	}
	public String getChauffeurID() {
		return ChauffeurID;
	}
	public void setChauffeurID(String chauffeurID) {
		ChauffeurID = chauffeurID;
	}
	public String getChauffeurName() {
		return ChauffeurName;
	}
	public void setChauffeurName(String chauffeurName) {
		ChauffeurName = chauffeurName;
	}
	public String getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}
	public String getStatusLevel2() {
		return StatusLevel2;
	}
	public void setStatusLevel2(String statusLevel2) {
		StatusLevel2 = statusLevel2;
	}
	public String getStatusLevel3() {
		return StatusLevel3;
	}
	public void setStatusLevel3(String statusLevel3) {
		StatusLevel3 = statusLevel3;
	}
	public String getStatusLevel4() {
		return StatusLevel4;
	}
	public void setStatusLevel4(String statusLevel4) {
		StatusLevel4 = statusLevel4;
	}
	public String getStatusLevel5() {
		return StatusLevel5;
	}
	public void setStatusLevel5(String statusLevel5) {
		StatusLevel5 = statusLevel5;
	}
	public String getFarmStatus() {
		return FarmStatus;
	}
	public void setFarmStatus(String farmStatus) {
		FarmStatus = farmStatus;
	}
	/**
	 * Returns the live list, not a copy, so callers can add charges in place; after
	 * setAddlChargesList(null) this returns null.
	 */
	public ArrayList<AddlChargesList> getAddlChargesList() {
		return AddlChargesList;
	}
	/**
	 * Replaces the reference outright: the previous list is dropped and the passed list becomes
	 * shared with whoever supplied it, so later changes through either side are seen by both. The
	 * passenger and PUDO list setters below behave the same way.
	 */
	public void setAddlChargesList(ArrayList<AddlChargesList> addlChargesList) {
		AddlChargesList = addlChargesList;
	}
	public ArrayList<PassengersList> getPassengersList() {
		return PassengersList;
	}
	public void setPassengersList(ArrayList<PassengersList> passengersList) {
		PassengersList = passengersList;
	}
	public ArrayList<PUDOList> getPUDOList() {
		return PUDOList;
	}
	public void setPUDOList(ArrayList<PUDOList> pUDOList) {
		PUDOList = pUDOList;
	}
	public String getCompanyNote() {
		return CompanyNote;
	}
	public void setCompanyNote(String companyNote) {
		CompanyNote = companyNote;
	}
	public String getPV_ExtraGratuityLabelFontSize() {
		return PV_ExtraGratuityLabelFontSize;
	}
	public void setPV_ExtraGratuityLabelFontSize(
			String pV_ExtraGratuityLabelFontSize) {
		PV_ExtraGratuityLabelFontSize = pV_ExtraGratuityLabelFontSize;
	}
	public String getCreditCardNum() {
		return CreditCardNum;
	}
	public void setCreditCardNum(String creditCardNum) {
		CreditCardNum = creditCardNum;
	}
	
	/**
	 * The only constructor. Besides the field initializers it sets the hourly flag to false, which
	 * is already the boolean default, and fills the two Strings that lack initializers with empty
	 * text, so no String field of a new instance is null.
	 */
	public Trip_Detail() {
		setHourlyInd(false);
		setChauffeurPhone("");
		setVehicleLicensePlate("");
	}

	/**
	 * Named get rather than is; Java bean introspection accepts either form for a boolean, so the
	 * property still reads as hourlyInd.
	 */
	public boolean getHourlyInd() {
		return HourlyInd;
	}

	public void setHourlyInd(boolean hourlyInd) {
		HourlyInd = hourlyInd;
	}
	
}
