/*
 * Holds one receipt's values as mutable fields, each with a matching getter and setter, and does
 * no computation, checking or formatting of its own. A caller fills an instance through the
 * setters and a reader takes the same values back through the getters. Each method touches only
 * its own field, so setting one value never changes another. Text fields start as empty strings,
 * dates as null and numbers as zero. The three lists and the nested customer object start as fresh
 * empty instances, so an unfilled receipt yields blanks rather than nulls, except for the dates.
 */
package com.cyreTra.Object;

import java.util.ArrayList;
import java.util.Date;

/**
 * Only the implicit no-argument constructor exists, and equals, hashCode and toString are
 * inherited from Object. Two receipts with identical field values therefore compare unequal unless
 * they are the same instance.
 */
public class ReceiptTable {
	/**
	 * The empty-string defaults mean a String getter returns null only after its setter has been
	 * given null, because no setter rejects or replaces null.
	 */
	private String ownerid = "";
	private String Passenger_Name = "";
	private String Farm_Status = "";
	private String driverid = "";
	private String FODriverInfo = "";
	private String CustomerID = "";
	/**
	 * Stays null until set, and nothing compares it with DropoffDate. A dropoff earlier than the
	 * pickup is stored as given.
	 */
	private Date PickupDate = null;
	private String vip = "";
	private String PickupPhone = "";
	private String card_expdt = "";
	private String GroupName = "";
	private String TripID = "";
	private String CustomerPO = "";
	private String ReservationNumber = "";
	private String deptnumber = "";
	private String NumOfPassengers = "";
	private String Occasion = "";
	private String paymethod = "";
	private String AcctName = "";
	private String AcctAddr1 = "";
	private String AcctCity = "";
	private String AcctState = "";
	private String AcctZip = "";
	/**
	 * Like PickupDate, this starts null, so a reader that formats it must handle the unset case
	 * itself.
	 */
	private Date   DropoffDate  =   null ;
	private String ResNotes3 = "";
	private String resnotes4 = "";
	private String ResNotes10 = "";
	private String ResNotes = "";
	private String blockTime = "";
	private String HourlyInd = "";
	private String FixedHours = "";
	private String Statuskey = "";
	private String Res_Taken_By = "";
	/**
	 * A mutable Date held by reference, like the other two dates, so the setter's caller and the
	 * getter's callers share the one object.
	 */
	private Date Res_Taken_TimeStamp = null;
	private String Farm_Collection = "";
	private String EntityName = "";
	private String vehicleTypeDesc = "";
	private String OccasionAgreement = "";
	private String CancelPolicy = "";
	private String OwnerName = "";
	private String LicensePlate = "";
	private String Pager_ID = "";
	private String vehicleDesc = "";
	/**
	 * The company block is stored per receipt rather than shared, so every instance needs its own
	 * set of these strings before it is read.
	 */
	private String MyCompanyName = "";
	private String MyCompanyAddress = "";
	private String MyCompanyCityStateZip = "";
	private String MyCompanyEmail = "";
	private String MyCompanyFax = "";
	private String MyCompanyPhone = "";
	private String MyCompanyPUC = "";
	private String MyCompanyTollFree = "";
	private String MyCompanyShortTitle = "";
	private String MyCompanyWebsite = "";
	private String MyCompanyPolicy10 = "";
	private String CustomerAcct = "";
	private String HourChargeType = "";
	private String TaxLabel = "";
	/**
	 * Money and rates are binary doubles, so sums can carry tiny errors; for example, 0.1 + 0.2
	 * evaluates to 0.30000000000000004. Any rounding for display is left to whoever reads these
	 * values.
	 */
	private double HourlyRate = 0 ;
	private double FixedRate = 0 ;
	/**
	 * No amount here is derived from another. Setting GratuityPercent to 20 with BaseChargesAmount
	 * at 100 leaves GratuityAmount at 0 until its own setter is called, and TripTotal is never
	 * summed from base, gratuity and tax.
	 */
	private double BaseChargesAmount = 0 ;
	private double GratuityPercent = 0 ;
	private double GratuityAmount = 0 ;
	private String GratuityLabel = "";
	private String GratuityPercentLabel = "";
	private double TaxPercent = 0 ;
	private double TaxAmount = 0 ;
	/**
	 * Unlike the other amounts, the two discount values are Strings. A reader doing arithmetic
	 * must parse them, and Double.parseDouble throws NumberFormatException on the empty-string
	 * default.
	 */
	private String DiscountPercent = "";
	private String DiscountAmount = "";
	private double SpecialGratuity = 0 ;
	private double TripTotal = 0 ;
	/**
	 * BalanceDue is stored independently, so it is not recomputed as TripTotal minus DepositAmount
	 * when either of those changes.
	 */
	private double BalanceDue = 0 ;
	private double DepositAmount = 0 ;
	/**
	 * These labels are free text kept apart from the amounts they describe, so changing an amount
	 * never updates its label.
	 */
	private String TotalDueLable = "";
	private String DepositLable = "";
	/**
	 * Held as a String, unlike the Date fields, so its format is whatever the caller supplied.
	 */
	private String ChargeDate = "";
	private double ChargeAmount = 0 ;
	private String TripDiscountLabel = "";
	private String TripDiscountPercentLabel = "";
	/**
	 * Also a String, like DiscountAmount, so the same parsing concern applies before any
	 * arithmetic.
	 */
	private String TripDiscountAmount = "";
	private double Hours = 0 ;
	/**
	 * Despite its name, this is one String rather than a collection, so any separation between
	 * deposits lives inside the text.
	 */
	private String DepositList = "";
	/**
	 * Each list starts empty and keeps insertion order. Adding through the getter changes this
	 * receipt directly, because the getter hands out the stored list itself.
	 */
	private ArrayList<ReceiptPassenger> ReceiptPassengerList = new ArrayList<ReceiptPassenger>();
	private ArrayList<ReceiptPuDo> ReceiptPuDoList = new ArrayList<ReceiptPuDo>();
	private ArrayList<ReceiptResCharges> ReceiptResChargesList = new ArrayList<ReceiptResCharges>();
	/**
	 * The field shares its type's simple name. Inside this class, an ambiguous use such as
	 * ReceiptCustomerInfo.something resolves to the field before the type, which matters when
	 * adding code that calls static members of that type.
	 */
	private ReceiptCustomerInfo ReceiptCustomerInfo = new ReceiptCustomerInfo();

	
	public String getOwnerid() {
		return ownerid;
	}
	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}
	public String getPassenger_Name() {
		return Passenger_Name;
	}
	public void setPassenger_Name(String passenger_Name) {
		Passenger_Name = passenger_Name;
	}
	public String getFarm_Status() {
		return Farm_Status;
	}
	public void setFarm_Status(String farm_Status) {
		Farm_Status = farm_Status;
	}
	public String getDriverid() {
		return driverid;
	}
	public void setDriverid(String driverid) {
		this.driverid = driverid;
	}
	public String getFODriverInfo() {
		return FODriverInfo;
	}
	public void setFODriverInfo(String fODriverInfo) {
		FODriverInfo = fODriverInfo;
	}
	public String getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}
	/**
	 * Returns the stored Date object, so a caller that changes it through setTime also changes
	 * this receipt's pickup time.
	 */
	public Date getPickupDate() {
		return PickupDate;
	}
	/**
	 * Keeps the caller's reference without a copy, so later changes to that Date by the caller
	 * show up here.
	 */
	public void setPickupDate(Date pickupDate) {
		PickupDate = pickupDate;
	}
	public String getVip() {
		return vip;
	}
	public void setVip(String vip) {
		this.vip = vip;
	}
	public String getPickupPhone() {
		return PickupPhone;
	}
	public void setPickupPhone(String pickupPhone) {
		PickupPhone = pickupPhone;
	}
	public String getCard_expdt() {
		return card_expdt;
	}
	public void setCard_expdt(String card_expdt) {
		this.card_expdt = card_expdt;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public String getTripID() {
		return TripID;
	}
	public void setTripID(String tripID) {
		TripID = tripID;
	}
	public String getCustomerPO() {
		return CustomerPO;
	}
	public void setCustomerPO(String customerPO) {
		CustomerPO = customerPO;
	}
	public String getReservationNumber() {
		return ReservationNumber;
	}
	public void setReservationNumber(String reservationNumber) {
		ReservationNumber = reservationNumber;
	}
	public String getDeptnumber() {
		return deptnumber;
	}
	public void setDeptnumber(String deptnumber) {
		this.deptnumber = deptnumber;
	}
	public String getNumOfPassengers() {
		return NumOfPassengers;
	}
	public void setNumOfPassengers(String numOfPassengers) {
		NumOfPassengers = numOfPassengers;
	}
	public String getOccasion() {
		return Occasion;
	}
	public void setOccasion(String occasion) {
		Occasion = occasion;
	}
	public String getPaymethod() {
		return paymethod;
	}
	public void setPaymethod(String paymethod) {
		this.paymethod = paymethod;
	}
	public String getAcctName() {
		return AcctName;
	}
	public void setAcctName(String acctName) {
		AcctName = acctName;
	}
	public String getAcctAddr1() {
		return AcctAddr1;
	}
	public void setAcctAddr1(String acctAddr1) {
		AcctAddr1 = acctAddr1;
	}
	public String getAcctCity() {
		return AcctCity;
	}
	public void setAcctCity(String acctCity) {
		AcctCity = acctCity;
	}
	public String getAcctState() {
		return AcctState;
	}
	public void setAcctState(String acctState) {
		AcctState = acctState;
	}
	public String getAcctZip() {
		return AcctZip;
	}
	public void setAcctZip(String acctZip) {
		AcctZip = acctZip;
	}
	public Date getDropoffDate() {
		return DropoffDate;
	}
	public void setDropoffDate(Date dropoffDate) {
		DropoffDate = dropoffDate;
	}
	public String getResNotes3() {
		return ResNotes3;
	}
	public void setResNotes3(String resNotes3) {
		ResNotes3 = resNotes3;
	}
	public String getResnotes4() {
		return resnotes4;
	}
	public void setResnotes4(String resnotes4) {
		this.resnotes4 = resnotes4;
	}
	public String getResNotes10() {
		return ResNotes10;
	}
	public void setResNotes10(String resNotes10) {
		ResNotes10 = resNotes10;
	}
	public String getResNotes() {
		return ResNotes;
	}
	public void setResNotes(String resNotes) {
		ResNotes = resNotes;
	}
	/**
	 * Stored as text, with no relation enforced to Hours or FixedHours.
	 */
	public String getBlockTime() {
		return blockTime;
	}
	public void setBlockTime(String blockTime) {
		this.blockTime = blockTime;
	}
	/**
	 * Nothing in this class uses this indicator to choose between HourlyRate and FixedRate. The
	 * choice, and any charge it implies, must already be reflected in the values the caller sets.
	 */
	public String getHourlyInd() {
		return HourlyInd;
	}
	public void setHourlyInd(String hourlyInd) {
		HourlyInd = hourlyInd;
	}
	public String getFixedHours() {
		return FixedHours;
	}
	public void setFixedHours(String fixedHours) {
		FixedHours = fixedHours;
	}
	public String getStatuskey() {
		return Statuskey;
	}
	public void setStatuskey(String statuskey) {
		Statuskey = statuskey;
	}
	public String getRes_Taken_By() {
		return Res_Taken_By;
	}
	public void setRes_Taken_By(String res_Taken_By) {
		Res_Taken_By = res_Taken_By;
	}
	public Date getRes_Taken_TimeStamp() {
		return Res_Taken_TimeStamp;
	}
	public void setRes_Taken_TimeStamp(Date res_Taken_TimeStamp) {
		Res_Taken_TimeStamp = res_Taken_TimeStamp;
	}
	public String getFarm_Collection() {
		return Farm_Collection;
	}
	public void setFarm_Collection(String farm_Collection) {
		Farm_Collection = farm_Collection;
	}
	public String getEntityName() {
		return EntityName;
	}
	public void setEntityName(String entityName) {
		EntityName = entityName;
	}
	public String getVehicleTypeDesc() {
		return vehicleTypeDesc;
	}
	public void setVehicleTypeDesc(String vehicleTypeDesc) {
		this.vehicleTypeDesc = vehicleTypeDesc;
	}
	public String getOccasionAgreement() {
		return OccasionAgreement;
	}
	public void setOccasionAgreement(String occasionAgreement) {
		OccasionAgreement = occasionAgreement;
	}
	public String getCancelPolicy() {
		return CancelPolicy;
	}
	public void setCancelPolicy(String cancelPolicy) {
		CancelPolicy = cancelPolicy;
	}
	public String getOwnerName() {
		return OwnerName;
	}
	public void setOwnerName(String ownerName) {
		OwnerName = ownerName;
	}
	public String getLicensePlate() {
		return LicensePlate;
	}
	public void setLicensePlate(String licensePlate) {
		LicensePlate = licensePlate;
	}
	public String getPager_ID() {
		return Pager_ID;
	}
	public void setPager_ID(String pager_ID) {
		Pager_ID = pager_ID;
	}
	public String getVehicleDesc() {
		return vehicleDesc;
	}
	public void setVehicleDesc(String vehicleDesc) {
		this.vehicleDesc = vehicleDesc;
	}
	public String getMyCompanyName() {
		return MyCompanyName;
	}
	public void setMyCompanyName(String myCompanyName) {
		MyCompanyName = myCompanyName;
	}
	public String getMyCompanyAddress() {
		return MyCompanyAddress;
	}
	public void setMyCompanyAddress(String myCompanyAddress) {
		MyCompanyAddress = myCompanyAddress;
	}
	public String getMyCompanyCityStateZip() {
		return MyCompanyCityStateZip;
	}
	public void setMyCompanyCityStateZip(String myCompanyCityStateZip) {
		MyCompanyCityStateZip = myCompanyCityStateZip;
	}
	public String getMyCompanyEmail() {
		return MyCompanyEmail;
	}
	public void setMyCompanyEmail(String myCompanyEmail) {
		MyCompanyEmail = myCompanyEmail;
	}
	public String getMyCompanyFax() {
		return MyCompanyFax;
	}
	public void setMyCompanyFax(String myCompanyFax) {
		MyCompanyFax = myCompanyFax;
	}
	public String getMyCompanyPhone() {
		return MyCompanyPhone;
	}
	public void setMyCompanyPhone(String myCompanyPhone) {
		MyCompanyPhone = myCompanyPhone;
	}
	public String getMyCompanyPUC() {
		return MyCompanyPUC;
	}
	public void setMyCompanyPUC(String myCompanyPUC) {
		MyCompanyPUC = myCompanyPUC;
	}
	public String getMyCompanyTollFree() {
		return MyCompanyTollFree;
	}
	public void setMyCompanyTollFree(String myCompanyTollFree) {
		MyCompanyTollFree = myCompanyTollFree;
	}
	public String getMyCompanyShortTitle() {
		return MyCompanyShortTitle;
	}
	public void setMyCompanyShortTitle(String myCompanyShortTitle) {
		MyCompanyShortTitle = myCompanyShortTitle;
	}
	public String getMyCompanyWebsite() {
		return MyCompanyWebsite;
	}
	public void setMyCompanyWebsite(String myCompanyWebsite) {
		MyCompanyWebsite = myCompanyWebsite;
	}
	public String getMyCompanyPolicy10() {
		return MyCompanyPolicy10;
	}
	public void setMyCompanyPolicy10(String myCompanyPolicy10) {
		MyCompanyPolicy10 = myCompanyPolicy10;
	}
	public String getCustomerAcct() {
		return CustomerAcct;
	}
	public void setCustomerAcct(String customerAcct) {
		CustomerAcct = customerAcct;
	}
	public String getHourChargeType() {
		return HourChargeType;
	}
	public void setHourChargeType(String hourChargeType) {
		HourChargeType = hourChargeType;
	}
	public String getTaxLabel() {
		return TaxLabel;
	}
	public void setTaxLabel(String taxLabel) {
		TaxLabel = taxLabel;
	}
	/**
	 * Rate and Hours are kept separately and never multiplied here. With HourlyRate 85 and Hours
	 * 3, the value 255 appears only if the caller sets it, for example in BaseChargesAmount.
	 */
	public double getHourlyRate() {
		return HourlyRate;
	}
	public void setHourlyRate(double hourlyRate) {
		HourlyRate = hourlyRate;
	}
	public double getFixedRate() {
		return FixedRate;
	}
	public void setFixedRate(double fixedRate) {
		FixedRate = fixedRate;
	}
	public double getBaseChargesAmount() {
		return BaseChargesAmount;
	}
	public void setBaseChargesAmount(double baseChargesAmount) {
		BaseChargesAmount = baseChargesAmount;
	}
	/**
	 * The percent and the amount are independent fields, so a reader cannot assume GratuityAmount
	 * equals BaseChargesAmount times GratuityPercent over 100.
	 */
	public double getGratuityPercent() {
		return GratuityPercent;
	}
	public void setGratuityPercent(double gratuityPercent) {
		GratuityPercent = gratuityPercent;
	}
	public double getGratuityAmount() {
		return GratuityAmount;
	}
	public void setGratuityAmount(double gratuityAmount) {
		GratuityAmount = gratuityAmount;
	}
	public String getGratuityLabel() {
		return GratuityLabel;
	}
	public void setGratuityLabel(String gratuityLabel) {
		GratuityLabel = gratuityLabel;
	}
	public String getGratuityPercentLabel() {
		return GratuityPercentLabel;
	}
	public void setGratuityPercentLabel(String gratuityPercentLabel) {
		GratuityPercentLabel = gratuityPercentLabel;
	}
	/**
	 * As with gratuity, TaxAmount is not derived from TaxPercent. The two can disagree if only one
	 * of them is set.
	 */
	public double getTaxPercent() {
		return TaxPercent;
	}
	public void setTaxPercent(double taxPercent) {
		TaxPercent = taxPercent;
	}
	public double getTaxAmount() {
		return TaxAmount;
	}
	public void setTaxAmount(double taxAmount) {
		TaxAmount = taxAmount;
	}
	public String getDiscountPercent() {
		return DiscountPercent;
	}
	public void setDiscountPercent(String discountPercent) {
		DiscountPercent = discountPercent;
	}
	public String getDiscountAmount() {
		return DiscountAmount;
	}
	public void setDiscountAmount(String discountAmount) {
		DiscountAmount = discountAmount;
	}
	public double getSpecialGratuity() {
		return SpecialGratuity;
	}
	public void setSpecialGratuity(double specialGratuity) {
		SpecialGratuity = specialGratuity;
	}
	/**
	 * Returns whatever total was last set, defaulting to 0, so an unfilled receipt reads as a zero
	 * total rather than failing.
	 */
	public double getTripTotal() {
		return TripTotal;
	}
	public void setTripTotal(double tripTotal) {
		TripTotal = tripTotal;
	}
	public double getBalanceDue() {
		return BalanceDue;
	}
	public void setBalanceDue(double balanceDue) {
		BalanceDue = balanceDue;
	}
	public double getDepositAmount() {
		return DepositAmount;
	}
	public void setDepositAmount(double depositAmount) {
		DepositAmount = depositAmount;
	}
	public String getTotalDueLable() {
		return TotalDueLable;
	}
	public void setTotalDueLable(String totalDueLable) {
		TotalDueLable = totalDueLable;
	}
	public String getDepositLable() {
		return DepositLable;
	}
	public void setDepositLable(String depositLable) {
		DepositLable = depositLable;
	}
	public String getChargeDate() {
		return ChargeDate;
	}
	public void setChargeDate(String chargeDate) {
		ChargeDate = chargeDate;
	}
	/**
	 * ChargeAmount and DepositAmount are separate values, and neither feeds into BalanceDue within
	 * this class.
	 */
	public double getChargeAmount() {
		return ChargeAmount;
	}
	public void setChargeAmount(double chargeAmount) {
		ChargeAmount = chargeAmount;
	}
	public String getTripDiscountLabel() {
		return TripDiscountLabel;
	}
	public void setTripDiscountLabel(String tripDiscountLabel) {
		TripDiscountLabel = tripDiscountLabel;
	}
	public String getTripDiscountPercentLabel() {
		return TripDiscountPercentLabel;
	}
	public void setTripDiscountPercentLabel(String tripDiscountPercentLabel) {
		TripDiscountPercentLabel = tripDiscountPercentLabel;
	}
	public String getTripDiscountAmount() {
		return TripDiscountAmount;
	}
	public void setTripDiscountAmount(String tripDiscountAmount) {
		TripDiscountAmount = tripDiscountAmount;
	}
	/**
	 * Stored as a double, while FixedHours is a String, so comparing the two requires parsing.
	 */
	public double getHours() {
		return Hours;
	}
	public void setHours(double hours) {
		Hours = hours;
	}
	public String getDepositList() {
		return DepositList;
	}
	public void setDepositList(String depositList) {
		DepositList = depositList;
	}
	/**
	 * Returns the live list rather than a copy, so callers share it with this receipt and with
	 * each other.
	 */
	public ArrayList<ReceiptPassenger> getReceiptPassengerList() {
		return ReceiptPassengerList;
	}
	/**
	 * Replaces the held list reference outright. Passing null makes the getter return null, and a
	 * reader that then iterates it throws NullPointerException.
	 */
	public void setReceiptPassengerList(
			ArrayList<ReceiptPassenger> receiptPassengerList) {
		ReceiptPassengerList = receiptPassengerList;
	}
	public ArrayList<ReceiptPuDo> getReceiptPuDoList() {
		return ReceiptPuDoList;
	}
	/**
	 * Like the passenger list, the new list is stored by reference and any later change to it by
	 * the caller appears in this receipt.
	 */
	public void setReceiptPuDoList(ArrayList<ReceiptPuDo> receiptPuDoList) {
		ReceiptPuDoList = receiptPuDoList;
	}
	public ArrayList<ReceiptResCharges> getReceiptResChargesList() {
		return ReceiptResChargesList;
	}
	/**
	 * Replaces the charges list reference. The old list is not cleared, so anyone still holding it
	 * keeps its contents.
	 */
	public void setReceiptResChargesList(
			ArrayList<ReceiptResCharges> receiptResChargesList) {
		ReceiptResChargesList = receiptResChargesList;
	}
	/**
	 * Returns the held customer object itself, so setting its fields through this getter changes
	 * this receipt's customer data.
	 */
	public ReceiptCustomerInfo getReceiptCustomerInfo() {
		return ReceiptCustomerInfo;
	}
	/**
	 * Stores the given object by reference. Null is accepted and is then returned by the getter in
	 * place of the default empty instance.
	 */
	public void setReceiptCustomerInfo(ReceiptCustomerInfo receiptCustomerInfo) {
		ReceiptCustomerInfo = receiptCustomerInfo;
	}

}
