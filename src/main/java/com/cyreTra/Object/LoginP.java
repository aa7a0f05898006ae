/*
 * Carries a flat set of mostly string values, a handful of integer flags, four kinds of typed
 * lists and one nested configuration object. Every instance field is exposed through a getter and
 * setter, and the only computed result is isEncryptData. Values come in through setters or
 * deserialization and go out through getters; no method depends on another having run first, so
 * call order does not matter. Any field never set reads as null or 0. Lists and the nested object
 * are stored and returned by reference, so an instance shares them with every caller that passed
 * or fetched them.
 */
package com.cyreTra.Object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * There is no declared constructor, so the implicit no-argument one leaves every String, list and
 * object field null and every int field 0 until a setter or deserialization fills it. Equality and
 * hashing are Object's defaults, so two instances with identical values still compare unequal.
 */
public class LoginP implements Serializable {
	/**
	 * A fixed UID keeps Java serialization matching when fields are added or removed. Fields
	 * absent from an older stream come back as null or 0, and fields the class no longer has are
	 * skipped on read.
	 */
	private static final long serialVersionUID = 1L;
	private String AdminUserIDList;
	private String AirportUpdateLastTime;
	/**
	 * Unlike most switches here, this one is an int. An unset value reads as 0, which cannot be
	 * told apart from an explicit 0.
	 */
	private int AllowToBook;
	private String BookerProfileAllowToUpdateOption;
	private String CannedMessages;
	private String CityStateZipUpdateLastTime;
	private String CompanyName;
	private String ConfigurationMasterPassword;
	private String ConfirmOnCustomerLogOut;
	private String ContactName;
	private String CountryUpdateLastTime;
	private String CurrentOnOrOffDuty;
	/**
	 * A numeric id, while Entity_ID and UserID are strings. Reading 0 may mean either the value
	 * was 0 or it was never set.
	 */
	private int CustomerID;
	private String CustomerStatusCannedMessages;
	private String DefaultVehicleType;
	private String DefaultWebBookingInfoHash;
	private String DefaultWebBookingSetting;
	/**
	 * Held as a raw int with no boolean helper. Callers decide for themselves which values count
	 * as on.
	 */
	private int DisablePushMessage;
	/**
	 * Written by both setEmployeeBarTypeInfo and setEmployeeBarType and read by both matching
	 * getters, so the two pairs are aliases for this one list.
	 */
	private ArrayList<EmployeeBarType> EmployeeBarTypeInfo;
	private String EmployeeImagesLastUpdateTime;
	private String EnableLocateChauffeur;
	private String EnablePassengerView;
	private int EnableVehicleOnDemand;
	/**
	 * The field has the same simple name as its type. Inside this class, a bare
	 * EntityConfiguration in an expression resolves to the field rather than the type, by Java's
	 * obscuring rule. Static members of the type would therefore need a qualified name here. The
	 * same holds for the TripStatusList, ZoneProfileList and StatusLevel2List fields.
	 */
	private EntityConfiguration EntityConfiguration;
	private String EntityName;
	private String Entity_ID;
	private String ExpiredInDays;
	private String ExtraGratuityLabel;
	private String FirstName;
	private String FlightViewVerifyURL;
	private String GetRateNotFoundNote;
	private String GetRateNote;
	private int GetRatesAllInclusive;
	/**
	 * Twenty-four separate key fields, numbered 00 through 23, with no array behind them. Choosing
	 * one by number means calling that exact accessor; nothing in the class maps an index to a
	 * field.
	 */
	private String GoogleMapV3APIKeyForIOS00;
	private String GoogleMapV3APIKeyForIOS01;
	private String GoogleMapV3APIKeyForIOS02;
	private String GoogleMapV3APIKeyForIOS03;
	private String GoogleMapV3APIKeyForIOS04;
	private String GoogleMapV3APIKeyForIOS05;
	private String GoogleMapV3APIKeyForIOS06;
	private String GoogleMapV3APIKeyForIOS07;
	private String GoogleMapV3APIKeyForIOS08;
	private String GoogleMapV3APIKeyForIOS09;
	private String GoogleMapV3APIKeyForIOS10;
	private String GoogleMapV3APIKeyForIOS11;
	private String GoogleMapV3APIKeyForIOS12;
	private String GoogleMapV3APIKeyForIOS13;
	private String GoogleMapV3APIKeyForIOS14;
	private String GoogleMapV3APIKeyForIOS15;
	private String GoogleMapV3APIKeyForIOS16;
	private String GoogleMapV3APIKeyForIOS17;
	private String GoogleMapV3APIKeyForIOS18;
	private String GoogleMapV3APIKeyForIOS19;
	private String GoogleMapV3APIKeyForIOS20;
	private String GoogleMapV3APIKeyForIOS21;
	private String GoogleMapV3APIKeyForIOS22;
	private String GoogleMapV3APIKeyForIOS23;
	private String GratuityLabel;
	private String GreeterTripStatusesAllowToChange;
	private String ImageFolders;
	private String LastDateUpdateImages;
	private String LastName;
	private String LatestVersion;
	private String LatestVersionAndroid;
	private String LatestVersionURL;
	private String LatestVersionURLAndroid;
	private String LocationServingCountInterval;
	private String LockThisIPAD;
	private String MeetingAtDefault;
	private String MeetingProcedures;
	private String MilitaryTime;
	private String MyCompanyName;
	private String MyCompanyPhone;
	private String OfficeEmailReceipt;
	private String PUCNumber;
	private String PassengerAlertDistanceMsgArr;
	private String PassengerAlertDistanceMsgOTW;
	private String PassengerViewAllowChauffeurToAddCharges;
	private String PassengerViewReceiptNeeded;
	private String PassengerViewShowExtraGratuityLine;
	private String PassengerViewShowStdGratuityChangeButton;
	private String PassengerViewTitle;
	private String PaymethodRestriction;
	private String ProjectNumberForAndroidPushMessages;
	private String QuickReservationByPassSummary;
	private String QuickReservationGetMyPositionTimeOut;
	/**
	 * Another int switch with no boolean helper. The getter returns the raw number.
	 */
	private int ShowGetRatesButtonOniLivery;
	private String ShowOnlyIfMinuteOutHasSMSMobileAssigned;
	private String ShowPassengerReceiptActual;
	private String ShowQuickReservationButton;
	private String ShowQuickSignOnLoginPageGlobal;
	private String ShowRateOnArchivedTrip;
	/**
	 * Levels 3 to 5 below reuse StatusLevel2List as their element type, so all four lists hold the
	 * same kind of element and differ only in which field holds them.
	 */
	private ArrayList<StatusLevel2List> StatusLevel2List;
	private ArrayList<StatusLevel2List> StatusLevel3List;
	private ArrayList<StatusLevel2List> StatusLevel4List;
	private ArrayList<StatusLevel2List> StatusLevel5List;
	private String StatusMessages;
	private String TaxLabel;
	private String TripDetailPriceInfoShow;
	private String TripDetailPriceInfoShowForFarmIn;
	private ArrayList<TripStatusList> TripStatusList;
	private String TripStatusListShowOnGridAsActive;
	/**
	 * isEncryptData reads this value; any nonzero number counts as enabled.
	 */
	private int UseEncryptDataByAES;
	private String UserID;
	private String VehicleTypeImagesLastUpdateTime;
	private String VehicleTypeUpdateLastTime;
	private String WorkScheduleViewOnly;
	private ArrayList<ZoneProfileList> ZoneProfileList;
	/**
	 * The setter's parameter has the same name as this field, so the assignment has to go through
	 * this. Most capitalised fields avoid that because their parameters differ from them in case.
	 * The cyreTra fields share the employeeType pattern and also assign through this.
	 */
	private String employeeType;
	/**
	 * Four of these six fields are reached through accessors whose names start with getiLivery or
	 * setiLivery, not the field's own prefix. The other two use getCyreTra and setCyreTra. A
	 * search by field name will miss those four accessors.
	 */
	private String cyreTraPickupDateDescription1;
	private String cyreTraShowBtnCallMyChauffeurinTripList;
	private String cyreTraTripDetailDisclaimer;
	private String cyreTraTripDurationLabel;
	private String cyreTraTripDurationMessage;
	private String cyreTraVODLoadSequence;
	
	
	 /**
	  * Keys 00 through 13 and 15 through 23 follow in order. The pair for key 14 sits near the end
	  * of the class, beside the rate note accessors.
	  */
	 public String  getGoogleMapV3APIKeyForIOS00() {
		 return this.GoogleMapV3APIKeyForIOS00;
	 }
	 /**
	  * Each of these setters names its parameter exactly like the field. If the this. prefix were
	  * dropped, the parameter would be assigned to itself and the field would stay null.
	  */
	 public void  setGoogleMapV3APIKeyForIOS00( String GoogleMapV3APIKeyForIOS00  ) {
			this.GoogleMapV3APIKeyForIOS00  = GoogleMapV3APIKeyForIOS00;
	 }
	 public String  getGoogleMapV3APIKeyForIOS01() {
		 return this.GoogleMapV3APIKeyForIOS01;
	 }
	 public void  setGoogleMapV3APIKeyForIOS01( String GoogleMapV3APIKeyForIOS01  ) {
			this.GoogleMapV3APIKeyForIOS01  = GoogleMapV3APIKeyForIOS01;
	 }
	 public String  getGoogleMapV3APIKeyForIOS02() {
		 return this.GoogleMapV3APIKeyForIOS02;
	 }
	 public void  setGoogleMapV3APIKeyForIOS02( String GoogleMapV3APIKeyForIOS02  ) {
			this.GoogleMapV3APIKeyForIOS02  = GoogleMapV3APIKeyForIOS02;
	 }
	 public String  getGoogleMapV3APIKeyForIOS03() {
		 return this.GoogleMapV3APIKeyForIOS03;
	 }
	 public void  setGoogleMapV3APIKeyForIOS03( String GoogleMapV3APIKeyForIOS03  ) {
			this.GoogleMapV3APIKeyForIOS03  = GoogleMapV3APIKeyForIOS03;
	 }
	 public String  getGoogleMapV3APIKeyForIOS04() {
		 return this.GoogleMapV3APIKeyForIOS04;
	 }
	 public void  setGoogleMapV3APIKeyForIOS04( String GoogleMapV3APIKeyForIOS04  ) {
			this.GoogleMapV3APIKeyForIOS04  = GoogleMapV3APIKeyForIOS04;
	 }
	 public String  getGoogleMapV3APIKeyForIOS05() {
		 return this.GoogleMapV3APIKeyForIOS05;
	 }
	 public void  setGoogleMapV3APIKeyForIOS05( String GoogleMapV3APIKeyForIOS05  ) {
			this.GoogleMapV3APIKeyForIOS05  = GoogleMapV3APIKeyForIOS05;
	 }
	 public String  getGoogleMapV3APIKeyForIOS06() {
		 return this.GoogleMapV3APIKeyForIOS06;
	 }
	 public void  setGoogleMapV3APIKeyForIOS06( String GoogleMapV3APIKeyForIOS06  ) {
			this.GoogleMapV3APIKeyForIOS06  = GoogleMapV3APIKeyForIOS06;
	 }
	 public String  getGoogleMapV3APIKeyForIOS07() {
		 return this.GoogleMapV3APIKeyForIOS07;
	 }
	 public void  setGoogleMapV3APIKeyForIOS07( String GoogleMapV3APIKeyForIOS07  ) {
			this.GoogleMapV3APIKeyForIOS07  = GoogleMapV3APIKeyForIOS07;
	 }
	 public String  getGoogleMapV3APIKeyForIOS08() {
		 return this.GoogleMapV3APIKeyForIOS08;
	 }
	 public void  setGoogleMapV3APIKeyForIOS08( String GoogleMapV3APIKeyForIOS08  ) {
			this.GoogleMapV3APIKeyForIOS08  = GoogleMapV3APIKeyForIOS08;
	 }
	 public String  getGoogleMapV3APIKeyForIOS09() {
		 return this.GoogleMapV3APIKeyForIOS09;
	 }
	 public void  setGoogleMapV3APIKeyForIOS09( String GoogleMapV3APIKeyForIOS09  ) {
			this.GoogleMapV3APIKeyForIOS09  = GoogleMapV3APIKeyForIOS09;
	 }
	 public String  getGoogleMapV3APIKeyForIOS10() {
		 return this.GoogleMapV3APIKeyForIOS10;
	 }
	 public void  setGoogleMapV3APIKeyForIOS10( String GoogleMapV3APIKeyForIOS10  ) {
			this.GoogleMapV3APIKeyForIOS10  = GoogleMapV3APIKeyForIOS10;
	 }
	 public String  getGoogleMapV3APIKeyForIOS11() {
		 return this.GoogleMapV3APIKeyForIOS11;
	 }
	 public void  setGoogleMapV3APIKeyForIOS11( String GoogleMapV3APIKeyForIOS11  ) {
			this.GoogleMapV3APIKeyForIOS11  = GoogleMapV3APIKeyForIOS11;
	 }
	 public String  getGoogleMapV3APIKeyForIOS12() {
		 return this.GoogleMapV3APIKeyForIOS12;
	 }
	 public void  setGoogleMapV3APIKeyForIOS12( String GoogleMapV3APIKeyForIOS12  ) {
			this.GoogleMapV3APIKeyForIOS12  = GoogleMapV3APIKeyForIOS12;
	 }
	 public String  getGoogleMapV3APIKeyForIOS13() {
		 return this.GoogleMapV3APIKeyForIOS13;
	 }
	 public void  setGoogleMapV3APIKeyForIOS13( String GoogleMapV3APIKeyForIOS13  ) {
			this.GoogleMapV3APIKeyForIOS13  = GoogleMapV3APIKeyForIOS13;
	 }
	 public String  getGoogleMapV3APIKeyForIOS15() {
		 return this.GoogleMapV3APIKeyForIOS15;
	 }
	 public void  setGoogleMapV3APIKeyForIOS15( String GoogleMapV3APIKeyForIOS15  ) {
			this.GoogleMapV3APIKeyForIOS15  = GoogleMapV3APIKeyForIOS15;
	 }
	 public String  getGoogleMapV3APIKeyForIOS16() {
		 return this.GoogleMapV3APIKeyForIOS16;
	 }
	 public void  setGoogleMapV3APIKeyForIOS16( String GoogleMapV3APIKeyForIOS16  ) {
			this.GoogleMapV3APIKeyForIOS16  = GoogleMapV3APIKeyForIOS16;
	 }
	 public String  getGoogleMapV3APIKeyForIOS17() {
		 return this.GoogleMapV3APIKeyForIOS17;
	 }
	 public void  setGoogleMapV3APIKeyForIOS17( String GoogleMapV3APIKeyForIOS17  ) {
			this.GoogleMapV3APIKeyForIOS17  = GoogleMapV3APIKeyForIOS17;
	 }
	 public String  getGoogleMapV3APIKeyForIOS18() {
		 return this.GoogleMapV3APIKeyForIOS18;
	 }
	 public void  setGoogleMapV3APIKeyForIOS18( String GoogleMapV3APIKeyForIOS18  ) {
			this.GoogleMapV3APIKeyForIOS18  = GoogleMapV3APIKeyForIOS18;
	 }
	 public String  getGoogleMapV3APIKeyForIOS19() {
		 return this.GoogleMapV3APIKeyForIOS19;
	 }
	 public void  setGoogleMapV3APIKeyForIOS19( String GoogleMapV3APIKeyForIOS19  ) {
			this.GoogleMapV3APIKeyForIOS19  = GoogleMapV3APIKeyForIOS19;
	 }
	 public String  getGoogleMapV3APIKeyForIOS20() {
		 return this.GoogleMapV3APIKeyForIOS20;
	 }
	 public void  setGoogleMapV3APIKeyForIOS20( String GoogleMapV3APIKeyForIOS20  ) {
			this.GoogleMapV3APIKeyForIOS20  = GoogleMapV3APIKeyForIOS20;
	 }
	 public String  getGoogleMapV3APIKeyForIOS21() {
		 return this.GoogleMapV3APIKeyForIOS21;
	 }
	 public void  setGoogleMapV3APIKeyForIOS21( String GoogleMapV3APIKeyForIOS21  ) {
			this.GoogleMapV3APIKeyForIOS21  = GoogleMapV3APIKeyForIOS21;
	 }
	 public String  getGoogleMapV3APIKeyForIOS22() {
		 return this.GoogleMapV3APIKeyForIOS22;
	 }
	 public void  setGoogleMapV3APIKeyForIOS22( String GoogleMapV3APIKeyForIOS22  ) {
			this.GoogleMapV3APIKeyForIOS22  = GoogleMapV3APIKeyForIOS22;
	 }
	 public String  getGoogleMapV3APIKeyForIOS23() {
		 return this.GoogleMapV3APIKeyForIOS23;
	 }
	 public void  setGoogleMapV3APIKeyForIOS23( String GoogleMapV3APIKeyForIOS23  ) {
			this.GoogleMapV3APIKeyForIOS23  = GoogleMapV3APIKeyForIOS23;
	 }
	
	 
	/**
	 * Static, so it needs no instance. It always returns the constant 1 declared above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * The update-time values are stored as whatever text is supplied. Nothing here parses or
	 * compares them, so format checks and ordering are left to callers.
	 */
	public String getAirportUpdateLastTime() {
		return AirportUpdateLastTime;
	}
	
	
	public void setAirportUpdateLastTime(String airportUpdateLastTime) {
		AirportUpdateLastTime = airportUpdateLastTime;
	}
	
	
	public String getCountryUpdateLastTime() {
		return CountryUpdateLastTime;
	}
	
	
	public void setCountryUpdateLastTime(String countryUpdateLastTime) {
		CountryUpdateLastTime = countryUpdateLastTime;
	}
	
	
	public String getCityStateZipUpdateLastTime() {
		return CityStateZipUpdateLastTime;
	}
	
	
	public void setCityStateZipUpdateLastTime(String cityStateZipUpdateLastTime) {
		CityStateZipUpdateLastTime = cityStateZipUpdateLastTime;
	}
	
	
	public String getVehicleTypeUpdateLastTime() {
		return VehicleTypeUpdateLastTime;
	}
	
	
	public void setVehicleTypeUpdateLastTime(String vehicleTypeUpdateLastTime) {
		VehicleTypeUpdateLastTime = vehicleTypeUpdateLastTime;
	}
	
	/**
	 * Turns the int flag into a boolean by testing against zero. For example, 1 gives true, -1
	 * gives true, and 0 or a never-set field gives false. The flag is read on each call, so a
	 * later setUseEncryptDataByAES changes the answer at once.
	 */
	public boolean isEncryptData(){
		return UseEncryptDataByAES !=0;
	}
	
	/**
	 * Returns the raw int; unlike UseEncryptDataByAES, there is no boolean companion.
	 */
	public int getDisablePushMessage() {
		return DisablePushMessage;
	}


	/**
	 * The Android version and URL are kept apart from LatestVersion and LatestVersionURL, so each
	 * platform's pair is read and set independently.
	 */
	public String getLatestVersionURLAndroid() {
		return LatestVersionURLAndroid;
	}


	public String getLatestVersionAndroid() {
		return LatestVersionAndroid;
	}


	public void setDisablePushMessage(int disablePushMessage) {
		DisablePushMessage = disablePushMessage;
	}


	public void setLatestVersionURLAndroid(String latestVersionURLAndroid) {
		LatestVersionURLAndroid = latestVersionURLAndroid;
	}


	public void setLatestVersionAndroid(String latestVersionAndroid) {
		LatestVersionAndroid = latestVersionAndroid;
	}


	/**
	 * Returned as stored. The class does not split or parse multi-part text such as message lists.
	 */
	public String getCannedMessages() {
		return CannedMessages;
	}
	public String getWorkScheduleViewOnly() {
		return WorkScheduleViewOnly;
	}

	public String getMyCompanyName() {
		return MyCompanyName;
	}
	public String getPUCNumber() {
		return PUCNumber;
	}
	public String getLockThisIPAD() {
		return LockThisIPAD;
	}
	public String getMilitaryTime() {
		return MilitaryTime;
	}
	public String getPassengerViewShowExtraGratuityLine() {
		return PassengerViewShowExtraGratuityLine;
	}
	public String getGreeterTripStatusesAllowToChange() {
		return GreeterTripStatusesAllowToChange;
	}
	public String getPassengerViewAllowChauffeurToAddCharges() {
		return PassengerViewAllowChauffeurToAddCharges;
	}
	public String getShowQuickReservationButton() {
		return ShowQuickReservationButton;
	}
	public String getDefaultWebBookingSetting() {
		return DefaultWebBookingSetting;
	}
	public String getPassengerViewShowStdGratuityChangeButton() {
		return PassengerViewShowStdGratuityChangeButton;
	}
	public String getLocationServingCountInterval() {
		return LocationServingCountInterval;
	}
	public String getQuickReservationByPassSummary() {
		return QuickReservationByPassSummary;
	}
	public String getQuickReservationGetMyPositionTimeOut() {
		return QuickReservationGetMyPositionTimeOut;
	}
	public String getShowPassengerReceiptActual() {
		return ShowPassengerReceiptActual;
	}
	public String getTripDetailPriceInfoShow() {
		return TripDetailPriceInfoShow;
	}
	public String getTripDetailPriceInfoShowForFarmIn() {
		return TripDetailPriceInfoShowForFarmIn;
	}
	public String getShowRateOnArchivedTrip() {
		return ShowRateOnArchivedTrip;
	}
	public String getCustomerStatusCannedMessages() {
		return CustomerStatusCannedMessages;
	}
	public String getLatestVersionURL() {
		return LatestVersionURL;
	}
	public String getPassengerViewTitle() {
		return PassengerViewTitle;
	}
	public String getLatestVersion() {
		return LatestVersion;
	}
	public String getExpiredInDays() {
		return ExpiredInDays;
	}
	public String getShowQuickSignOnLoginPageGlobal() {
		return ShowQuickSignOnLoginPageGlobal;
	}
	public String getShowOnlyIfMinuteOutHasSMSMobileAssigned() {
		return ShowOnlyIfMinuteOutHasSMSMobileAssigned;
	}
	public String getEnablePassengerView() {
		return EnablePassengerView;
	}
	public String getTripStatusListShowOnGridAsActive() {
		return TripStatusListShowOnGridAsActive;
	}
	public String getExtraGratuityLabel() {
		return ExtraGratuityLabel;
	}
	public String getLastDateUpdateImages() {
		return LastDateUpdateImages;
	}
	public String getGratuityLabel() {
		return GratuityLabel;
	}
	public String getTaxLabel() {
		return TaxLabel;
	}
	/**
	 * Kept as a string, while CustomerID is an int, so the two ids are not interchangeable without
	 * conversion.
	 */
	public String getEntity_ID() {
		return Entity_ID;
	}
	public String getEmployeeType() {
		return employeeType;
	}
	public String getEntityName() {
		return EntityName;
	}
	/**
	 * Reads 0 when setCustomerID was never called.
	 */
	public int getCustomerID() {
		return CustomerID;
	}
	public String getUserID() {
		return UserID;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public String getFirstName() {
		return FirstName;
	}
	public String getLastName() {
		return LastName;
	}
	public String getContactName() {
		return ContactName;
	}
	/**
	 * Returns the stored list itself, not a copy. Adding or removing items through the result
	 * changes this object's state, and the result is null if the list was never set.
	 */
	public ArrayList<TripStatusList> getTripStatusList() {
		return TripStatusList;
	}
	/**
	 * Returns the shared nested object, or null when it was never set.
	 */
	public EntityConfiguration getEntityConfiguration() {
		return EntityConfiguration;
	}
	/**
	 * The setters accept null and do no validation. Whatever is passed, including null or an empty
	 * string, is exactly what the matching getter returns afterwards.
	 */
	public void setCannedMessages(String cannedMessages) {
		CannedMessages = cannedMessages;
	}
	public void setWorkScheduleViewOnly(String workScheduleViewOnly) {
		WorkScheduleViewOnly = workScheduleViewOnly;
	}
	public void setMyCompanyName(String myCompanyName) {
		MyCompanyName = myCompanyName;
	}
	public void setPUCNumber(String pUCNumber) {
		PUCNumber = pUCNumber;
	}
	public void setLockThisIPAD(String lockThisIPAD) {
		LockThisIPAD = lockThisIPAD;
	}
	public void setMilitaryTime(String militaryTime) {
		MilitaryTime = militaryTime;
	}
	public void setPassengerViewShowExtraGratuityLine(
			String passengerViewShowExtraGratuityLine) {
		PassengerViewShowExtraGratuityLine = passengerViewShowExtraGratuityLine;
	}
	public void setGreeterTripStatusesAllowToChange(
			String greeterTripStatusesAllowToChange) {
		GreeterTripStatusesAllowToChange = greeterTripStatusesAllowToChange;
	}
	public void setPassengerViewAllowChauffeurToAddCharges(
			String passengerViewAllowChauffeurToAddCharges) {
		PassengerViewAllowChauffeurToAddCharges = passengerViewAllowChauffeurToAddCharges;
	}
	public void setShowQuickReservationButton(String showQuickReservationButton) {
		ShowQuickReservationButton = showQuickReservationButton;
	}
	public void setDefaultWebBookingSetting(String defaultWebBookingSetting) {
		DefaultWebBookingSetting = defaultWebBookingSetting;
	}
	public void setPassengerViewShowStdGratuityChangeButton(
			String passengerViewShowStdGratuityChangeButton) {
		PassengerViewShowStdGratuityChangeButton = passengerViewShowStdGratuityChangeButton;
	}
	public void setLocationServingCountInterval(String locationServingCountInterval) {
		LocationServingCountInterval = locationServingCountInterval;
	}
	public void setQuickReservationByPassSummary(
			String quickReservationByPassSummary) {
		QuickReservationByPassSummary = quickReservationByPassSummary;
	}
	public void setQuickReservationGetMyPositionTimeOut(
			String quickReservationGetMyPositionTimeOut) {
		QuickReservationGetMyPositionTimeOut = quickReservationGetMyPositionTimeOut;
	}
	public void setShowPassengerReceiptActual(String showPassengerReceiptActual) {
		ShowPassengerReceiptActual = showPassengerReceiptActual;
	}
	public void setTripDetailPriceInfoShow(String tripDetailPriceInfoShow) {
		TripDetailPriceInfoShow = tripDetailPriceInfoShow;
	}
	public void setTripDetailPriceInfoShowForFarmIn(
			String tripDetailPriceInfoShowForFarmIn) {
		TripDetailPriceInfoShowForFarmIn = tripDetailPriceInfoShowForFarmIn;
	}
	public void setShowRateOnArchivedTrip(String showRateOnArchivedTrip) {
		ShowRateOnArchivedTrip = showRateOnArchivedTrip;
	}
	public void setCustomerStatusCannedMessages(String customerStatusCannedMessages) {
		CustomerStatusCannedMessages = customerStatusCannedMessages;
	}
	public void setLatestVersionURL(String latestVersionURL) {
		LatestVersionURL = latestVersionURL;
	}
	public void setPassengerViewTitle(String passengerViewTitle) {
		PassengerViewTitle = passengerViewTitle;
	}
	public void setLatestVersion(String latestVersion) {
		LatestVersion = latestVersion;
	}
	public void setExpiredInDays(String expiredInDays) {
		ExpiredInDays = expiredInDays;
	}
	public void setShowQuickSignOnLoginPageGlobal(
			String showQuickSignOnLoginPageGlobal) {
		ShowQuickSignOnLoginPageGlobal = showQuickSignOnLoginPageGlobal;
	}
	public void setShowOnlyIfMinuteOutHasSMSMobileAssigned(
			String showOnlyIfMinuteOutHasSMSMobileAssigned) {
		ShowOnlyIfMinuteOutHasSMSMobileAssigned = showOnlyIfMinuteOutHasSMSMobileAssigned;
	}
	public void setEnablePassengerView(String enablePassengerView) {
		EnablePassengerView = enablePassengerView;
	}
	public void setTripStatusListShowOnGridAsActive(
			String tripStatusListShowOnGridAsActive) {
		TripStatusListShowOnGridAsActive = tripStatusListShowOnGridAsActive;
	}
	public void setExtraGratuityLabel(String extraGratuityLabel) {
		ExtraGratuityLabel = extraGratuityLabel;
	}
	public void setLastDateUpdateImages(String lastDateUpdateImages) {
		LastDateUpdateImages = lastDateUpdateImages;
	}
	public void setGratuityLabel(String gratuityLabel) {
		GratuityLabel = gratuityLabel;
	}
	public void setTaxLabel(String taxLabel) {
		TaxLabel = taxLabel;
	}
	/**
	 * The underscore in the field name is mirrored in both accessor names, so they read
	 * getEntity_ID and setEntity_ID.
	 */
	public void setEntity_ID(String entity_ID) {
		Entity_ID = entity_ID;
	}
	public void setEmployeeType(String employeeType) {
		this.employeeType = employeeType;
	}
	public void setEntityName(String entityName) {
		EntityName = entityName;
	}
	/**
	 * Any int is accepted, including 0 and negative values, with no range check.
	 */
	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public void setFirstName(String firstName) {
		FirstName = firstName;
	}
	public void setLastName(String lastName) {
		LastName = lastName;
	}
	public void setContactName(String contactName) {
		ContactName = contactName;
	}
	/**
	 * Stores the caller's list by reference. Later changes the caller makes to that list show
	 * through getTripStatusList, and passing null clears the field.
	 */
	public void setTripStatusList(ArrayList<TripStatusList> tripStatusList) {
		TripStatusList = tripStatusList;
	}
	public void setEntityConfiguration(EntityConfiguration entityConfiguration) {
		EntityConfiguration = entityConfiguration;
	}
	/**
	 * Returns the same field as getEmployeeBarType, so either getter sees the list most recently
	 * passed to either setter.
	 */
	public ArrayList<EmployeeBarType> getEmployeeBarTypeInfo() {
		return EmployeeBarTypeInfo;
	}
	public String getOfficeEmailReceipt() {
		return OfficeEmailReceipt;
	}
	public String getPassengerViewReceiptNeeded() {
		return PassengerViewReceiptNeeded;
	}
	public String getAdminUserIDList() {
		return AdminUserIDList;
	}
	/**
	 * Returns the raw int. An unset value reads as 0.
	 */
	public int getAllowToBook() {
		return AllowToBook;
	}
	public String getDefaultWebBookingInfoHash() {
		return DefaultWebBookingInfoHash;
	}
	public String getStatusMessages() {
		return StatusMessages;
	}
	public void setEmployeeBarTypeInfo(
			ArrayList<EmployeeBarType> employeeBarTypeInfo) {
		EmployeeBarTypeInfo = employeeBarTypeInfo;
	}
	public void setOfficeEmailReceipt(String officeEmailReceipt) {
		OfficeEmailReceipt = officeEmailReceipt;
	}
	public void setPassengerViewReceiptNeeded(String passengerViewReceiptNeeded) {
		PassengerViewReceiptNeeded = passengerViewReceiptNeeded;
	}
	public void setAdminUserIDList(String adminUserIDList) {
		AdminUserIDList = adminUserIDList;
	}
	public void setAllowToBook(int allowToBook) {
		AllowToBook = allowToBook;
	}
	public void setDefaultWebBookingInfoHash(String defaultWebBookingInfoHash) {
		DefaultWebBookingInfoHash = defaultWebBookingInfoHash;
	}
	public void setStatusMessages(String statusMessages) {
		StatusMessages = statusMessages;
	}
	/**
	 * Holds the reference it is given, as the other list setters do; null is stored as is.
	 */
	public void setStatusLevel2List(
			ArrayList<StatusLevel2List> statusLevel2List) {
		StatusLevel2List = statusLevel2List;
	}
	public ArrayList<StatusLevel2List> getStatusLevel2List() {
		return StatusLevel2List;
	}
	/**
	 * Takes a list of StatusLevel2List elements, the same element type as level 2.
	 */
	public void setStatusLevel3List(
			ArrayList<StatusLevel2List> statusLevel3List) {
		StatusLevel3List = statusLevel3List;
	}
	public ArrayList<StatusLevel2List> getStatusLevel3List() {
		return StatusLevel3List;
	}
	public void setStatusLevel4List(
			ArrayList<StatusLevel2List> statusLevel4List) {
		StatusLevel4List = statusLevel4List;
	}
	public ArrayList<StatusLevel2List> getStatusLevel4List() {
		return StatusLevel4List;
	}
	public void setStatusLevel5List(
			ArrayList<StatusLevel2List> statusLevel5List) {
		StatusLevel5List = statusLevel5List;
	}
	public ArrayList<StatusLevel2List> getStatusLevel5List() {
		return StatusLevel5List;
	}
	/**
	 * Writes the same field as setEmployeeBarTypeInfo, so the last call wins. For example, after
	 * setEmployeeBarTypeInfo(a) and then setEmployeeBarType(b), both getters return b.
	 */
	public void setEmployeeBarType(
			ArrayList<EmployeeBarType> employeeBarType) {
		EmployeeBarTypeInfo = employeeBarType;
	}
	public ArrayList<EmployeeBarType> getEmployeeBarType() {
		return EmployeeBarTypeInfo;
	}
	/**
	 * Kept as a plain String field. Like every field here it is not transient, so it is written
	 * out whenever the object is serialized.
	 */
	public void setConfigurationMasterPassword(
			String configurationMasterPassword) {
		ConfigurationMasterPassword = configurationMasterPassword;
	}
	public String getConfigurationMasterPassword() {
		return ConfigurationMasterPassword;
	}
	/**
	 * Stored as text, not a boolean, so callers compare the string themselves.
	 */
	public void setCurrentOnOrOffDuty(String currentOnOrOffDuty) {
		CurrentOnOrOffDuty = currentOnOrOffDuty;
	}
	public String getCurrentOnOrOffDuty() {
		return CurrentOnOrOffDuty;
	}
	public String getMyCompanyPhone() {
		return MyCompanyPhone;
	}
	public void setMyCompanyPhone(String myCompanyPhone) {
		MyCompanyPhone = myCompanyPhone;
	}
	
	/**
	 * The accessor prefix differs from the field it reads; the value comes from
	 * cyreTraTripDurationMessage.
	 */
	public String getiLiveryTripDurationMessage() {
		return cyreTraTripDurationMessage;
	}
	/**
	 * Writes cyreTraTripDurationMessage; the parameter shares the field's name, hence this.
	 */
	public void setiLiveryTripDurationMessage(String cyreTraTripDurationMessage) {
		this.cyreTraTripDurationMessage = cyreTraTripDurationMessage;
	}
	public String getiLiveryPickupDateDescription1() {
		return cyreTraPickupDateDescription1;
	}
	public void setiLiveryPickupDateDescription1(
			String cyreTraPickupDateDescription1) {
		this.cyreTraPickupDateDescription1 = cyreTraPickupDateDescription1;
	}
	public String getVehicleTypeImagesLastUpdateTime() {
		return VehicleTypeImagesLastUpdateTime;
	}
	public void setVehicleTypeImagesLastUpdateTime(
			String vehicleTypeImagesLastUpdateTime) {
		VehicleTypeImagesLastUpdateTime = vehicleTypeImagesLastUpdateTime;
	}
	public String getEmployeeImagesLastUpdateTime() {
		return EmployeeImagesLastUpdateTime;
	}
	public void setEmployeeImagesLastUpdateTime(String employeeImagesLastUpdateTime) {
		EmployeeImagesLastUpdateTime = employeeImagesLastUpdateTime;
	}
	public String getImageFolders() {
		return ImageFolders;
	}
	public void setImageFolders(String imageFolders) {
		ImageFolders = imageFolders;
	}
	public String getPassengerAlertDistanceMsgOTW() {
		return PassengerAlertDistanceMsgOTW;
	}
	public void setPassengerAlertDistanceMsgOTW(String passengerAlertDistanceMsgOTW) {
		PassengerAlertDistanceMsgOTW = passengerAlertDistanceMsgOTW;
	}
	public String getPassengerAlertDistanceMsgArr() {
		return PassengerAlertDistanceMsgArr;
	}
	public void setPassengerAlertDistanceMsgArr(String passengerAlertDistanceMsgArr) {
		PassengerAlertDistanceMsgArr = passengerAlertDistanceMsgArr;
	}
	/**
	 * Another int switch, returned raw; 0 when never set.
	 */
	public int getEnableVehicleOnDemand() {
		return EnableVehicleOnDemand;
	}
	public void setEnableVehicleOnDemand(int enableVehicleOnDemand) {
		EnableVehicleOnDemand = enableVehicleOnDemand;
	}
	public String getMeetingProcedures() {
		return MeetingProcedures;
	}
	public void setMeetingProcedures(String meetingProcedures) {
		MeetingProcedures = meetingProcedures;
	}
	/**
	 * Raw form of the flag that isEncryptData reduces to true or false.
	 */
	public int getUseEncryptDataByAES() {
		return UseEncryptDataByAES;
	}
	/**
	 * No cached state depends on this value, so a new number takes effect on the next
	 * isEncryptData call.
	 */
	public void setUseEncryptDataByAES(int useEncryptDataByAES) {
		UseEncryptDataByAES = useEncryptDataByAES;
	}
	public String getMeetingAtDefault() {
		return MeetingAtDefault;
	}
	public void setMeetingAtDefault(String meetingAtDefault) {
		MeetingAtDefault = meetingAtDefault;
	}
	public String getPaymethodRestriction() {
		return PaymethodRestriction;
	}
	public void setPaymethodRestriction(String paymethodRestriction) {
		PaymethodRestriction = paymethodRestriction;
	}
	public String getDefaultVehicleType() {
		return DefaultVehicleType;
	}
	public void setDefaultVehicleType(String defaultVehicleType) {
		DefaultVehicleType = defaultVehicleType;
	}
	public String getiLiveryTripDurationLabel() {
		return cyreTraTripDurationLabel;
	}
	public void setiLiveryTripDurationLabel(String cyreTraTripDurationLabel) {
		this.cyreTraTripDurationLabel = cyreTraTripDurationLabel;
	}
	/**
	 * Held as a string even though its name speaks of a number. No numeric conversion happens
	 * here.
	 */
	public String getProjectNumberForAndroidPushMessages() {
		return ProjectNumberForAndroidPushMessages;
	}
	public void setProjectNumberForAndroidPushMessages(String projectNumberForAndroidPushMessages) {
		ProjectNumberForAndroidPushMessages = projectNumberForAndroidPushMessages;
	}
	
	public String getConfirmOnCustomerLogOut() {
		return ConfirmOnCustomerLogOut;
	}
	/**
	 * The parameter carries an s prefix, so it does not shadow the field and the this. prefix is
	 * optional in this setter.
	 */
	public void setConfirmOnCustomerLogOut(String sConfirmOnCustomerLogOut) {
		this.ConfirmOnCustomerLogOut = sConfirmOnCustomerLogOut;
	}
	/**
	 * Returns the shared list reference, null if never set.
	 */
	public ArrayList<ZoneProfileList> getZoneProfileList() {
		return ZoneProfileList;
	}
	public void setZoneProfileList(ArrayList<ZoneProfileList> zoneProfileList) {
		ZoneProfileList = zoneProfileList;
	}
	/**
	 * Returned as a raw int. The spelling OniLivery is part of both accessor names and must be
	 * matched exactly.
	 */
	public int getShowGetRatesButtonOniLivery() {
		return ShowGetRatesButtonOniLivery;
	}
	public void setShowGetRatesButtonOniLivery(int showGetRatesButtonOniLivery) {
		ShowGetRatesButtonOniLivery = showGetRatesButtonOniLivery;
	}
	/**
	 * Raw int; 0 when unset.
	 */
	public int getGetRatesAllInclusive() {
		return GetRatesAllInclusive;
	}
	public void setGetRatesAllInclusive(int getRatesAllInclusive) {
		GetRatesAllInclusive = getRatesAllInclusive;
	}
	/**
	 * Two notes are kept for the rate feature, this one and GetRateNotFoundNote below. Each is set
	 * and read on its own.
	 */
	public String getGetRateNote() {
		return GetRateNote;
	}
	public void setGetRateNote(String getRateNote) {
		GetRateNote = getRateNote;
	}
	public String getGetRateNotFoundNote() {
		return GetRateNotFoundNote;
	}
	public void setGetRateNotFoundNote(String getRateNotFoundNote) {
		GetRateNotFoundNote = getRateNotFoundNote;
	}
	/**
	 * Key 14's pair lives here, away from its siblings above. The parameter differs from the field
	 * in case, so this setter needs no this. prefix.
	 */
	public String getGoogleMapV3APIKeyForIOS14() {
		return GoogleMapV3APIKeyForIOS14;
	}
	public void setGoogleMapV3APIKeyForIOS14(String googleMapV3APIKeyForIOS14) {
		GoogleMapV3APIKeyForIOS14 = googleMapV3APIKeyForIOS14;
	}
	public String getEnableLocateChauffeur() {
		return EnableLocateChauffeur;
	}
	public void setEnableLocateChauffeur(String enableLocateChauffeur) {
		EnableLocateChauffeur = enableLocateChauffeur;
	}
	public String getBookerProfileAllowToUpdateOption() {
		return BookerProfileAllowToUpdateOption;
	}
	public void setBookerProfileAllowToUpdateOption(String bookerProfileAllowToUpdateOption) {
		BookerProfileAllowToUpdateOption = bookerProfileAllowToUpdateOption;
	}
	/**
	 * Reads cyreTraTripDetailDisclaimer under an accessor name that matches the field's prefix,
	 * unlike the getiLivery accessors.
	 */
	public String getCyreTraTripDetailDisclaimer() {
		return cyreTraTripDetailDisclaimer;
	}
	public void setCyreTraTripDetailDisclaimer(String cyreTraTripDetailDisclaimer) {
		this.cyreTraTripDetailDisclaimer = cyreTraTripDetailDisclaimer;
	}
	/**
	 * Uses the same capital-I spelling as getCyreTraTripDetailDisclaimer, so the same exact-name
	 * rule applies.
	 */
	public String getCyreTraVODLoadSequence() {
		// Returns null until setCyreTraVODLoadSequence is called.
		return cyreTraVODLoadSequence;
	}
	/**
	 * Stores the string as given; any ordering it describes is not checked here.
	 */
	public void setCyreTraVODLoadSequence(String cyreTraVODLoadSequence) {
		this.cyreTraVODLoadSequence = cyreTraVODLoadSequence;
	}
	/**
	 * Stored as plain text; nothing here checks that it is a well-formed URL.
	 */
	public String getFlightViewVerifyURL() {
		return FlightViewVerifyURL;
	}
	public void setFlightViewVerifyURL(String flightViewVerifyURL) {
		FlightViewVerifyURL = flightViewVerifyURL;
	}
	/**
	 * Reads cyreTraShowBtnCallMyChauffeurinTripList; callers must use the getiLivery spelling to
	 * reach it.
	 */
	public String getiLiveryShowBtnCallMyChauffeurinTripList() {
		return cyreTraShowBtnCallMyChauffeurinTripList;
	}
	/**
	 * Writes cyreTraShowBtnCallMyChauffeurinTripList. It is the last of the four getiLivery or
	 * setiLivery pairs whose names differ from their fields.
	 */
	public void setiLiveryShowBtnCallMyChauffeurinTripList(
			String cyreTraShowBtnCallMyChauffeurinTripList) {
		this.cyreTraShowBtnCallMyChauffeurinTripList = cyreTraShowBtnCallMyChauffeurinTripList;
	}
}
