/*
 * Turns the JSON text returned by the server into the app's model objects, with one static method
 * per kind of response and no state held by the class itself. Most methods either convert the text
 * to a JSONObject and walk its "Table" array, or convert it straight to a JSONArray, then copy
 * each row's fields through the NOTE getters into a new object or list. Nested arrays inside a row
 * become sub-lists, and a few packed fields are split on "[!]" or passed through NOTE.decrypt.
 * Category also reads cached counts from the local Database, and Trip_List updates the selected
 * trip and trip list held in the shared MyApp object. Where a method returns a single object but
 * several rows arrive, every row writes into that same object, so the fields left at the end come
 * from the last row.
 */
package com.cyreTra.Connect;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.cyreTra.Database.Database;
import com.cyreTra.Object.AccountGroupList;
import com.cyreTra.Object.AddlChargesList;
import com.cyreTra.Object.AddressHistory;
import com.cyreTra.Object.BS_Airline;
import com.cyreTra.Object.BS_Airport;
import com.cyreTra.Object.BS_PassengerHistory;
import com.cyreTra.Object.BS_PassengerSetNotifications;
import com.cyreTra.Object.BS_PaymentHistory;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.Category;
import com.cyreTra.Object.ChauffeurInfoList;
import com.cyreTra.Object.ChauffeurPosition;
import com.cyreTra.Object.ColumnSettings;
import com.cyreTra.Object.DefaultSetting;
import com.cyreTra.Object.EmployeeBarType;
import com.cyreTra.Object.EntityConfiguration;
import com.cyreTra.Object.FlightInfo;
import com.cyreTra.Object.History;
import com.cyreTra.Object.Location;
import com.cyreTra.Object.LoginP;
import com.cyreTra.Object.MessageDetail;
import com.cyreTra.Object.PUDO;
import com.cyreTra.Object.PUDOList;
import com.cyreTra.Object.PUDOPromotion;
import com.cyreTra.Object.PassengerInfo;
import com.cyreTra.Object.PassengersList;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.Promotion;
import com.cyreTra.Object.Provider;
import com.cyreTra.Object.Result;
import com.cyreTra.Object.Result_Step_1;
import com.cyreTra.Object.Result_Step_2;
import com.cyreTra.Object.StatusLevel2List;
import com.cyreTra.Object.StatusSettings;
import com.cyreTra.Object.TripStatusList;
import com.cyreTra.Object.Trip_Detail;
import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Object.VehicleTypeList;
import com.cyreTra.Object.ZoneProfileList;
import com.cyreTra.Object.quickTripDoLoc;
import com.cyreTra.Object.quickTripPickupLocList;
import com.cyreTra.Util.GooglePlaceData;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.cyreTra.Util.NOTE.convertJsonArrayToJsonObj;
import static com.cyreTra.Util.NOTE.convertJsonObjToJsonArray;
import static com.cyreTra.Util.NOTE.convertStringToJsonObject;
import static com.cyreTra.Util.NOTE.getNullBoolean;
import static com.cyreTra.Util.NOTE.getNullDouble;
import static com.cyreTra.Util.NOTE.getNullInteger;
import static com.cyreTra.Util.NOTE.getNullString;

/**
 * This class contains all Parsing methods to parse data return from server.
 */
	public class Parse{

		/**
		 * <p> Method Parse.Provider parses the "Table" rows returned from server into one Provider.</p>
		 * @param jsonText
		 * @param CustCode
		 * @return Provider result
		 */
		public static Provider Provider( String jsonText , String CustCode)
		{
			// One Provider is created before the loop and filled in place on every pass, so with
			// several rows each setter overwrites the previous row's value and the returned object
			// carries the last row's fields, with pos equal to that row's index. With an empty
			// "Table" array the loop never runs and the object comes back exactly as constructed.
			Provider result = new Provider();
			
			JSONObject jObj = convertStringToJsonObject(jsonText);										    //Convert String data to JsonObject
			// The loop calls length() on this array without a null check, so the response must
			// contain a "Table" array for this method to complete; the list parsers below rely on
			// the same thing.
			JSONArray jArray = convertJsonObjToJsonArray(jObj, "Table");										//Get json array from string
			for (int i=0; i < jArray.length(); i++)													//Get element of array add into list data
			{
				JSONObject event = convertJsonArrayToJsonObj(jArray, i);					    	    //Get json object at element i
				result.setPos(i);
				// CustCode comes from the caller rather than from the row, so the same value is
				// written on every pass and survives whatever the rows contain.
				result.setCustCode(CustCode);
				result.setName(					getNullString(event, "Name"));
				result.setAddress(				getNullString(event, "Address"));
				result.setCity(					getNullString(event, "City"));
				result.setState(				getNullString(event, "State"));
				result.setZip(					getNullString(event, "Zip"));
				result.setTollFree(				getNullString(event, "TollFree"));
				result.setPhone(				getNullString(event, "Phone"));
				// This method reads the key "WebSite" while parserListProvider and Provider_List
				// read "Website"; JSON keys are case-sensitive, so these are two distinct lookups
				// and each method must be given the response shape it expects.
				result.setWebsite(				getNullString(event, "WebSite"));
				result.setWebServiceURL(		getNullString(event, "WebServiceURL"));
				result.setEmail(				getNullString(event, "Email"));				
			}
			
			return result;
		}
		/**
		 * <p> Hàm parserListProvider: hàm phân tích chuỗi dữ liệu nếu server trả về là 1 chuỗi dạng Json.</p>
		 * <p> Method Parse.parserListProvider is using to parser provider list from JSon string.</p>
		 * @param jsonText
		 * @return ArrayList<Provider>
		 */
		public static ArrayList<Provider> parserListProvider(String jsonText){
			
			// Unlike Provider, a fresh Provider is created for each row, so the list keeps one
			// entry per row in server order, pos equals the row index, and CustCode is read from
			// the row itself instead of being supplied by the caller.
			ArrayList<Provider> result =new ArrayList<Provider>();
		    
			JSONObject jObj = convertStringToJsonObject(jsonText);										    //Convert String data to JsonObject
			JSONArray jArray = convertJsonObjToJsonArray(jObj, "Table");										//Get json array from string
			for (int i=0; i < jArray.length(); i++)													//Get element of array add into list data
			{
				Provider item = new Provider();
				JSONObject event = convertJsonArrayToJsonObj(jArray, i);								//Get json object at element i
	
				item.setPos(i);
				// CustomerID is read as an integer, while Latitude and Longitude below are stored
				// as strings, so any numeric use of the coordinates needs its own conversion
				// later.
				item.setCustomerID(				getNullInteger(event, "CustomerID"));
				item.setCustCode(				getNullString(event, "CustCode"));
				item.setName(					getNullString(event, "Name"));
				item.setAddress(				getNullString(event, "Address"));
				item.setCity(					getNullString(event, "City"));
				item.setState(					getNullString(event, "State"));
				item.setZip(					getNullString(event, "Zip"));
				item.setTollFree(				getNullString(event, "TollFree"));
				item.setPhone(					getNullString(event, "Phone"));
				item.setWebsite(				getNullString(event, "Website"));
				item.setWebServiceURL(			getNullString(event, "WebServiceURL"));
				item.setEmail(					getNullString(event, "Email"));
				item.setLatitude(				getNullString(event, "Latitude"));
				item.setLongitude(				getNullString(event, "Longitude"));
				
				result.add(item);
			}
			
			return result;
		}
		/**
		 * Parses the "[!]"-separated default booking setting string into a DefaultSetting.
		 * @param sData
		 * @return DefaultSetting
		 */
		public static DefaultSetting DefaultSetting(String sData){
			// Fills a DefaultSetting from a positional string whose parts are separated by "[!]";
			// each part's position, not any label, decides which setter receives it.
			DefaultSetting resultDone = new DefaultSetting();
			
			// A null or empty string skips all parsing, so the caller gets a freshly constructed
			// DefaultSetting with none of the fourteen setters called.
			if(sData != null && !sData.equals("")){
				// The three-character separator is first replaced by the single character U+FFFD
				// because String.split takes a regular expression, and "[!]" as a regex is a
				// character class that matches a lone "!"; splitting on the replacement character
				// splits exactly at each "[!]" instead.
				sData = sData.replace("[!]", "\ufffd");
				String[] ArrayData = sData.split("\ufffd");
				// Every index is guarded by a length check, so a short string fills only the
				// leading fields and leaves the rest unset instead of throwing. For example
				// "P[!]V[!]M" splits into three parts and sets only AsPassenger, VehicleType and
				// PayMethod. Because split drops trailing empty strings, "P[!]V[!][!]" also gives
				// just two parts.
				if(ArrayData.length > 0){
					resultDone.setAsPassenger(ArrayData[0]);
				}
				if(ArrayData.length > 1){
					resultDone.setVehicleType(ArrayData[1]);
				}
				if(ArrayData.length > 2){
					resultDone.setPayMethod(ArrayData[2]);
				}
				if(ArrayData.length > 3){
					resultDone.setCardName(ArrayData[3]);
				}
				if(ArrayData.length > 4){
					resultDone.setCardNumber(ArrayData[4]);
				}
				if(ArrayData.length > 5){
					resultDone.setCVV(ArrayData[5]);
				}
				if(ArrayData.length > 6){
					resultDone.setCardType(ArrayData[6]);
				}
				if(ArrayData.length > 7){
					resultDone.setExp_Date(ArrayData[7]);
				}
				if(ArrayData.length > 8){
					resultDone.setCardAddress(ArrayData[8]);
				}
				if(ArrayData.length > 9){
					resultDone.setCardZip(ArrayData[9]);
				}
				if(ArrayData.length > 10){
					resultDone.setRouteId(ArrayData[10]);
				}
				if(ArrayData.length > 11){
					resultDone.setRouteName(ArrayData[11]);
				}
				if(ArrayData.length > 12){
					resultDone.setGroup(ArrayData[12]);
				}
				if(ArrayData.length > 13){
					// Index 13 is the last position read, so any parts after the fourteenth are
					// ignored.
					resultDone.setSaveAs(ArrayData[13]);
				}
			}
			return resultDone;
		}

		/**
		 * Maps rows the same way as parserListProvider, one Provider per "Table" row with pos
		 * equal to its index, except that the web service URL is taken from the
		 * "IPADWebServiceURL" key, so the two methods give different URLs for the same response.
		 */
		public static ArrayList<Provider> Provider_List(String JSON){
			ArrayList<Provider> result = new ArrayList<Provider>();
		    
			JSONObject jsonObject = NOTE.convertStringToJsonObject(JSON);
			JSONArray jsonEvents = NOTE.convertJsonObjToJsonArray(jsonObject, "Table");
			
			for (int i=0; i < jsonEvents.length(); ++i)
			{
				Provider item = new Provider();
				JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
				
				item.setPos(i);
				item.setCustomerID(				getNullInteger(event, "CustomerID"));
				item.setCustCode(				getNullString(event, "CustCode"));
				item.setName(					getNullString(event, "Name"));
				item.setAddress(				getNullString(event, "Address"));
				item.setCity(					getNullString(event, "City"));
				item.setState(					getNullString(event, "State"));
				item.setZip(					getNullString(event, "Zip"));
				item.setTollFree(				getNullString(event, "TollFree"));
				item.setPhone(					getNullString(event, "Phone"));
				item.setWebsite(				getNullString(event, "Website"));
				item.setWebServiceURL(			getNullString(event, "IPADWebServiceURL"));
				item.setEmail(					getNullString(event, "Email"));
				item.setLatitude(				getNullString(event, "Latitude"));
				item.setLongitude(				getNullString(event, "Longitude"));
				
				result.add(item);
			}		
			return result;		
		}
		
		public static LoginP LoginP(String JSON)   {
			// One LoginP collects every setting of the login response; the text is parsed directly
			// as a JSON array, not through a "Table" object, and each row writes into the same
			// object so the last row's values remain.
			LoginP result = new LoginP();
			
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(JSON);
            // When the text does not convert to a JSON array the method returns the untouched
            // LoginP at once, so callers get an empty object rather than null.
            if(jsonEvents == null) return result;

            for (int i=0; i < jsonEvents.length(); ++i)
	        {
	            JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
	   
	            result.setCannedMessages	(getNullString(event, "CannedMessages"));
	            result.setWorkScheduleViewOnly(getNullString(event, "WorkScheduleViewOnly"));
	            result.setMyCompanyName(getNullString(event, "MyCompanyName"));
	            result.setMyCompanyPhone(getNullString(event, "MyCompanyPhone"));
	            // Each optional list below follows one pattern: the property is set only when the
	            // array comes back non-null, so an absent array leaves the property unset while an
	            // empty array stores an empty list. IDs are positions within the array and every
	            // entry starts with selected set to 0.
	            ArrayList<StatusLevel2List> StatusLevel2List1 = new ArrayList<StatusLevel2List>();
	        	JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(event, "StatusLevel2List");
	        	if(jsonarray != null){
	        		if(jsonarray.length() > 0){
	        			for (int j=0; j < jsonarray.length(); ++j)
	        	        {
	        	            JSONObject event2 = NOTE.convertJsonArrayToJsonObj(jsonarray, j);
	            			
	            			StatusLevel2List data = new StatusLevel2List();
	            			data.setID(j);
	            			data.setDescription(getNullString(event2, "Description"));
	            			data.setSelected(0);
	        				StatusLevel2List1.add(data);
	        	        }
	        		}
	            	result.setStatusLevel2List(StatusLevel2List1);
	        	}
	        	
	        	// Level 3 status descriptions reuse the StatusLevel2List type with the same ID,
	        	// Description and selected fields as level 2.
	        	ArrayList<StatusLevel2List> StatusLevel3List = new ArrayList<StatusLevel2List>();
	        	JSONArray jsonarray1 = NOTE.convertJsonObjToJsonArray(event, "StatusLevel3List");
	        	if(jsonarray1 != null){
	        		if(jsonarray1.length() > 0){
	        			for (int j=0; j < jsonarray1.length(); ++j)
	        	        {
	        	            JSONObject event2 = NOTE.convertJsonArrayToJsonObj(jsonarray1, j);
	            			
	            			StatusLevel2List data = new StatusLevel2List();
	            			data.setID(j);
	            			data.setDescription(getNullString(event2, "Description"));
	            			data.setSelected(0);
	        				StatusLevel3List.add(data);
	        	        }
	        		}
	            	result.setStatusLevel3List(StatusLevel3List);
	        	}
	        	
	        	// Level 4 descriptions, built exactly like levels 2 and 3 and stored in their own
	        	// property.
	        	ArrayList<StatusLevel2List> StatusLevel4List = new ArrayList<StatusLevel2List>();
	        	JSONArray jsonarray11 = NOTE.convertJsonObjToJsonArray(event, "StatusLevel4List");
	        	if(jsonarray11 != null){
	        		if(jsonarray11.length() > 0){
	        			for (int j=0; j < jsonarray11.length(); ++j)
	        	        {
	        	            JSONObject event2 = NOTE.convertJsonArrayToJsonObj(jsonarray11, j);
	            			
	            			StatusLevel2List data = new StatusLevel2List();
	            			data.setID(j);
	            			data.setDescription(getNullString(event2, "Description"));
	            			data.setSelected(0);
	        				StatusLevel4List.add(data);
	        	        }
	        		}
	            	result.setStatusLevel4List(StatusLevel4List);
	        	}
	        	
	        	// Level 5 descriptions, built like the other status levels; the four level lists
	        	// are independent, so one missing array does not affect the others.
	        	ArrayList<StatusLevel2List> StatusLevel5List = new ArrayList<StatusLevel2List>();
	        	JSONArray jsonarray111 = NOTE.convertJsonObjToJsonArray(event, "StatusLevel5List");
	        	if(jsonarray111 != null){
	        		if(jsonarray111.length() > 0){
	        			for (int j=0; j < jsonarray111.length(); ++j)
	        	        {
	        	            JSONObject event2 = NOTE.convertJsonArrayToJsonObj(jsonarray111, j);
	            			
	            			StatusLevel2List data = new StatusLevel2List();
	            			data.setID(j);
	            			data.setDescription(getNullString(event2, "Description"));
	            			data.setSelected(0);
	        				StatusLevel5List.add(data);
	        	        }
	        		}
	            	result.setStatusLevel5List(StatusLevel5List);
	        	}

	        	// Employee bar types read Color as an integer and workHour as a boolean; note the
	        	// lowercase key "workHour" while the other keys in this entry are capitalized.
	        	ArrayList<EmployeeBarType> EmployeeBarType1 = new ArrayList<EmployeeBarType>();
	        	JSONArray jsonarray1111 = NOTE.convertJsonObjToJsonArray(event, "EmployeeBarType");
	        	if(jsonarray1111 != null){
	        		if(jsonarray1111.length() > 0){
	        			for (int j=0; j < jsonarray1111.length(); ++j)
	        	        {
	        	            JSONObject event2 = NOTE.convertJsonArrayToJsonObj(jsonarray1111, j);
	            			
	            			EmployeeBarType data = new EmployeeBarType();
	            			data.setID(j);
	            			data.setName(getNullString(event2, "Name"));
	            			data.setColor(getNullInteger(event2, "Color"));
	            			data.setShortName(getNullString(event2, "ShortName"));
	            			data.setWorkHour(getNullBoolean(event2, "workHour"));
	            			data.setSelected(0);
	            			EmployeeBarType1.add(data);
	        	        }
	        		}
	        		result.setEmployeeBarType(EmployeeBarType1);
	        	}
	 
	            // From here the row's scalar settings are copied one by one; almost all are kept
	            // as strings, so flags such as MilitaryTime or lockThisIPAD need interpreting by
	            // their callers.
	            result.setPUCNumber(getNullString(event, "PUCNumber"));
	            result.setLockThisIPAD(getNullString(event, "lockThisIPAD"));
	            result.setMilitaryTime(getNullString(event, "MilitaryTime"));
	            result.setPassengerViewShowExtraGratuityLine(getNullString(event, "PassengerViewShowExtraGratuityLine"));
	            result.setGreeterTripStatusesAllowToChange(getNullString(event, "GreeterTripStatusesAllowToChange"));
	            result.setPassengerViewAllowChauffeurToAddCharges(getNullString(event, "PassengerViewAllowChauffeurToAddCharges"));
	            // DefaultWebBookingSetting is stored as the output of NOTE.decrypt rather than as
	            // the raw field text, so the getter returns the decrypted value.
	            result.setDefaultWebBookingSetting(NOTE.decrypt(getNullString(event, "DefaultWebBookingSetting")));
	            result.setPassengerViewShowStdGratuityChangeButton	(getNullString(event, "PassengerViewShowStdGratuityChangeButton"));
	            result.setLocationServingCountInterval	(getNullString(event, "LocationServingCountInterval"));
	            result.setShowQuickReservationButton(getNullString(event, "ShowQuickReservationButton"));
	            result.setQuickReservationByPassSummary(getNullString(event, "QuickReservationByPassSummary"));
	            result.setShowPassengerReceiptActual(getNullString(event, "ShowPassengerReceiptActual"));
	            result.setTripDetailPriceInfoShow(getNullString(event, "TripDetailPriceInfoShow"));
	            result.setTripDetailPriceInfoShowForFarmIn(getNullString(event, "TripDetailPriceInfoShowForFarmIn"));
	            result.setShowRateOnArchivedTrip(getNullString(event, "ShowRateOnArchivedTrip"));
	            result.setConfigurationMasterPassword(getNullString(event, "ConfigurationMasterPassword"));
	            result.setCurrentOnOrOffDuty(getNullString(event, "CurrentOnOrOffDuty"));
	            result.setCustomerStatusCannedMessages(getNullString(event, "CustomerStatusCannedMessages"));
	            result.setLatestVersionURL(getNullString(event, "LatestVersionURL"));
	            result.setPassengerViewTitle(getNullString(event, "PassengerViewTitle"));
	            result.setLatestVersion(getNullString(event, "LatestVersion"));
	                      
	            result.setExpiredInDays(getNullString(event, "ExpiredInDays"));
	            result.setShowQuickSignOnLoginPageGlobal(getNullString(event, "ShowQuickSignOnLoginPageGlobal"));
	            result.setShowOnlyIfMinuteOutHasSMSMobileAssigned (getNullString(event, "ShowOnlyIfMinuteOutHasSMSMobileAssigned"));
	            result.setEnablePassengerView	(getNullString(event, "EnablePassengerView"));
	            result.setTripStatusListShowOnGridAsActive	(getNullString(event, "TripStatusListShowOnGridAsActive"));
	            result.setExtraGratuityLabel(getNullString(event, "ExtraGratuityLabel"));
	            result.setLastDateUpdateImages	(getNullString(event, "LastDateUpdateImages"));
	            result.setGratuityLabel(getNullString(event, "GratuityLabel"));
	            result.setTaxLabel		(getNullString(event, "TaxLabel"));
	            result.setEntity_ID	(getNullString(event, "Entity_ID"));
	            result.setEmployeeType	(getNullString(event, "employeeType"));	
	            result.setEntityName(getNullString(event, "EntityName"));	
	            result.setCustomerID(	getNullInteger(event, "CustomerID"));
	            result.setUserID(	getNullString(event, "UserID"));
	            result.setCompanyName(	getNullString(event, "CompanyName"));
	            result.setFirstName(	getNullString(event, "FirstName"));
	            result.setLastName(	getNullString(event, "LastName"));	
	            result.setContactName(getNullString(event, "ContactName"));
	            result.setImageFolders(getNullString(event, "ImageFolders"));
	            result.setPassengerAlertDistanceMsgOTW (getNullString(event, "PassengerAlertDistanceMsgOTW"));
	            result.setPassengerAlertDistanceMsgArr(getNullString(event, "PassengerAlertDistanceMsgArr"));
	            // The key read here is "cyreTraTripDurationMessage", which differs from the
	            // setter's name; a change to either side must keep the key string as the server
	            // sends it.
	            result.setiLiveryTripDurationMessage(getNullString(event, "cyreTraTripDurationMessage"));
	            result.setiLiveryPickupDateDescription1(getNullString(event, "iLiveryPickupDateDescription1"));
	            // EnableVehicleOnDemand and UseEncryptDataByAES are read as integers, unlike the
	            // neighbouring string settings.
	            result.setEnableVehicleOnDemand(getNullInteger(event, "EnableVehicleOnDemand"));
	            
	            result.setUseEncryptDataByAES(getNullInteger(event, "UseEncryptDataByAES"));
	            result.setMeetingProcedures(getNullString(event, "MeetingProcedures"));
	            result.setMeetingAtDefault(getNullString(event, "MeetingAtDefault"));
	            result.setPaymethodRestriction(getNullString(event, "PaymethodRestriction"));
	            result.setDefaultVehicleType(getNullString(event, "DefaultVehicleType"));
	            result.setiLiveryTripDurationLabel(getNullString(event, "cyreTraTripDurationLabel"));
	            result.setVehicleTypeImagesLastUpdateTime(getNullString(event, "VehicleTypeImagesLastUpdateTime"));
	            result.setEmployeeImagesLastUpdateTime(getNullString(event, "EmployeeImagesLastUpdateTime"));
	            result.setAirportUpdateLastTime(getNullString(event, "AirportUpdateLastTime"));
	            result.setCountryUpdateLastTime(getNullString(event, "CountryUpdateLastTime"));
	            result.setCityStateZipUpdateLastTime(getNullString(event, "CityStateZipUpdateLastTime"));
	            result.setVehicleTypeUpdateLastTime(getNullString(event, "VehicleTypeUpdateLastTime"));
	            result.setConfirmOnCustomerLogOut(getNullString(event, "ConfirmOnCustomerLogOut"));
	            
	            // These two integer reads pass a third argument of 0 to getNullInteger, the same
	            // three-argument form used later for StartOrEnd, Mandatory and PORequired.
	            result.setGetRatesAllInclusive(getNullInteger(event, "GetRatesAllInclusive",0));
	            result.setShowGetRatesButtonOniLivery(getNullInteger(event, "ShowGetRatesButtonOniLivery",0));
	            result.setGetRateNote(getNullString(event, "GetRateNote"));
	            result.setGetRateNotFoundNote(getNullString(event, "GetRateNotFoundNote"));
	            
	            // Each of the twenty-four key setters, numbered 00 to 23, reads its value from the
	            // JSON key written beside it; the key strings must match the server's field names
	            // exactly.
	            result.setGoogleMapV3APIKeyForIOS00(getNullString(event, "GoggwoTmkT8XNDEdqDvyPTU11"));
	            result.setGoogleMapV3APIKeyForIOS01(getNullString(event, "GoviopHapM1NUFWyzSasBPS59"));
	            result.setGoogleMapV3APIKeyForIOS02(getNullString(event, "GokvusMqcF5YCSSlbYibMHK99"));
	            result.setGoogleMapV3APIKeyForIOS03(getNullString(event, "GooofcRxcN6DBQFcdNsvNMQ42"));
	            result.setGoogleMapV3APIKeyForIOS04(getNullString(event, "GonbjtUlvI7LOHFllVhdFPT73"));
	            result.setGoogleMapV3APIKeyForIOS05(getNullString(event, "GojstfVuuY5BCORdrEdpEKB80"));	           
	            result.setGoogleMapV3APIKeyForIOS06(getNullString(event, "GoskrgNsbA3ZZGEocSnkHFL02"));
	            result.setGoogleMapV3APIKeyForIOS07(getNullString(event, "GoygrhJsbV2SEYKpmFxlHEO04"));
	            result.setGoogleMapV3APIKeyForIOS08(getNullString(event, "GodxpvZimZ0JCETumIlbKZU17"));
	            result.setGoogleMapV3APIKeyForIOS09(getNullString(event, "GogosaOxdO6FMXZvnFqlAYE06"));
	            result.setGoogleMapV3APIKeyForIOS10(getNullString(event, "GoqmwuVjeU4TQPKbuFzgPAL44"));
	            result.setGoogleMapV3APIKeyForIOS11(getNullString(event, "GoobkgNueU0ZASQqeAytWAC47"));
	            result.setGoogleMapV3APIKeyForIOS12(getNullString(event, "GolzkrRzqL4KKPFdpVhqVEL76"));
	            result.setGoogleMapV3APIKeyForIOS13(getNullString(event, "GopqmfQvtO4LZKIthUorPQH55"));
	            result.setGoogleMapV3APIKeyForIOS14(getNullString(event, "GofcrbKdpS5OYWMdgHofPMV30"));
	            result.setGoogleMapV3APIKeyForIOS15(getNullString(event, "GofcraZxnU0ZWERwqEipCVM46"));
	            result.setGoogleMapV3APIKeyForIOS16(getNullString(event, "GofvwoXcdN4VBYEipWpxWSE38"));
	            result.setGoogleMapV3APIKeyForIOS17(getNullString(event, "GowwkfJlpK4PRFPpxSwhIJO74"));
	            result.setGoogleMapV3APIKeyForIOS18(getNullString(event, "GotrhgUzqH7BFWTqqJqaJEN25"));
	            result.setGoogleMapV3APIKeyForIOS19(getNullString(event, "GoxxpjQggY9ERNJtpRfxVMG43"));
	            result.setGoogleMapV3APIKeyForIOS20(getNullString(event, "GoqxxyOqoW4SWEWphTlmREM15"));
	            result.setGoogleMapV3APIKeyForIOS21(getNullString(event, "GocubpUyrM0WZFBpgZwoAQM98"));
	            result.setGoogleMapV3APIKeyForIOS22(getNullString(event, "GononbYmsT2FHWPcxBfcNEQ78"));
	            result.setGoogleMapV3APIKeyForIOS23(getNullString(event, "GorpvqWmqV8THONrqZpkQMV15"));	            
	            
	            result.setEnableLocateChauffeur(getNullString(event, "EnableLocateChauffeur"));
	            result.setBookerProfileAllowToUpdateOption(getNullString(event, "BookerProfileAllowToUpdateOption"));
	            result.setCyreTraTripDetailDisclaimer(getNullString(event, "cyreTraTripDetailDisclaimer"));
	            
	            result.setCyreTraVODLoadSequence(getNullString(event, "cyreTraVODLoadSequence"));
	            result.setFlightViewVerifyURL(getNullString(event, "FlightViewVerifyURL"));
                // The key "cyreTraShowBtnCallMyChauffeurinTripList" feeds a setter with a
                // different name, like the trip duration fields above.
                result.setiLiveryShowBtnCallMyChauffeurinTripList(getNullString(event, "cyreTraShowBtnCallMyChauffeurinTripList"));
                
                // Zone profile entries carry a packed VehicleTypeInfo string as well as usage and
                // image fields; the packed string is split into its parts below, and the list is
                // attached only when the array is present.
                ArrayList<ZoneProfileList> ZoneProfileList1 = new ArrayList<ZoneProfileList>();
	        	JSONArray jsonarray11111 = NOTE.convertJsonObjToJsonArray(event, "ZoneProfileList");
	        	if(jsonarray11111 != null){
	        		if(jsonarray11111.length() > 0){
	        			for (int j=0; j < jsonarray11111.length(); ++j)
	        	        {
	        	            JSONObject event2 = NOTE.convertJsonArrayToJsonObj(jsonarray11111, j);
	            			
	            			ZoneProfileList data = new ZoneProfileList();
	            			data.setID(j);
	            			data.setVehicleTypeInfo(getNullString(event2, "VehicleTypeInfo"));
	            			data.setUsage(getNullInteger(event2, "usage"));
	            			data.setVehicleTypeImage(getNullString(event2, "VehicleTypeImage"));
	        	            
	        	            // Uses the same replace-then-split approach as DefaultSetting, with
	        	            // the separator NOTE.SymbolSplit() returns. Parts 0 to 6 are read
	        	            // without length checks, so VehicleTypeInfo needs at least seven parts
	        	            // with a non-empty last one, since split drops trailing empties;
	        	            // otherwise an ArrayIndexOutOfBoundsException stops the whole login
	        	            // parse.
	        	            String[] temp = getNullString(event2, "VehicleTypeInfo").replace("[!]", NOTE.SymbolSplit()).split(NOTE.SymbolSplit());
	        	            data.setZoneProfile(temp[0]);
	        	            data.setVehicleTypeDesc(temp[1]);
	        	            data.setVehicleTypeID(temp[2]);
	        	            data.setMaxPassengers(temp[3]);
	        	            data.setHourlyRate(temp[4]);
	        	            data.setMinHours(temp[5]);
	        	            data.setStandardGratuity(temp[6]);
	            			// Zone profiles start unselected with a boolean false, whereas the
	            			// status lists above use the integer 0 for the same purpose.
	            			data.setSelected(false);
	            			
	            			ZoneProfileList1.add(data);
	        	        }
	        			
	        		}
	        		result.setZoneProfileList(ZoneProfileList1);
	        	}
	        	
	  
	        	// Trip statuses keep StatusKey as an integer and the back and fore colours as the
	        	// strings the server sends, with IDs equal to array positions.
	        	ArrayList<TripStatusList> TripStatusList1 = new ArrayList<TripStatusList>();
	        	JSONArray jsonarray111111 = NOTE.convertJsonObjToJsonArray(event, "TripStatusList");
	        	if(jsonarray111111 != null){
	        		if(jsonarray111111.length() > 0){
	        			for (int j=0; j < jsonarray111111.length(); ++j)
	        	        {
	        	            JSONObject event2 = NOTE.convertJsonArrayToJsonObj(jsonarray111111, j);
	            			
	            			TripStatusList data = new TripStatusList();
	            			data.setID(j);
	            			data.setStatusKey(getNullInteger(event2, "StatusKey"));
	            			data.setStatusDescription(getNullString(event2, "StatusDescription"));
	            			data.setBackColor(getNullString(event2, "BackColor"));
	            			data.setForeColor(getNullString(event2, "ForeColor"));

	            			data.setSelected(0);
	            			TripStatusList1.add(data);
	        	        }
	        		}
	        		result.setTripStatusList(TripStatusList1);
	        	}
	        	
	        	// EntityConfiguration arrives as a JSON string inside the row, so it is parsed a
	        	// second time into its own object before its fields and nested arrays are read.
	        	JSONObject ObjectEntityConfiguration = NOTE.convertStringToJsonObject(getNullString(event, "EntityConfiguration"));
	        	EntityConfiguration EntityConfiguration1 = new EntityConfiguration();
	  
	        	EntityConfiguration1.setAddrTypeCode(getNullString(ObjectEntityConfiguration, "AddrTypeCode"));
	        	EntityConfiguration1.setFarmStatusInHouseChk(getNullString(ObjectEntityConfiguration, "farmStatusInHouseChk"));
	        	EntityConfiguration1.setTripListRefreshIntervalName(getNullString(ObjectEntityConfiguration, "tripListRefreshIntervalName"));
	        	EntityConfiguration1.setEndDate(getNullString(ObjectEntityConfiguration, "EndDate"));
	        	EntityConfiguration1.setWorkScheduleListIdx(getNullString(ObjectEntityConfiguration, "workScheduleListIdx"));

	        	// For ColumnSettings only the number of entries is carried over: each element
	        	// becomes a ColumnSettings whose data is "", and no field of the element is read.
	        	ArrayList<ColumnSettings> ColumnSettings1 = new ArrayList<ColumnSettings>();
	        	JSONArray jsonarray1111111 = NOTE.convertJsonObjToJsonArray(ObjectEntityConfiguration, "ColumnSettings");
	        	if(jsonarray1111111 != null){
	        		if(jsonarray1111111.length() > 0){
	        			for (int j=0; j < jsonarray1111111.length(); ++j)
	        	        {
	            			
	            			ColumnSettings data1 = new ColumnSettings();
	            			data1.setData("");
	        				ColumnSettings1.add(data1);
	        	        }
	        		}
	            	EntityConfiguration1.setColumnSettings( ColumnSettings1);
	        	}
	        	

	        	EntityConfiguration1.setAddrTypeName(getNullString(ObjectEntityConfiguration, "AddrTypeName"));
	        	
	        	quickTripDoLoc quickTripDoLoc1 = new quickTripDoLoc();
	        	
	        	// quickTripDoLoc is another string holding JSON, so it is parsed again; the single
	        	// drop-off location gets ID 0 and starts unselected.
	        	JSONObject ObjectquickTripDoLoc = NOTE.convertStringToJsonObject(getNullString(ObjectEntityConfiguration, "quickTripDoLoc"));
	        	
	        	quickTripDoLoc1.setID( 0);
	        	quickTripDoLoc1.setPudoNote(getNullString(ObjectquickTripDoLoc, "pudoNote"));
	        	quickTripDoLoc1.setPudoZip(getNullString(ObjectquickTripDoLoc, "pudoZip"));
	        	quickTripDoLoc1.setPudoState(getNullString(ObjectquickTripDoLoc, "pudoState"));
	        	quickTripDoLoc1.setPudoStreet(getNullString(ObjectquickTripDoLoc, "pudoStreet"));
	        	quickTripDoLoc1.setPudoCity(getNullString(ObjectquickTripDoLoc, "pudoCity"));
	        	quickTripDoLoc1.setPudoPhone(getNullString(ObjectquickTripDoLoc, "pudoPhone"));
	        	quickTripDoLoc1.setPudoDesc(getNullString(ObjectquickTripDoLoc, "pudoDesc"));
	        	quickTripDoLoc1.setSelected(0);
				
	            EntityConfiguration1.setQuickTripDoLoc(quickTripDoLoc1);
	            EntityConfiguration1.setPaxReleaseMsgRecipientName(getNullString(ObjectEntityConfiguration, "paxReleaseMsgRecipientName"));
	            EntityConfiguration1.setPaxReleaseMsgRecipientCode(getNullString(ObjectEntityConfiguration, "paxReleaseMsgRecipientCode"));
	            EntityConfiguration1.setShowCoundownTimer(getNullString(ObjectEntityConfiguration, "showCoundownTimer"));
	            EntityConfiguration1.setGreeterCode(getNullString(ObjectEntityConfiguration, "GreeterCode"));
	            EntityConfiguration1.setIpadMapShowRouting(getNullString(ObjectEntityConfiguration, "ipadMapShowRouting"));
	            EntityConfiguration1.setFarmStatusFarmInChk(getNullString(ObjectEntityConfiguration, "farmStatusFarmInChk"));
	            EntityConfiguration1.setStartDate(getNullString(ObjectEntityConfiguration, "StartDate"));
	            EntityConfiguration1.setGroupName(getNullString(ObjectEntityConfiguration, "GroupName"));
	            EntityConfiguration1.setQuickTripDefStausLevel4(getNullString(ObjectEntityConfiguration, "quickTripDefStausLevel4"));
	            EntityConfiguration1.setWorkScheduleListCount(getNullString(ObjectEntityConfiguration, "workScheduleListCount"));
	            EntityConfiguration1.setUpdStatusLevelsOpenedIdx(getNullString(ObjectEntityConfiguration, "updStatusLevelsOpenedIdx"));
	            EntityConfiguration1.setQuickTripPaxName(getNullString(ObjectEntityConfiguration, "quickTripPaxName"));	
	            EntityConfiguration1.setQuickTripDefStausLevel2(getNullString(ObjectEntityConfiguration, "quickTripDefStausLevel2"));
	            EntityConfiguration1.setGreeterName(getNullString(ObjectEntityConfiguration, "GreeterName"));
	            EntityConfiguration1.setGroupCode(getNullString(ObjectEntityConfiguration, "GroupCode"));
	            
	            // Pickup locations follow the ColumnSettings pattern: one placeholder with data ""
	            // per array element, with the elements' contents not read.
	            ArrayList<quickTripPickupLocList> quickTripPickupLocList1 = new ArrayList<quickTripPickupLocList>();
	        	JSONArray jsonarray11111111 = NOTE.convertJsonObjToJsonArray(ObjectEntityConfiguration, "quickTripPickupLocList");
	        	if(jsonarray11111111 != null){
	        		if(jsonarray11111111.length() > 0){
	        			for (int j=0; j < jsonarray11111111.length(); ++j)
	        	        {
	            			quickTripPickupLocList data1 = new quickTripPickupLocList();
	            			data1.setData("");
	            			quickTripPickupLocList1.add(data1);
	        	        }
	        		}
	        		EntityConfiguration1.setQuickTripPickupLocList( quickTripPickupLocList1);
	        	}
	        	
	        	// Drop-off locations, unlike the pickup list, are fully parsed into quickTripDoLoc
	        	// objects with the same pudo fields as the single quickTripDoLoc above and IDs
	        	// equal to their positions.
	        	ArrayList<quickTripDoLoc> quickTripDropoffLocList = new ArrayList<quickTripDoLoc>();
	        	JSONArray jsonarray111111111 = NOTE.convertJsonObjToJsonArray(ObjectEntityConfiguration, "quickTripDropoffLocList");
	        	if(jsonarray111111111 != null){
	        		if(jsonarray111111111.length() > 0){
	        			for (int j=0; j < jsonarray111111111.length(); ++j)
	        	        {
	        				JSONObject event21 = NOTE.convertJsonArrayToJsonObj(jsonarray111111111, j);
	        				quickTripDoLoc data1 = new quickTripDoLoc() ;
	        				
	        				data1.setID( j);
	        				data1.setPudoNote(getNullString(event21, "pudoNote"));
	        				data1.setPudoZip(getNullString(event21, "pudoZip"));
	        				data1.setPudoState(getNullString(event21, "pudoState"));
	        				data1.setPudoStreet(getNullString(event21, "pudoStreet"));
	        				data1.setPudoCity(getNullString(event21, "pudoCity"));
	        				data1.setPudoPhone(getNullString(event21, "pudoPhone"));
	        				data1.setPudoDesc(getNullString(event21, "pudoDesc"));
	        				data1.setSelected(0);
	        				
	            			quickTripDropoffLocList.add( data1 );
	        	        }
	        		}
	        		EntityConfiguration1.setQuickTripDropoffLocList( quickTripDropoffLocList);
	        	}
	        	
	        	EntityConfiguration1.setTripListRefreshIntervalCode(getNullString(ObjectEntityConfiguration, "tripListRefreshIntervalCode"));
	        	EntityConfiguration1.setAirportCode(getNullString(ObjectEntityConfiguration, "AirportCode"));
	        	EntityConfiguration1.setDisStatusOptShowDone(getNullString(ObjectEntityConfiguration, "disStatusOptShowDone"));
	        	EntityConfiguration1.setChauffeurTripStatusOpt(getNullString(ObjectEntityConfiguration, "chauffeurTripStatusOpt"));
	        	EntityConfiguration1.setOwnerName(getNullString(ObjectEntityConfiguration, "OwnerName"));
	        	EntityConfiguration1.setDisStatusOptShowPastCancel(getNullString(ObjectEntityConfiguration, "disStatusOptShowPastCancel"));

	        	
	        	// Chauffeur info entries keep only their Info text, indexed by position and
	        	// unselected.
	        	ArrayList<ChauffeurInfoList> ChauffeurInfoList1 = new ArrayList<ChauffeurInfoList>();
	        	JSONArray jsonarray1111111111 = NOTE.convertJsonObjToJsonArray(ObjectEntityConfiguration, "ChauffeurInfoList");
	        	if(jsonarray1111111111 != null){
	        		if(jsonarray1111111111.length() > 0){
	        			for (int j=0; j < jsonarray1111111111.length(); ++j)
	        	        {
	            			JSONObject event21 = NOTE.convertJsonArrayToJsonObj(jsonarray1111111111, j);
	        				ChauffeurInfoList data1 = new ChauffeurInfoList();
	        				
	        				data1.setID(j);
	        				data1.setInfo(getNullString(event21, "Info"));
	        				data1.setSelected(0);
	        				
	            			ChauffeurInfoList1.add( data1 );
	        	        }
	        		}		        		
	        		EntityConfiguration1.setChauffeurInfoList( ChauffeurInfoList1);
	        	}
	        	
	        	EntityConfiguration1.setDisStatusOptShowFutureCancel(getNullString(ObjectEntityConfiguration, "disStatusOptShowFutureCancel"));
	        	EntityConfiguration1.setFarmStatusFarmOutChk(getNullString(ObjectEntityConfiguration, "farmStatusFarmOutChk"));
	        	EntityConfiguration1.setQuickTripDefStausLevel5(getNullString(ObjectEntityConfiguration, "quickTripDefStausLevel5"));
	        	EntityConfiguration1.setOwnerCode(getNullString(ObjectEntityConfiguration, "OwnerCode"));
	        	
	        	// StatusSettings keeps StatusKey as a string, while TripStatusList above reads the
	        	// same key name as an integer, so the two lists cannot be compared key-for-key
	        	// without conversion.
	        	ArrayList<StatusSettings> StatusSettings1 = new ArrayList<StatusSettings>();
	        	JSONArray jsonarray11111111111 = NOTE.convertJsonObjToJsonArray(ObjectEntityConfiguration, "StatusSettings");
	        	if(jsonarray11111111111 != null){
	        		if(jsonarray11111111111.length() > 0){
	        			for (int j=0; j < jsonarray11111111111.length(); ++j)
	        	        {
	            			JSONObject event21 = NOTE.convertJsonArrayToJsonObj(jsonarray11111111111, j);
	        				StatusSettings data1 = new StatusSettings();
	        				
	        				data1.setID(j);
	        				data1.setStatusKey(getNullString(event21, "StatusKey"));
	        				data1.setStatusDescription(getNullString(event21, "StatusDescription"));
	        				data1.setStatus(getNullString(event21, "Status"));
	        				data1.setStatusVisible(getNullString(event21, "StatusVisible"));
	        				data1.setSelected(0);
	        				
	            			StatusSettings1.add(data1);
	        	        }
	        		}		        		
	        		EntityConfiguration1.setStatusSettings(StatusSettings1);
	        	}
	        	
	        	EntityConfiguration1.setAirportName(getNullString(ObjectEntityConfiguration, "AirportName"));
	        	EntityConfiguration1.setViewArchivedTripsOpt(getNullString(ObjectEntityConfiguration, "viewArchivedTripsOpt"));
	        	EntityConfiguration1.setQuickTripDefStausLevel3(getNullString(ObjectEntityConfiguration, "quickTripDefStausLevel3"));

	            // The configuration is attached only after all its fields and sub-lists are
	            // filled.
	            result.setEntityConfiguration(EntityConfiguration1) ;
	           	            
	            result.setOfficeEmailReceipt(	getNullString(event, "OfficeEmailReceipt"));
	            result.setPassengerViewReceiptNeeded(	getNullString(event, "PassengerViewReceiptNeeded"));
	            result.setAdminUserIDList(	getNullString(event, "AdminUserIDList"));
	            result.setAllowToBook(	getNullInteger(event, "AllowToBook"));
	            result.setDefaultWebBookingInfoHash(	getNullString(event, "DefaultWebBookingInfoHash"));
	            result.setStatusMessages(	getNullString(event, "StatusMessages"));
	            result.setDisablePushMessage(	getNullInteger(event, "DisablePushMessage"));
	            result.setLatestVersionURLAndroid(	getNullString(event, "LatestVersionURLAndroid"));
	            result.setLatestVersionAndroid(	getNullString(event, "LatestVersionAndroid"));
	            // The conditional turns a null from getNullString into "", so this property holds
	            // "" rather than null in that case; the value is read twice, once for the test and
	            // once for the result.
	            result.setProjectNumberForAndroidPushMessages(getNullString(event, "ProjectNumberForAndroidPushMessages") == null ? "" : getNullString(event, "ProjectNumberForAndroidPushMessages"));
	        }
		
			return result;
			
		}
		
		public static List<String> DefaultTerminals(String JSON){
			// Reads the DefaultLabels string of the last "Table" row, since each row overwrites
			// temp, and returns the fourth "[!]"-separated part split again on ";;;". For example
			// "a[!]b[!]c[!]T1;;;T2" returns the list T1, T2.
			List<String> resultDone = new ArrayList<String>();
			String temp = "";
			JSONObject jsonObject = NOTE.convertStringToJsonObject(JSON);
			JSONArray jsonEvents = NOTE.convertJsonObjToJsonArray(jsonObject, "Table");		
			for (int i=0; i < jsonEvents.length(); ++i){
				JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
				
				temp = getNullString(event, "DefaultLabels");

			}
			// data[3] is read without a length check, so the labels string must have at least four
			// parts; with no rows temp stays "" and splits into one part, and the index then
			// throws ArrayIndexOutOfBoundsException.
			String [] data = temp.replace("[!]", "\ufffd").split("\ufffd");
			// The ";;;" separator is also replaced by U+FFFD before splitting, so the split runs
			// on one literal character just as in the first step.
			String [] data1 = data[3].replace(";;;", "\ufffd").split("\ufffd");
			for(int i = 0 ; i < data1.length; i++){
				resultDone.add(data1[i]);
			}
			return resultDone;			
		}
		
		public static ArrayList<Category> Category(String JSON, Context context){
			// Builds one Category per "Table" row and fills each with the count and cached JSON
			// stored locally under the same category name.
			ArrayList<Category> resultDone = new ArrayList<Category>();
			
			JSONObject jsonObject = NOTE.convertStringToJsonObject(JSON);
			JSONArray jsonEvents = NOTE.convertJsonObjToJsonArray(jsonObject, "Table");
			// The database is opened once before the loop and closed after it, so every row's
			// lookup uses the same open connection; the table name comes from
			// MyApp.getTableJson().
			Database database = new Database(context);
			database.open();
			MyApp store = (MyApp)context.getApplicationContext();
			
			for (int i=0; i < jsonEvents.length(); ++i)
			{
				JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
				// The constructor receives the row index and the whole response text, and the
				// index is then set again through setId.
				Category data = new Category(i, JSON);

				data.setId(i);
				data.setCategory(getNullString(event, "category"));
				
				// Single quotes are doubled so the category name stays inside the SQL string literal
				Cursor cursor = database.selectRecordsFromDB("Select * from " + 
						store.getTableJson() + " where JsonName = '" + 
							getNullString(event, "category").replace("'", "''") + "'", null);
				// When no stored row matches the category, count and JSON data are left as the
				// constructor set them.
				if (cursor != null && cursor.getCount()!= 0)
                {
                    // Returns the Cursor to the beginning
                    cursor.moveToFirst();
                    // JsonCount is read as text and converted with Integer.valueOf, which throws
                    // NumberFormatException if the stored value is not a whole number.
                    data.setCount(Integer.valueOf(cursor.getString(cursor.getColumnIndex("JsonCount"))));
					data.setJsonData(cursor.getString(cursor.getColumnIndex("JsonData")));	
                }
				cursor.close();
				
				resultDone.add(data);
			}
			
			database.close();
			return resultDone;
		}
		/**
		 * Parses Result and ErrorMessage returned from server into a Result.
		 * @param jsonString
		 * @return Result
		 */
		public static Result Result(String jsonString){
			// Each row overwrites Result and ErrorMessage, so the object reflects the last row; an
			// empty array returns it as constructed.
			Result result1 =new Result();
			
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonString);
			for (int i=0; i < jsonEvents.length(); ++i)
	        {
	            JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
	            
	            result1.setResult(getNullInteger(event, "Result"));
	            result1.setErrorMessage(getNullString(event, "ErrorMessage"));
	        }
			return result1;
		}
		
		/**
		 * Parses the message list returned from server.
		 * @param jsonText
		 * @return ArrayList<MessageDetail>
		 */
		public static ArrayList<MessageDetail> MessageDetail(String jsonText){
			
			// Builds one MessageDetail per "Table" row, in server order.
			ArrayList<MessageDetail> resultDone = new ArrayList<MessageDetail>();
			
			JSONObject jObj = NOTE.convertStringToJsonObject(jsonText);										    //Convert String data to JsonObject
			JSONArray jArray = NOTE.convertJsonObjToJsonArray(jObj, "Table");								//Get json array from string
			for (int i=0; i < jArray.length(); i++)													//Get element of array add into list data 
			{
				JSONObject event = NOTE.convertJsonArrayToJsonObj(jArray, i);				    //Get json object at element i
				MessageDetail messageDetail = new MessageDetail();
				
				// Message positions are one-based here, so the first row gets 1, unlike the
				// zero-based pos and ID values set by the other parsers.
				messageDetail.setMessagePos(i + 1);
				messageDetail.setMessageTrip(getNullString(event, "TripID"));
				messageDetail.setMessageID(getNullString(event, "ID"));
				messageDetail.setMessageFrom(getNullString(event, "fromUserID"));
				messageDetail.setMessageFUName(getNullString(event, "FromUserName"));
				messageDetail.setMessageTo(getNullString(event, "toUserID"));
				messageDetail.setMessageTUName(getNullString(event, "ToUserName"));
				messageDetail.setMessageText(getNullString(event, "Message"));
				// DateTimeStamp is parsed with the pattern "M/dd/yy HH:mm": a one- or two-digit
				// month, two-digit day and two-digit year, then a 24-hour time.
				messageDetail.setMessageDate(NOTE.convertStringToDate(getNullString(event, "DateTimeStamp"), "M/dd/yy HH:mm"));
				// An OldMessage value of exactly "0" sets the old-message flag to true and every
				// other value, including "1" or "", sets it to false; the setter's name is spelled
				// as shown.
				if (getNullString(event, "OldMessage").equals("0")){
					messageDetail.setOldMessasge(true);
				}else{
					messageDetail.setOldMessasge(false);
				}
				resultDone.add(messageDetail);
			}
			return resultDone;
		}
		
		public static ArrayList<Trip_List_Item_Parent> Trip_List(Activity activity, String jsonText, boolean isLogin){

			// Parses the trip list and keeps MyApp's selection state in step with it. isLogin
			// selects the mode: at login the first trip with ExpandThis equal to 1 becomes the
			// selected trip and the list is stored in MyApp; on a refresh the selection follows
			// the earlier selected trip or the book-now trip into the new list.
			ArrayList<Trip_List_Item_Parent> DoneData = new ArrayList<Trip_List_Item_Parent>();
			MyApp store = (MyApp) activity.getApplicationContext();
			// Set default select
			store.setIndexSelected_Backup(-1);
			// At login the on-the-way flag, the service-alert trip ID and the alert switch are
			// cleared so that the loop can derive them from this list alone.
			if(isLogin){
				store.setOn_The_Way_Expand(false);
				store.setTripID_For_Service_Alert("");
				store.setAlertOnOff(false);
			}

			// The text is read as a top-level JSON array, and length() is called on it without a
			// null check.
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonText);
			for (int i = 0; i < jsonEvents.length(); ++i){
				JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
				Trip_List_Item_Parent resultDone = new Trip_List_Item_Parent();					    
				
				// TripID, PUDate, PUTime, Passenger_Name and Status are each set twice from the
				// same key, so the second call writes the same value again.
				resultDone.setTripID(getNullString(event,"TripID"));
				resultDone.setPUDate(getNullString(event,"PUDate"));
				resultDone.setPUTime(getNullString(event,"PUTime"));
				resultDone.setPassenger_Name(getNullString(event,"Passenger_Name"));
				resultDone.setStatus(getNullString(event,"Status"));
				resultDone.setAllowToModify(getNullInteger(event,"allowToModify"));
				resultDone.setAllowToCancel(getNullInteger(event,"AllowToCancel"));
				resultDone.setContactName(getNullString(event,"ContactName"));
				resultDone.setContactCompany(getNullString(event,"ContactCompany"));
				resultDone.setGroupName(getNullString(event,"GroupName"));
				resultDone.setGreeter(getNullString(event,"Greeter"));
				resultDone.setVehicleType(getNullString(event,"VehicleType"));
				resultDone.setVehicleDesc(getNullString(event,"VehicleDesc"));
				resultDone.setVip(getNullString(event,"Vip"));
				resultDone.setPUDate(getNullString(event,"PUDate"));
				resultDone.setActFltTime(getNullString(event,"ActFltTime"));
				resultDone.setFlightStatus(getNullString(event,"FlightStatus"));
				resultDone.setFlightViewURL(getNullString(event,"FlightViewURL"));
				resultDone.setReturnFlightInfo(getNullString(event,"ReturnFlightInfo"));
				resultDone.setStatus(getNullString(event,"Status"));
				resultDone.setPUTime(getNullString(event,"PUTime"));
				resultDone.setDODateTime(getNullString(event,"DODateTime"));
				resultDone.setTripID(getNullString(event,"TripID"));
				resultDone.setOccassion(getNullString(event,"Occassion"));
				resultDone.setPassenger_Name(getNullString(event,"Passenger_Name"));
				resultDone.setTripStage(getNullString(event,"TripStage"));
				resultDone.setVehicleID(getNullString(event,"VehicleID"));
				resultDone.setPickupAirportDesc(getNullString(event,"PickupAirportDesc"));
				resultDone.setPickupDesc(getNullString(event,"PickupDesc"));
				resultDone.setDropoffAirportDesc(getNullString(event,"DropoffAirportDesc"));
				resultDone.setDropoffDesc(getNullString(event,"DropoffDesc"));
				resultDone.setFarmStatus(getNullString(event,"FarmStatus"));
				resultDone.setAirline(getNullString(event,"Airline"));
				resultDone.setFlightNbr(getNullString(event,"FlightNbr"));
				// A FarmStatus of exactly "2" takes the chauffeur position from the "FO Chauffeur
				// Position" column; any other value reads "Chauffeur Position".
				// ChauffeurPosition() makes the same choice by reading FarmStatus as the integer
				// 2.
				if(resultDone.getFarmStatus().equals("2")){
					resultDone.setChauffeurPosition(getNullString(event,"FO Chauffeur Position"));
				} else{
					resultDone.setChauffeurPosition(getNullString(event,"Chauffeur Position"));
				}
				resultDone.setVehiclePosition(getNullString(event,"Vehicle Position"));
				resultDone.setNewMessageCount(getNullInteger(event,"NewMessageCount"));
				resultDone.setChauffeurDeviceToken(getNullString(event,"ChauffeurDeviceToken"));
				resultDone.setChauffeurDeviceToken(getNullString(event,"ChauffeurDeviceToken"));
				resultDone.setExpandThis(getNullInteger(event,"ExpandThis"));
				resultDone.setOwnerName(getNullString(event,"OwnerName"));
				
				// Only the first expanded trip is selected at login: once its index is stored, the
				// == -1 test fails for later rows. For example, rows with ExpandThis 0, 1, 1
				// select the trip at index 1.
				if(store.getIndexSelected_Backup() == -1 && resultDone.getExpandThis() == 1){
					if(isLogin){
						store.setTripSelected(resultDone);
						store.setIndexSelected_Backup(i);
					}
				}

				// The on-the-way flag is raised at login if any expanded trip has a status equal
				// to "On The Way", compared case-sensitively.
				if(resultDone.getExpandThis() == 1 && getNullString(event,"Status").equals("On The Way")){
					if(isLogin){
						store.setOn_The_Way_Expand(true);
					}
				}
				
				// On a refresh the previously selected trip is swapped for its fresh copy from
				// this list and the new index recorded, so the selection follows the trip even
				// when the order changes.
				if(!isLogin && store.getTripSelected() != null){
					if(resultDone.getTripID().equals(store.getTripSelected().getTripID())){
						store.setTripSelected(resultDone);
						store.setIndexSelected_Backup(i);
					}
				}
				// The book-now test runs after the previous-selection test on the same row, and
				// both run on every row, so the last row in list order that matches either ID ends
				// up selected.
				if (!isLogin && store.getTripID_BookNow() != null) {
					if (resultDone.getTripID().equals(store.getTripID_BookNow()))
					{
						store.setTripSelected(resultDone);
						store.setIndexSelected_Backup(i);
					}
				}

				DoneData.add(resultDone);
		
			}
			
            // Only the login call keeps the list in MyApp; a refresh stores null there, so after a
            // refresh callers must use the returned list.
            if(isLogin){
                store.setTrip_List(DoneData);
            }else{
                store.setTrip_List(null);
            }
			
			return DoneData;
		}
		
		/**
		 * Parses trip list data used to locate chauffeurs.
		 * @param jsonText
		 * @return ArrayList<Trip_List_Item_Parent>
		 */
		public static ArrayList<Trip_List_Item_Parent> parseLocateChauffeur(String jsonText){
			// Uses the same field mapping as Trip_List but touches no MyApp state and keeps only
			// trips that have a position to show and one of the listed statuses.
			ArrayList<Trip_List_Item_Parent> DoneData = new ArrayList<Trip_List_Item_Parent>();
			
			// No null check follows this conversion, so the text must be a JSON array.
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonText);
			for (int i = 0; i < jsonEvents.length(); ++i){
				JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
				Trip_List_Item_Parent resultDone = new Trip_List_Item_Parent();					    
				
				resultDone.setTripID(getNullString(event,"TripID"));
				resultDone.setPUDate(getNullString(event,"PUDate"));
				resultDone.setPUTime(getNullString(event,"PUTime"));
				resultDone.setPassenger_Name(getNullString(event,"Passenger_Name"));
				resultDone.setStatus(getNullString(event,"Status"));
				resultDone.setAllowToModify(getNullInteger(event,"allowToModify"));
				resultDone.setAllowToCancel(getNullInteger(event,"AllowToCancel"));
				resultDone.setContactName(getNullString(event,"ContactName"));
				resultDone.setContactCompany(getNullString(event,"ContactCompany"));
				resultDone.setGroupName(getNullString(event,"GroupName"));
				resultDone.setGreeter(getNullString(event,"Greeter"));
				resultDone.setVehicleType(getNullString(event,"VehicleType"));
				resultDone.setVehicleDesc(getNullString(event,"VehicleDesc"));
				resultDone.setVip(getNullString(event,"Vip"));
				resultDone.setPUDate(getNullString(event,"PUDate"));
				resultDone.setActFltTime(getNullString(event,"ActFltTime"));
				resultDone.setFlightStatus(getNullString(event,"FlightStatus"));
				resultDone.setFlightViewURL(getNullString(event,"FlightViewURL"));
				resultDone.setReturnFlightInfo(getNullString(event,"ReturnFlightInfo"));
				resultDone.setStatus(getNullString(event,"Status"));
				resultDone.setPUTime(getNullString(event,"PUTime"));
				resultDone.setDODateTime(getNullString(event,"DODateTime"));
				resultDone.setTripID(getNullString(event,"TripID"));
				resultDone.setOccassion(getNullString(event,"Occassion"));
				resultDone.setPassenger_Name(getNullString(event,"Passenger_Name"));
				resultDone.setTripStage(getNullString(event,"TripStage"));
				resultDone.setVehicleID(getNullString(event,"VehicleID"));
				resultDone.setPickupAirportDesc(getNullString(event,"PickupAirportDesc"));
				resultDone.setPickupDesc(getNullString(event,"PickupDesc"));
				resultDone.setDropoffAirportDesc(getNullString(event,"DropoffAirportDesc"));
				resultDone.setDropoffDesc(getNullString(event,"DropoffDesc"));
				resultDone.setFarmStatus(getNullString(event,"FarmStatus"));
				resultDone.setAirline(getNullString(event,"Airline"));
				resultDone.setFlightNbr(getNullString(event,"FlightNbr"));
				// The FarmStatus value "2" selects the FO chauffeur position column, the same rule
				// as in Trip_List.
				if(resultDone.getFarmStatus().equals("2")){
					resultDone.setChauffeurPosition(getNullString(event,"FO Chauffeur Position"));
				} else{
					resultDone.setChauffeurPosition(getNullString(event,"Chauffeur Position"));
				}
				resultDone.setVehiclePosition(getNullString(event,"Vehicle Position"));
				resultDone.setNewMessageCount(getNullInteger(event,"NewMessageCount"));
				resultDone.setChauffeurDeviceToken(getNullString(event,"ChauffeurDeviceToken"));
				resultDone.setChauffeurDeviceToken(getNullString(event,"ChauffeurDeviceToken"));
				resultDone.setExpandThis(getNullInteger(event,"ExpandThis"));
				resultDone.setOwnerName(getNullString(event,"OwnerName"));
				
				// only add trips that have a chauffeur or vehicle position (!= ",") and a status of On The Way, Arrived, Customer In Car or Flight Time Change
				if ((!resultDone.getChauffeurPosition().equals(",") || !resultDone.getVehiclePosition().equals(",")) && "On The Way, Arrived, Customer In Car, Flight Time Change".toUpperCase().indexOf(resultDone.getStatus().toUpperCase()) != -1) {
					DoneData.add(resultDone);
				}
			}	
			return DoneData;
		}
		
		/**
		 * Parses the trip detail returned from server.
		 * @param Json
		 * @return Trip_Detail result
		 */
		public static Trip_Detail Trip_Detail(String Json) {
		    // Reads one trip's detail together with its additional charges, passengers and
		    // pick-up/drop-off stops; every "Table" row writes into the same object, so the last
		    // row's values remain.
		    Trip_Detail result = new Trip_Detail();
			JSONObject jsonObject = NOTE.convertStringToJsonObject(Json);
			JSONArray jsonEvents = NOTE.convertJsonObjToJsonArray(jsonObject, "Table");
			
			for (int i=0; i < jsonEvents.length(); ++i) {
				JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
				
					result.setCompanyName(getNullString(event, "CompanyName"));
					result.setContactEmail(	getNullString(event, "ContactEmail"));
					result.setNumOfPassengers(	getNullInteger(event, "NumOfPassengers"));
					result.setReservationDateTime(	getNullString(event, "ReservationDateTime"));
					result.setPaymentType(	getNullString(event, "PaymentType"));
					result.setPaymethod(	getNullString(event, "Paymethod"));
					result.setTripStage(	getNullString(event, "TripStage"));
					result.setTripNote(	getNullString(event, "TripNote"));
					result.setTripStatusDesc(	getNullString(event, "TripStatusDesc"));
					result.setTripStatusKey(	getNullString(event, "TripStatusKey"));		
					result.setVehicleType(	getNullString(event, "VehicleType"));
					// Several keys contain spaces or "#", such as "Account Name" and "Account #",
					// and must be written exactly as the server sends them.
					result.setAccountName(	getNullString(event, "Account Name"));
					result.setCreditCardNum(	getNullString(event, "CreditCardNum"));
					result.setAccountNumber(	getNullString(event, "Account #"));
					result.setAccountExpDate(	getNullString(event, "Account Exp Date"));
					result.setAccountAddress(	getNullString(event, "Account Address"));
					result.setAccountZip(	getNullString(event, "Account Zip"));
					result.setCustomerPO(	getNullString(event, "Customer PO#"));
					result.setRoomNumber(	getNullString(event, "RoomNumber"));
					// Every literal "(null)" in the promotion code is removed, so "(null)" becomes
					// "" and "SAVE(null)" becomes "SAVE".
					result.setPromotionCode(	getNullString(event, "PromotionCode").replace("(null)",""));
					result.setCustomerInCarTimeStamp(	getNullString(event, "CustomerInCarTimeStamp"));
					result.setFareCharge(	getNullString(event, "FareCharge"));
					result.setTotalAddlCharges(	getNullString(event, "TotalAddlCharges"));
					result.setSpecialGratuity(	getNullString(event, "SpecialGratuity"));
					result.setDeposit(	getNullString(event, "Deposit"));
					result.setGratuity(	getNullString(event, "Gratuity"));
					result.setTax(	getNullString(event, "Tax"));
					result.setDiscount(	getNullString(event, "Discount"));
					result.setBalance(	getNullString(event, "Balance"));
					result.setTotalDue(	getNullString(event, "TotalDue"));
					result.setGratuityPercent(	getNullString(event, "GratuityPercent"));
					result.setAddlGratuity(	getNullString(event, "AddlGratuity"));
					result.setPlacedBy(	getNullString(event, "PlacedBy"));
					result.setShowPassengerReceiptActual(	getNullString(event, "ShowPassengerReceiptActual"));
					result.setReturnTripID(	getNullString(event, "ReturnTripID"));
					result.setOccasion(	getNullString(event, "Occasion"));
					result.setExtraGratuity(	getNullString(event, "ExtraGratuity"));
					result.setExtraGratuityInit(	getNullString(event, "ExtraGratuityInit"));
					result.setTripDuration(	getNullString(event, "TripDuration"));
					result.setPlacedByPhone(	getNullString(event, "PlacedByPhone"));
					result.setDropoffDate(	getNullString(event, "DropoffDate"));
					result.setDwellingTime(	getNullString(event, "DwellingTime"));
					result.setBlockTime(	getNullString(event, "BlockTime"));
					result.setReservationNumber(	getNullString(event, "ReservationNumber"));
					result.setAccountGroup(	getNullString(event, "AccountGroup"));
					result.setCardCVV(	getNullString(event, "CardCVV"));
					result.setDeptNumber(	getNullString(event, "DeptNumber"));
					result.setSaveAs(	getNullString(event, "SaveAs"));
					result.setVehicleTypeID(	getNullString(event, "VehicleTypeID"));
					result.setVehicleID(	getNullString(event, "VehicleID"));
					result.setVehicleGratuity(	getNullString(event, "VehicleGratuity"));
					result.setVehicleLicensePlate(	getNullString(event, "VehicleLicensePlate"));
					result.setChauffeurID(	getNullString(event, "ChauffeurID"));
					result.setChauffeurName(	getNullString(event, "ChauffeurName"));
					result.setCustomerID(	getNullString(event, "CustomerID"));
					result.setStatusLevel2(	getNullString(event, "StatusLevel2"));
					result.setStatusLevel3(	getNullString(event, "StatusLevel3"));
					result.setStatusLevel4(	getNullString(event, "StatusLevel4"));
					result.setStatusLevel5(	getNullString(event, "StatusLevel5"));
					result.setFarmStatus(	getNullString(event, "FarmStatus"));
					// Only the exact string "False" gives false; any other value, including
					// "false", "0" or "", gives true.
					result.setHourlyInd(getNullString(event, "HourlyInd").equals("False") ? false : true);
					result.setCompanyNote(	getNullString(event, "CompanyNote"));
					result.setPV_ExtraGratuityLabelFontSize(	getNullString(event, "PV_ExtraGratuityLabelFontSize"));
					result.setChauffeurPhone(	getNullString(event, "ChauffeurPhone"));
		        	// Each sub-list is set only when its array comes back non-null, with IDs equal
		        	// to positions and every entry starting unselected; an absent array leaves the
		        	// property unset.
		        	ArrayList<AddlChargesList> AddlChargesList1 = new ArrayList<AddlChargesList>();
		        	JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(event, "AddlChargesList");
		        	if(jsonarray != null){
		        		if(jsonarray.length() > 0){
		        			for (int j=0; j < jsonarray.length(); ++j) {
		            			JSONObject event2 = NOTE.convertJsonArrayToJsonObj(jsonarray, j);
		            			
		            			AddlChargesList data = new AddlChargesList();
		            			
		            			data.setID(j);
		            			data.setDescription(getNullString(event2, "Description"));
		            			data.setApprovedBy(getNullString(event2, "ApprovedBy"));
		            			data.setAmount(getNullString(event2, "Amount"));
		            			data.setTotalAmount(getNullString(event2, "TotalAmount"));
		            			data.setResChargesKey(getNullString(event2, "ResChargesKey"));
		            			data.setUnits(getNullString(event2, "Units"));
		            			data.setChargeInd(getNullString(event2, "ChargeInd"));
		            			data.setSelected(false);
		            			
		        				AddlChargesList1.add(data);
		        			}
		        		}
		            	result.setAddlChargesList(AddlChargesList1);
		        	}
		        	
		        	ArrayList<PassengersList> PassengersList1 = new ArrayList<PassengersList>();
		        	// Passengers keep only name and phone, indexed by position.
		        	JSONArray jsonarray1 = NOTE.convertJsonObjToJsonArray(event, "PassengersList");
		        	if(jsonarray1 != null){
		        		if(jsonarray1.length() > 0){
		        			for (int j=0; j < jsonarray1.length(); ++j) {
		            			JSONObject event2 = NOTE.convertJsonArrayToJsonObj(jsonarray1, j);
		            			
		            			PassengersList data = new PassengersList();
		            			
		            			data.setID(j);
		            			data.setName(getNullString(event2, "Name"));
		            			data.setPhone(getNullString(event2, "Phone"));
		            			data.setSelected(false);
		            			
		        				PassengersList1.add(data);
		        			}
		        		}
		            	result.setPassengersList(PassengersList1);
		        	}
		  
		        	ArrayList<PUDOList> PUDOList1 = new ArrayList<PUDOList>();
		        	// Pick-up and drop-off stops keep their type, description, GPS address,
		        	// meeting procedure and address parts; StartOrEnd uses the three-argument
		        	// getNullInteger with 0.
		        	JSONArray jsonarray11 = NOTE.convertJsonObjToJsonArray(event, "PUDOList");
		        	if(jsonarray11 != null){
		        		if(jsonarray11.length() > 0){
		        			for (int j=0; j < jsonarray11.length(); ++j) {
		            			JSONObject event2 = NOTE.convertJsonArrayToJsonObj(jsonarray11, j);
		            			
		            			PUDOList data = new PUDOList();
		            			
		            			data.setID(j);
		            			data.setPUDOType(getNullString(event2, "PUDOType"));
		            			data.setPUDODesciption(getNullString(event2, "PUDODesciption"));
		            			data.setGPSAddress(getNullString(event2, "GPSAddress"));
		            			data.setMeetingProc(getNullString(event2, "MeetingProc"));
		            			data.setDirection(getNullString(event2, "Direction"));
		                        
		                        
		                        data.setStartOrEnd(getNullInteger(event2, "StartOrEnd", 0));
		            			data.setLandMark(getNullString(event2, "LandMark"));
		            			data.setStreet(getNullString(event2, "Street"));
		            			data.setApt(getNullString(event2, "Apt"));
		            			data.setCity(getNullString(event2, "City"));
		            			data.setState(getNullString(event2, "State"));
		            			// The key here is lowercase "zip", while most other parsers read
		            			// "Zip".
		            			data.setZip(getNullString(event2, "zip"));
		                        
		                        data.setPickupPhone(getNullString(event2, "PickupPhone"));
		                        data.setPickupPhoneExt(getNullString(event2, "PickupPhoneExt"));
		                        
		            			data.setSelected(false);
		            			
		        				PUDOList1.add(data);
		        			}
		        		}
		            	result.setPUDOList(PUDOList1);
		        	}
		        
		        }

			return result;
		}
		
		/**
		 * Parses the "Table" array of pick-up and drop-off addresses returned from server.
		 * @param jsonText
		 * @return ArrayList<PUDO>
		 */
		public static ArrayList<PUDO> PUDO( String jsonText){
			// Parses pick-up and drop-off addresses with org.json directly rather than through the
			// NOTE converters.
			ArrayList<PUDO> resultDone = new ArrayList<PUDO>();
		    
			// new JSONObject and getJSONArray throw JSONException on malformed text or a missing
			// "Table"; the catch logs the input and error, and the method returns the rows added
			// before the failure, or an empty list.
			try {
				JSONObject jObj = new JSONObject(jsonText);
				JSONArray jArrayRouting = jObj.getJSONArray("Table");
				
				for (int i = 0; i < jArrayRouting.length(); i++) {
					JSONObject eventRouting = jArrayRouting.getJSONObject(i);
					
					PUDO data = new PUDO();
	
					data.setID(i);
					data.setTripID(				   		getNullString(eventRouting, "TripID"));
					data.setAddrType(			   		getNullString(eventRouting, "AddrType"));
					data.setStreet(				   		getNullString(eventRouting, "Street"));		
					data.setApt(				   		getNullString(eventRouting, "Apt"));
					data.setCity(				   		getNullString(eventRouting, "City"));
					data.setCityCD(				   		getNullString(eventRouting, "CityCd"));
					data.setState( 								   (		   getNullString(eventRouting, "State")));
					data.setZip(				   		getNullString(eventRouting, "Zip"));	
					data.setLandMark(			   		getNullString(eventRouting, "LandMark"));
					data.setDirections(			   		getNullString(eventRouting, "Directions"));
					data.setPickupPhone(		   		getNullString(eventRouting, "PickUpPhone")); 
					data.setPickupPhoneExt(	   			getNullString(eventRouting, "PickUpPhoneExt"));
					data.setIterationTime(		   		getNullString(eventRouting, "IterationTime"));
					data.setCountry(			   		getNullString(eventRouting, "country"));
					data.setAirportCD(			   		getNullString(eventRouting, "AirportCd") );
					data.setAddressVerified( 	   		getNullBoolean(eventRouting, "addressVerified"));
					data.setFlightVerified( 	   		getNullBoolean(eventRouting, "flightVerified"));
					data.setTerminal(			   		getNullString(eventRouting, "Terminal"));
					data.setMeetingProc(		   	 	getNullString(eventRouting, "Meet_Greet") );
					// The Round_Trip boolean is stored as the integer 1 for true and 0 for false.
					data.setRound_Trip(		   	 	 	getNullBoolean(eventRouting, "Round_Trip") ? 1 : 0);
					data.setMap(				   	 	getNullString(eventRouting, "Map") );
					data.setFlight_Nbr(				 	getNullString(eventRouting, "Flight_Nbr"));	
					data.setFlight_Arr_Dep(			 	getNullString(eventRouting, "Flight_Arr_Dep"));
					data.setDestination(			 	getNullString(eventRouting, "Destination"));
					data.setAirline(				 	getNullString(eventRouting, "Airline"));
					data.setLuggage_Type(			 	getNullString(eventRouting, "Luggage_Type"));
					data.setNote(				     	getNullString(eventRouting, "Note"));
					data.setCsAirline(					getNullString(eventRouting, "csAirline"));
					// The literal text "null" becomes ""; any other value is kept as read.
					data.setArrDepTimeDesc(				getNullString(eventRouting, "ArrDepTimeDesc").equals("null") ? "" : getNullString(eventRouting, "ArrDepTimeDesc"));
					data.setFlightTimeDesc(				getNullString(eventRouting, "FlightTimeDesc").equals("null") ? "" : getNullString(eventRouting, "FlightTimeDesc"));
					// This test uses getString directly, which throws JSONException when the key
					// is missing, so a row without OriginFlightTimeDesc ends the loop there and
					// only the earlier rows are returned.
					data.setOriginFlightTimeDesc(		eventRouting.getString("OriginFlightTimeDesc").equals("null") ? "" : getNullString(eventRouting, "OriginFlightTimeDesc"));
					
					resultDone.add(data);
				}
				
			} catch (JSONException e) {
				MyLog.e("parseRoute", jsonText + "###" + e.toString());
			}
			
			return resultDone;
		}
		
		/**
		 * <p> Parses the passenger list returned from server into a list of PassengerInfo.</p>
		 * @param jsonText
		 * @return ArrayList<PassengerInfo> resultDone
		 */
		public static ArrayList<PassengerInfo> PassengerInfo(String jsonText){
			// Builds one PassengerInfo per "Table" row; tripID, CustomerID and the three sequence
			// fields are read as integers, and the keys mix upper and lower case as shown.
			ArrayList<PassengerInfo> resultDone = new ArrayList<PassengerInfo>();
		    
			JSONObject jsonObject = NOTE.convertStringToJsonObject(jsonText);
			JSONArray jsonEvents = NOTE.convertJsonObjToJsonArray(jsonObject, "Table");
			
			for (int i=0; i < jsonEvents.length(); ++i)
			{
				JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
				PassengerInfo data = new PassengerInfo();

				data.setID(i);
				data.setTripID(							    	getNullInteger(event, "tripID"));
				data.setName(							    	getNullString(event, "Name"));
				data.setCustomerID(							    getNullInteger(event, "CustomerID"));
				data.setSequence(							    getNullInteger(event, "sequence"));
				data.setPUSequence(							    getNullInteger(event, "PUSequence"));
				data.setDOSequence(							    getNullInteger(event, "DOSequence"));
				data.setNotesLine(							    getNullString(event, "NotesLine"));
				data.setWorkphone(							    getNullString(event, "workphone"));
				data.setPhone(							    	getNullString(event, "phone"));
				data.setFax(							    	getNullString(event, "fax"));
				data.setMobile(								    getNullString(event, "mobile"));
				data.setFrequentFlyerNumber(					getNullString(event, "FrequentFlyerNumber"));
				data.setEmail(								    getNullString(event, "email"));
				data.setAutoConfirm(							getNullInteger(event, "autoConfirm"));
				data.setAutoReceipt(							getNullInteger(event, "autoReceipt"));
				data.setJobTitle(								getNullString(event, "jobTitle"));
				data.setPrefixTitle(							getNullString(event, "prefixTitle"));
				data.setSuffixTitle(							getNullString(event, "suffixTitle"));
				data.setCompany(								getNullString(event, "Company"));
				data.setFollowup(								getNullInteger(event, "followup"));
				data.setEmailAlertSetup(						getNullString(event, "EmailAlertSetup"));
				data.setSMSAlertSetup(							getNullString(event, "SMSAlertSetup"));
				// Both selection flags start false so every passenger begins unselected and not
				// marked for deletion.
				data.setSelected(false);
				data.setSelectedDelete(false);
				resultDone.add(data);
			}

			return resultDone;
		}
		
		/**
		 * <p> Parses the vehicle type list returned from server.</p>
		 * @param jsonText
		 * @return ArrayList<BS_VehicleType> result
		 */
		public static ArrayList<BS_VehicleType> VehicleType( String jsonText)   {
			// Builds one BS_VehicleType per array element; rate and gratuity are read as doubles,
			// MinHours, type and occupancy as integers.
			ArrayList<BS_VehicleType> result =new ArrayList<BS_VehicleType>();
			
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonText);
			// When the text does not convert to a JSON array, the empty list is returned rather
			// than null.
			if(jsonEvents != null){
				for (int i=0; i < jsonEvents.length(); ++i)
				{
					JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
					BS_VehicleType item = new BS_VehicleType();
					
					item.setPos(i);
					item.setRatePerHour(getNullDouble(event, "RatePerHour"));
					item.setStandardGratuity(getNullDouble(event, "StandardGratuity"));
					item.setMinHours(getNullInteger(event, "MinHours"));
					item.setVehicle_type(getNullInteger(event, "vehicle_type"));
					item.setVehicle_type_desc(getNullString(event, "vehicle_type_desc"));
					item.setMaxOccupancy(getNullInteger(event, "maxOccupancy"));
					item.setVehicleTypeImage(getNullString(event, "VehicleTypeImage"));
					item.setVehicleTypeImagesLastUpdateTime(getNullString(event, "VehicleTypeImagesLastUpdateTime"));
					
					result.add(item);
				}
				
			}
		
			return result;
		}
		
		/**
		 * Parses the list of employee image file names (LogoFileName).
		 * @param jsonText
		 * @return ArrayList<String> result
		 */
		public static ArrayList<String> EmployeeImages( String jsonText)   {
			// Returns the LogoFileName of each element in order, or an empty list when the text is
			// not a JSON array.
			ArrayList<String> result =new ArrayList<String>();
			
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonText);
			if(jsonEvents != null){
				for (int i=0; i < jsonEvents.length(); ++i)
				{
					JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
					result.add(getNullString(event, "LogoFileName"));
				}
				
			}
		
			return result;
		}
		

		
		/**
		 * Parses the airport list returned from server.
		 * @param string
		 * @return ArrayList<BS_Airport>
		 */
		public static ArrayList<BS_Airport> BS_Airport(String string){
			// Builds one BS_Airport per element of the top-level array; this conversion has no
			// null check, so the text must be a JSON array.
			ArrayList<BS_Airport> resultDone = new ArrayList<BS_Airport>();
		    
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(string);
			
			for (int i=0; i < jsonEvents.length(); ++i)
			{
				JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
				BS_Airport data = new BS_Airport();
				
				data.setPos(i);
				data.setTitleName(									getNullString(event, "TitleName"));
				data.setAirportCd(									getNullString(event, "AirportCd"));
				data.setName(				 			 		    getNullString(event, "Name"));
				data.setState(			 			            getNullString(event, "State"));
				data.setCity(				 			            getNullString(event, "City"));
				data.setCountry(			 			            getNullString(event, "Country"));
				data.setLocationID(									getNullInteger(event, "LocationID"));
				data.setNotes(										getNullString(event, "Notes"));
				data.setTerminal(									getNullString(event, "Terminal"));
				data.setMeet_Greet(					  			   	getNullString(event, "Meet_Greet"));
				// The integer flags become booleans only when equal to 1; 0, 2 or any other value
				// gives false.
				data.setInternationalAirport(						getNullInteger(event, "isInternationalAirport") == 1 ? true : false);
				// timeZone is read as a double, so fractional offsets are kept.
				data.setTimeZone(									getNullDouble(event, "timeZone"));
				data.setSeeNotesWebVisibility(						getNullInteger(event, "SeeNotesWebVisibility") == 1 ? true : false);
				resultDone.add(data);
			}
			return resultDone;
		}
		
		/**
		 * <p> Method Parse.BS_FBO parses the FBO location list returned from server.</p>
		 * @param jsonText
		 * @param Place category set on every location
		 * @return ArrayList<Location>
		 */
		public static ArrayList<Location> BS_FBO(String jsonText, String Place){
			
			// Builds one Location per "Table" row with the caller's Place value as its category,
			// so every entry from one call shares that category.
			ArrayList<Location> resultDone = new ArrayList<Location>();
		    
			JSONObject  jsonObject = NOTE.convertStringToJsonObject(jsonText);
			JSONArray jsonEvents = NOTE.convertJsonObjToJsonArray( jsonObject, "Table");
			
			for (int i=0; i < jsonEvents.length(); ++i)
			{
				JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
				Location data = new Location();
				
				data.setID(																	i);
				// Two identifiers are set: setID takes the row index and setId takes the server's
				// "id" string.
				data.setId(				 			 			 						getNullString(event, "id"));
				data.setCategory(				 			 							Place);
				data.setName(										 					getNullString(event, "name"));
				data.setLocationstreet(				 				 					getNullString(event, "locationstreet"));
				data.setPhone(				 					 						getNullString(event, "phone"));
				data.setLocationcity(				 				 					getNullString(event, "locationcity"));
				data.setLocationstate(				 								    getNullString(event, "locationstate"));
				data.setLocationzip(				 								    getNullString(event, "locationzip"));
				data.setAirportcd(				 										getNullString(event, "airportcd"));
				data.setDirections(				 				     					getNullString(event, "directions"));
				data.setCountry(				 				 					    getNullString(event, "country"));
				// A terminal of the literal text "null" is stored as "0"; any other value is kept
				// as read.
				data.setTerminal(					 								    getNullString(event, "terminal").equals("null") ? "0" : getNullString(event, "terminal"));
				data.setVerified(					 								    getNullInteger(event, "verified"));

				resultDone.add(data);
			}
			
			return resultDone;
		}
		
		/**
		 * <p> Hàm parse chuỗi trả về từ server về dữ liệu của công ty.</p>
		 * <p> Method Parse.CompanyPlaceData is handle json return from server is true format for data company, 
		 * when handle success the result return ArrayList<GooglePlaceData> result.</p>
		 * @param jsonText
		 * @return ArrayList<GooglePlaceData> result
		 */
		
		public static ArrayList<GooglePlaceData> CompanyPlaceData( String jsonText){
			// Turns company location rows into GooglePlaceData entries shaped like place search
			// results, so they can be shown in the same lists.
			ArrayList<GooglePlaceData> resultDone = new ArrayList<GooglePlaceData>();
		    
			JSONObject  jsonObject = NOTE.convertStringToJsonObject(jsonText);
			JSONArray jsonEvents = NOTE.convertJsonObjToJsonArray( jsonObject, "Table");
			
			for (int i=0; i < jsonEvents.length(); ++i)
			{
				JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
				GooglePlaceData data = new GooglePlaceData();
				
				// A row counts as an airport whenever its airportcd text is not empty.
				data.setAirport(						getNullString(event, "airportcd").equals("") ? false : true);	;
				data.setAirportCode(					getNullString(event, "airportcd"));
				data.setCity(					 		getNullString(event, "locationcity"));
				data.setCountry(					 	getNullString(event, "country"));
				// Identifier, reference and street number are set to "" and latitude and longitude
				// to 0.0, because the rows provide none of them.
				data.setIdentifier(						"");
				data.setLatitude(						0.0);
				data.setLongitude(						0.0);
				data.setPlaceName(						getNullString(event, "name"));
				data.setReference(						"");
				data.setState(							getNullString(event, "locationstate"));
				data.setStreetName(						getNullString(event, "locationstreet"));
				data.setStreetNumber(					"");
				data.setZipCode(						getNullString(event, "locationzip"));
				// The landmark falls back to street, city, state and zip joined with ", " when the
				// place name is empty or only whitespace; for example street S, city C, state ST
				// and zip Z give "S, C, ST, Z".
				if(data.getPlaceName().trim().equals("")){
					data.setLandmark(data.getStreetName() + ", " + data.getCity() + ", " + data.getState() + ", " + data.getZipCode() );					
				} else{
					data.setLandmark(data.getPlaceName());
				}
				
				resultDone.add(data); 
			}
			
			return resultDone;			
		}
		
		/**
		 * Parses the airline list returned from server.
		 * @param jsonText
		 * @return ArrayList<BS_Airline>
		 */
		public static ArrayList<BS_Airline> BS_Airline(String jsonText){
			// Builds one BS_Airline per element of the top-level array, with pos equal to its
			// index.
			ArrayList<BS_Airline> resultDone = new ArrayList<BS_Airline>();
			
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonText);
			
			for (int i=0; i < jsonEvents.length(); ++i)
			{
				JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
				BS_Airline data = new BS_Airline();
				
				data.setPos(				i);
				data.setAirLineCode(		getNullString(event, "AirLineCode"));
				data.setAirLineName(	 	getNullString(event, "AirLineName"));
				data.setPhone(				getNullString(event, "Phone"));
				// Only the exact lowercase string "false" gives false; "False", "0" or "" all give
				// true, unlike HourlyInd in Trip_Detail, which tests for "False".
				data.setFrequentFlyer(		getNullString(event, "FrequentFlyer").equals("false") ? false : true);
				
				resultDone.add(data);
			}
			
			return resultDone;			
			
		}
		
		/**
		 * Parses the address history returned from server, keeping each
		 * LandMark|Street|AirportCd combination only once.
		 * @param jsonText
		 * @return ArrayList<History>
		 */
		public static ArrayList<History> History(String jsonText){
			ArrayList<History> resultDone = new ArrayList<History>();
			// compare accumulates every key already kept, and distinceLandMark holds the key of
			// the previous row.
			String compare = "";
			String distinceLandMark = "";
			int index =0;
			
			JSONObject jsonObject = NOTE.convertStringToJsonObject(jsonText);
			JSONArray jsonEvents = NOTE.convertJsonObjToJsonArray(jsonObject, "Table");
			
			for (int i=0; i < jsonEvents.length(); ++i)
			{
				JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
				History data = new History();
				
				data.setHistKey(		  			getNullString(event, "HistKey"));
				data.setCustomerID(		  			getNullString(event, "CustomerID"));
				data.setStreet(		  				getNullString(event, "Street"));
				data.setApt(		  				getNullString(event, "Apt"));
				data.setCity(		  				getNullString(event, "City"));
				data.setCityCd(		  				getNullString(event, "CityCd"));
				data.setState(		  				getNullString(event, "State"));
				data.setZip(		  				getNullString(event, "Zip"));
				data.setMap(		  				getNullString(event, "Map"));
				data.setLandMark(		  			getNullString(event, "LandMark"));
				// LocationDescription is filled from the same LandMark key as LandMark itself.
				data.setLocationDescription(		getNullString(event, "LandMark"));
				data.setDirections(		 			getNullString(event, "Directions"));
				data.setUsageCount(		  			getNullString(event, "UsageCount"));
				data.setZone_Profile(		  		getNullString(event, "Zone_Profile"));
				data.setZone(		  				getNullString(event, "Zone"));
				data.setPhone(		  				getNullString(event, "Phone"));
				data.setPhoneExt(		  		   	getNullString(event, "PhoneExt"));
				data.setAirportCd(		  			getNullString(event, "AirportCd"));
				data.setCountry(		  			getNullString(event, "country"));
				data.setVerified(		  			getNullString(event, "verified"));

				// The key joins LandMark, Street and AirportCd with "|", so LandMark "Office" with
				// empty street and airport gives "Office||". Comparing first with the previous
				// row's key skips an immediate repeat without searching compare.
				if(!distinceLandMark.equals(data.getLandMark() + "|" + data.getStreet() + "|" + data.getAirportCd())){
					distinceLandMark = data.getLandMark() + "|" + data.getStreet() + "|" + data.getAirportCd();
					// compare is every kept key with a line break after each, and the test looks for
					// the whole key between line breaks. A key is treated as seen only when it equals
					// a kept key. IDs count only kept rows, so rows A, A, B, A produce A with ID
					// "0" and B with ID "1".
					if (("\n" + compare).indexOf("\n" + distinceLandMark + "\n") == -1){
						// Add only if this Landmark was not added before
						compare += distinceLandMark + "\n";
						data.setID(index + "");
						resultDone.add(data);
						index++;
					}
				}
			}
			
			return resultDone;
		}
		
		/**
		 * Parses the chauffeur and vehicle position returned from server.
		 * @param jsonText
		 * @return ChauffeurPosition, or null when the data is not a json array
		 */
		public static ChauffeurPosition ChauffeurPosition(String jsonText){
			// Reads the chauffeur and vehicle positions for a trip; each row writes into the same
			// object, so the last row's values remain.
			ChauffeurPosition result = new ChauffeurPosition();
			
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonText);
            // A text that does not convert to a JSON array returns null here, unlike LoginP or
            // VehicleType, so callers must check for null.
            if(jsonEvents == null){
            	result = null;
            }else{
            	for (int i=0; i < jsonEvents.length(); ++i)
    	        {
    	            JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
    	            // FarmStatus equal to 2 reads the FO position, address and timestamp columns;
    	            // any other value reads the plain columns.
    	            if(getNullInteger(event, "FarmStatus") == 2){
    	            	result.setChauffeur_Position( getNullString(event, "FO Chauffeur Position"));
    	            	result.setChauffeur_Address( getNullString(event, "FO Chauffeur Address"));
    	            	String LatLongTimeStamp = "";
    	            	if(!getNullString(event, "FO LatLongTimeStamp").equals("")){
    	            		// The timestamp changes from "yyyy-MM-dd HH:mm:ss" to "MM-dd-yy
    	            		// hh:mm:ss a", a 24-hour time turning into a 12-hour one with a
    	            		// marker, so 13:05:09 becomes 01:05:09 PM. An empty value stays "" and
    	            		// the converter is not called.
    	            		LatLongTimeStamp = NOTE.convertStringDateToStringDateNewFormat(getNullString(event, "FO LatLongTimeStamp"), "yyyy-MM-dd HH:mm:ss", "MM-dd-yy hh:mm:ss a");
    	            	}
    	            	result.setLatLongTimeStamp(LatLongTimeStamp);

    	            }else{
    	            	result.setChauffeur_Position( getNullString(event, "Chauffeur Position"));
    	            	result.setChauffeur_Address( getNullString(event, "Chauffeur Address"));
    	            	String LatLongTimeStamp = "";
    	            	if(!getNullString(event, "LatLongTimeStamp").equals("")){
    	            		LatLongTimeStamp = NOTE.convertStringDateToStringDateNewFormat(getNullString(event, "LatLongTimeStamp"), "yyyy-MM-dd HH:mm:ss", "MM-dd-yy hh:mm:ss a");
    	            	}
    	            	result.setLatLongTimeStamp(LatLongTimeStamp);
    	            }    	            
    	            result.setBookerCustomerID( getNullString(event, "BookerCustomerID"));
    	            result.setVehicle_Position( getNullString(event, "Vehicle Position"));
    	            result.setVehicle_Address( getNullString(event, "Vehicle Address"));
    	            result.setStatusDescription( getNullString(event, "StatusDescription"));
    	            // A non-empty AirportPickup value is preferred over PickupDesc; the drop-off
    	            // below follows the same rule with AirportDropoff and DropoffDesc.
    	            if(getNullString(event,"AirportPickup").equals("")){
    	            	result.setPickupDesc(getNullString(event, "PickupDesc"));    	           
    	            }
    	            else{
    	            	result.setPickupDesc(getNullString(event, "AirportPickup"));    	           
    	            }
    	            
    	            if(getNullString(event, "AirportDropoff").equals("")){
           				result.setDropoffDesc(getNullString(event, "DropoffDesc"));
           			}else {
           				result.setDropoffDesc(getNullString(event, "AirportDropoff"));
           			}
    	            result.setiPadImage( getNullInteger(event, "iPadImage"));

    	        }
            }	        
            
		    return result;
		}
		
		/**
		 * Parses the profile returned from server, including its address and payment history.
		 * @param jsonText
		 * @return Profile, or null when the data is not a json array
		 */
		public static Profile Profile(String jsonText){
			// Reads the profile together with an address history and a payment history; every row
			// writes into the same object, and a text that is not a JSON array returns null.
			Profile result = new Profile();
		    
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonText);
            if(jsonEvents == null){
            	result = null;
            }else{
            	for (int i=0; i < jsonEvents.length(); ++i)
    	        {
    	            JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
    	           result.setAutoSendConf(	getNullInteger(event, "AutoSendConf"));
    	           result.setAutoSendReceipt(	getNullInteger(event, "AutoSendReceipt"));
    	           result.setAutoSendCancel(	getNullInteger(event, "AutoSendCancel"));
    	           // Both "\r\n" and "\n" line breaks in Email become ";"; "\r\n" is listed first
    	           // in the alternation so a Windows line break turns into one separator, not two.
    	           // Two addresses on separate lines thus become one semicolon-separated string.
    	           result.setEmail(				getNullString(event, "Email").replaceAll("(\r\n|\n)", ";"));
    	           result.setHomePhone(			getNullString(event, "phone"));
    	           result.setFax(				getNullString(event, "Fax"));
    	           result.setWorkPhone(			getNullString(event, "Work_Phone"));
    	           result.setExt(				getNullString(event, "Work_Phone_Ext"));
    	           result.setMobilePhone(		getNullString(event, "MobilePhone"));
    	           result.setStreet(			getNullString(event, "Street"));
    	           result.setApt(				getNullString(event, "Apt"));
    	           result.setAddress2(			getNullString(event, "Address2"));
    	           result.setCity(				getNullString(event, "City"));
    	           result.setState(				getNullString(event, "State"));
    	           result.setZip(				getNullString(event, "Zip"));
    	           result.setCountry(			getNullString(event, "Country"));
    	           result.setCompanyName(		getNullString(event, "Company"));
    	           result.setFistName(			getNullString(event, "First_Name"));
    	           result.setLastName(			getNullString(event, "Last_Name"));
    	           result.setAsPassenger(		getNullBoolean(event, "Passenger"));
    	           result.setJobTitle(			getNullString(event, "Title"));
    	           result.setContactName(		getNullString(event, "ContactName"));
    	           result.setUserName(			getNullString(event, "UserName"));
    	           result.setPassword(			getNullString(event, "Password"));
    	           result.setHint(			 	getNullString(event, "SecurityQA"));
    	           result.setHowdidyouhearaboutus(getNullString(event, "Source"));
    	           result.setNote(				getNullString(event, "Notes"));
    	           result.setAutoInsertNote(	getNullString(event, "AutoInsertNote"));
    	           result.setPassengerPicture(	getNullInteger(event, "PassengerPicture"));

    	           // The address history is ordered home address, work address, then the
    	           // PUDOHistory entries in server order.
    	           ArrayList<AddressHistory> arrAddHis = new ArrayList<AddressHistory>();

    	             //Add home address
    	            AddressHistory item = new AddressHistory();
  	            	item.setLandMark("Home Address");
  	            	item.setStreet(result.getStreet());
  	            	item.setCity(result.getCity());
  	            	item.setState(result.getState());
  	            	item.setZip(result.getZip());
  	            	item.setCountry(result.getCountry());
  	            	item.setDirections("");
  	            	// The home address is added only when its street is not empty.
  	            	if ( ! result.getStreet().equals("") )
  	            	{
  	            		arrAddHis.add(item);
  	            	}
  	            	
    	            // Add work address
  	            	AddressHistory item1 = new AddressHistory();
  	            	item1.setLandMark("Work Address");
  	            	// The work address uses Address2 as its street but shares city, state, zip and
  	            	// country with the home address, and is added only when Address2 is not empty.
  	            	item1.setStreet(result.getAddress2());
  	            	item1.setCity(result.getCity());
  	            	item1.setState(result.getState());
  	            	item1.setZip(result.getZip());
  	            	item1.setCountry(result.getCountry());
  	            	item1.setDirections("");
  	            	if ( ! result.getAddress2().equals("") ){
  	            		arrAddHis.add(item1);
  	            	}
  	            	
  	            	// PUDOHistory entries carry airport code and history key, which the home and
  	            	// work entries leave unset.
  	            	JSONArray jsonarrayAd = NOTE.convertJsonObjToJsonArray(event, "PUDOHistory");
  	            	if(jsonarrayAd != null){
  	            		for (int j=0; j < jsonarrayAd.length(); ++j)
  	            		{
  	            			JSONObject eventAd = NOTE.convertJsonArrayToJsonObj(jsonarrayAd, j);
  	            			
  	            			AddressHistory item11 = new AddressHistory();
  	        	            item11.setLandMark(getNullString(eventAd, "LandMark"));
  	        	            item11.setStreet(getNullString(eventAd, "Street"));
  	        	            item11.setCity(getNullString(eventAd, "City"));
  	        	            item11.setState(getNullString(eventAd, "State"));
  	        	            item11.setZip(getNullString(eventAd, "Zip"));
  	        	            item11.setCountry(getNullString(eventAd, "Country"));
  	        	            item11.setDirections(getNullString(eventAd, "Directions"));
  	        	            item11.setAirportCD(getNullString(eventAd, "AirportCD"));
  	        	            item11.setHistKey(getNullString(eventAd, "HistKey"));

  	        				arrAddHis.add(item11);
  	            		}
  	            	}
  	            	
  	            	result.setArrAddressHistory(arrAddHis);
    	            
  	            	ArrayList<PaymentHistory> arrPay = new ArrayList<PaymentHistory>();
  	            	JSONArray jsonarrayPay = NOTE.convertJsonObjToJsonArray(event, "PaymentHistory");
  	            	if(jsonarrayPay != null){
  	            		for (int j=0; j < jsonarrayPay.length(); ++j)
  	            		{
  	            			JSONObject eventPay = NOTE.convertJsonArrayToJsonObj(jsonarrayPay, j);
  	            			
    						PaymentHistory item111 = new PaymentHistory();
    	            		item111.setID(j);
    	            		// The three-argument getNullString passes a default date in MM/dd/yyyy
    	            		// form, the same pattern the sort below parses.
    	            		item111.setlastuseddate(getNullString(eventPay, "lastuseddate", "01/01/1900"));
    	            		item111.setAcctName(getNullString(eventPay, "acctName"));
    	            		item111.setPayMethod(getNullString(eventPay, "Paymethod"));
    	            		try {
    	            			// Paymethod "4" keeps CustomerAcct as stored, and every other
    	            			// method passes it through NOTE.decrypt. Any exception from either
    	            			// path is logged and leaves CustomerAcct unset, and the remaining
    	            			// fields are still read.
    	            			if (item111.getPayMethod().equals("4")){
    	            				item111.setCustomerAcct(getNullString(eventPay, "CustomerAcct"));
    	            			}else{
    	            				item111.setCustomerAcct(NOTE.decrypt(getNullString(eventPay, "CustomerAcct")));
    	            			}
    	            		} catch (Exception e) {
    	            			MyLog.e("error", e.toString());
    	            		}
    	            		
    	            		item111.setCard_ExpDt(getNullString(eventPay, "Card_ExpDt"));
    	            		item111.setCard_Street(getNullString(eventPay, "Card_Street"));
    	            		item111.setCard_zip(getNullString(eventPay, "Card_zip"));
    	            		item111.setPayType(getNullString(eventPay, "PayType"));
    	            		item111.setSaveAs(getNullString(eventPay, "SaveAs"));
    	            		item111.setGroupName(getNullString(eventPay, "GroupName"));
    	            		item111.setAcctHistKey(getNullString(eventPay, "AcctHistKey"));
    	            		
    	            		
    	        			// Each payment entry gets its own account group list with pos equal to
    	        			// position; it is set even when the array is absent, in which case it
    	        			// is empty.
    	        			ArrayList<AccountGroupList> accountGroupList = new ArrayList<AccountGroupList>();
    	                	JSONArray jsonarrayPay1 = NOTE.convertJsonObjToJsonArray(eventPay, "AccountGroupList");
    	                	if(jsonarrayPay1 != null){
    	                		for (int j1=0; j1 < jsonarrayPay1.length(); ++j1) {
    	                			JSONObject eventPay1 = NOTE.convertJsonArrayToJsonObj(jsonarrayPay1, j1);
    	                			
    	                			AccountGroupList item1111 = new AccountGroupList();
    	                			
    	                			item1111.setPos(j1);
    	                			item1111.setAccountGroup(getNullString(eventPay1, "AccountGroup"));
    	                			item1111.setMandatory(getNullInteger(eventPay1, "Mandatory", 0));
    	                			item1111.setPORequired(getNullInteger(eventPay1, "PORequired", 0));
    	                			accountGroupList.add(item1111);
    	                		}
    	                	}
    	            		item111.setAccountGroupList(accountGroupList);

    	        			arrPay.add(item111);
    	            		}
  	            	}
  	            	
  	            	result.setArrPaymentHistory(arrPay);
  	          
  					// Most recently used payment first
  					Collections.sort(result.getArrPaymentHistory(), new Comparator<PaymentHistory>(){
  						// Both last-used dates are parsed with "MM/dd/yyyy" and Date2 is compared
  						// to Date1, reversing the natural order, so a later date sorts before an
  						// earlier one. The sort runs inside the row loop on the list just stored.
  						public int compare(PaymentHistory data1, PaymentHistory data2) {
  							Date Date1 = NOTE.convertStringToDate(data1.getlastuseddate(), "MM/dd/yyyy");
  						    Date Date2 = NOTE.convertStringToDate(data2.getlastuseddate(), "MM/dd/yyyy");
  						    return Date2.compareTo(Date1);
  						}
  					});
    	            
    	        }
            }

		    return result;
		}

		/**
		 * Parses the SendOptionEmail and SendOptionSMS flag strings into notification settings.
		 * @param jsonText
		 * @return BS_PassengerSetNotifications
		 */
		public static BS_PassengerSetNotifications PassengerNotifications(String jsonText){
		    
			// Reads only the first row of the array and decodes two strings of digit flags into
			// email and SMS notification switches.
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonText);
			BS_PassengerSetNotifications result = new BS_PassengerSetNotifications();
            // When the text is not a JSON array, the notification object is returned with none of
            // its setters called.
            if(jsonEvents != null){
            	JSONObject events = NOTE.convertJsonArrayToJsonObj(jsonEvents, 0);
            	
            	JSONArray arrTemp = NOTE.convertJsonObjToJsonArray(events, "SendOptionEmail");
            	// The email flags come from the "SendOptionEmail" array, and the SMS flags below
            	// from the array "SendOptionMobile" but the key "SendOptionSMS"; each read uses
            	// element 0 only.
            	String SendOptionEmail = NOTE.getNullString(NOTE.convertJsonArrayToJsonObj(arrTemp, 0), "SendOptionEmail");
            	
            	JSONArray arrTempSMS = NOTE.convertJsonObjToJsonArray(events, "SendOptionMobile");
            	String SendOptionSMS = NOTE.getNullString(NOTE.convertJsonArrayToJsonObj(arrTempSMS, 0), "SendOptionSMS");
            	
            	// Characters 0 to 5 stand for hour confirmation, driver info, on the way, arrived,
            	// customer in car and done, and only a digit equal to 1 turns a switch on;
            	// "101000" enables hour confirmation and on the way. A non-digit throws
            	// NumberFormatException and a string shorter than six characters throws
            	// StringIndexOutOfBoundsException.
            	result.setHourConfirmationEmail(Integer.valueOf(SendOptionEmail.substring(0, 1)) == 1 ? true : false);
            	result.setDriverInfoEmail(Integer.valueOf(SendOptionEmail.substring(1, 2)) == 1 ? true : false);
            	result.setOnTheWayEmail(Integer.valueOf(SendOptionEmail.substring(2, 3)) == 1 ? true : false);
            	result.setArrivedEmail(Integer.valueOf(SendOptionEmail.substring(3, 4)) == 1 ? true : false);
            	result.setCustomerInCarEmail(Integer.valueOf(SendOptionEmail.substring(4, 5)) == 1 ? true : false);
            	result.setDoneEmail(Integer.valueOf(SendOptionEmail.substring(5, 6)) == 1 ? true : false);
            	
            	// The SMS string uses the same six positions in the same order as the email
            	// string.
            	result.setHourConfirmationSMS(Integer.valueOf(SendOptionSMS.substring(0, 1)) == 1 ? true : false);
            	result.setDriverInfoSMS(Integer.valueOf(SendOptionSMS.substring(1, 2)) == 1 ? true : false);
            	result.setOnTheWaySMS(Integer.valueOf(SendOptionSMS.substring(2, 3)) == 1 ? true : false);
            	result.setArrivedSMS(Integer.valueOf(SendOptionSMS.substring(3, 4)) == 1 ? true : false);
            	result.setCustomerInCarSMS(Integer.valueOf(SendOptionSMS.substring(4, 5)) == 1 ? true : false);
            	result.setDoneSMS(Integer.valueOf(SendOptionSMS.substring(5, 6)) == 1 ? true : false);
            	
            	
            }

		    return result;  
		}
		
		/**
		 * Parses the passenger history returned from server.
		 * @param jsonText
		 * @return ArrayList<BS_PassengerHistory>
		 */
		public static ArrayList<BS_PassengerHistory> PassengerHistory(String jsonText){
			// Builds one BS_PassengerHistory per element with pos equal to its index, or an empty
			// list when the text is not a JSON array.
			ArrayList<BS_PassengerHistory> result = new ArrayList<BS_PassengerHistory>();
		    
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonText);
            if(jsonEvents != null){
            	for (int i=0; i < jsonEvents.length(); ++i)
    	        {
    	            JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
    	            BS_PassengerHistory item = new BS_PassengerHistory();
    	            
    	            item.setPos(i);
    	            item.setCustomerID(getNullString(event, "customerid"));
    	            // Only "\r\n" is replaced with ";" here, so a lone "\n" stays in the email,
    	            // unlike Profile, which replaces both forms.
    	            item.setEmail(getNullString(event, "email").replace("\r\n", ";"));
    	            item.setFirst_Name(getNullString(event, "first_name"));
    	            item.setLast_Name(getNullString(event, "last_name"));
    	            item.setContactname(getNullString(event, "contactname"));
    	            item.setCompany(getNullString(event, "company"));
    	            item.setMobilephone(getNullString(event, "mobilephone"));
    	            item.setWorkPhone(getNullString(event, "workphone"));
    	            item.setPhone(getNullString(event, "phone"));
    	            item.setVIP(getNullBoolean(event, "VIP"));   	            
    	            result.add(item);
    	        }

            }
            
		    return result;  
		}
		
		/**
		 * Returns the ErrorMessage of the first row returned from server.
		 * @param jsonText
		 * @return String
		 */
		public static String DefaultPayment(String jsonText){
			// Returns the ErrorMessage of the first row only, or "" when the text is not a JSON
			// array.
			String result = "";
			
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonText);
            if(jsonEvents != null){
            	JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, 0);
            	result = getNullString(event, "ErrorMessage");
            }

		    return result;  
		}
		
		/**
		 * Parses the PaymentHistory array of the first row returned from server.
		 * @param jsonText
		 * @return ArrayList<BS_PaymentHistory>
		 */
		public static ArrayList<BS_PaymentHistory> PaymentHistory(String jsonText){
			// Reads the PaymentHistory array nested in the first row; an absent top-level or
			// nested array returns an empty list.
			ArrayList<BS_PaymentHistory> result = new ArrayList<BS_PaymentHistory>();
			
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonText);
            if(jsonEvents != null){
            	
            	JSONObject jsonObject = NOTE.convertJsonArrayToJsonObj(jsonEvents, 0);

            	JSONArray jsonArr = NOTE.convertJsonObjToJsonArray(jsonObject, "PaymentHistory");
            	if(jsonArr != null){
            		for(int i = 0; i < jsonArr.length(); i++){
            			JSONObject objTemp = NOTE.convertJsonArrayToJsonObj(jsonArr, i);

	            		BS_PaymentHistory item = new BS_PaymentHistory();
	            		item.setPos(i);
	            		item.setAcctName(getNullString(objTemp, "acctName"));
	    	            item.setCard_ExpDt(getNullString(objTemp, "Card_ExpDt"));
	    	            item.setCard_Street(getNullString(objTemp, "Card_Street"));
	    	            item.setCard_zip(getNullString(objTemp, "Card_zip"));
	    	            item.setPayType(getNullString(objTemp, "PayType"));
	    	            item.setPayMethod(getNullString(objTemp, "Paymethod"));
	    	            item.setSaveAs(getNullString(objTemp, "SaveAs"));
	    	            item.setAcctHistKey(getNullString(objTemp, "AcctHistKey"));
	    	            try {
	    	            	// The same rule as in Profile: Paymethod "4" keeps CustomerAcct as
	    	            	// stored, any other method is decrypted, and an exception is logged
	    	            	// and leaves CustomerAcct unset while the item is still added.
	    	            	if (item.getPayMethod().equals("4")){
	    	            		item.setCustomerAcct(getNullString(objTemp, "CustomerAcct"));
	    	            	}else{
	    	            		item.setCustomerAcct(NOTE.decrypt(getNullString(objTemp, "CustomerAcct")));
	    	            	}
	    	            } catch (Exception e) {
	    	            	MyLog.e("error", e.toString());
	    	            }	    	             
	    	            result.add(item);
	    	        }
	    	       return result;
            	}
            }
		    return result;
		}
		
		/**
		 * Returns Rate and Policy of the first row returned from server.
		 * @param jsonText
		 * @return List<String>
		 */
		public static List<String> OrderComfirmation(String jsonText){

			// Returns exactly two entries, Rate at index 0 and Policy at index 1, from the first
			// row, or an empty list when the text is not a JSON array; callers rely on these
			// positions.
			List<String> result = new ArrayList<String>();
			
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonText);
            if(jsonEvents != null){
    			JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, 0);

	            result.add(NOTE.getNullString(event, "Rate"));
	            result.add(NOTE.getNullString(event, "Policy"));            
            }
		  
			return result;  
		}
		
		/**
		 * <p> Method Parse.Result_Step_1 parses ResultID, ResultDescription and TripID returned from server;
		 * 	a ResultID of "1" means the step did not succeed.</p>
		 * @param jsonText
		 * @return Result_Step_1 conn
		 */
		public static Result_Step_1 Result_Step_1( String jsonText){
			
			// Each row overwrites the same object, so the last row decides the result; the
			// conversion has no null check, so the text must be a JSON array.
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonText);
            Result_Step_1 conn =new Result_Step_1();
            for (int i=0; i < jsonEvents.length(); ++i)
	        {
	            JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
            
	            conn.setResultCode(		getNullString(event, "ResultID"));
	            // Only a ResultID of exactly "1" marks failure; every other value, including "" or
	            // "0", sets success to true.
	            if(conn.getResultCode().equals("1")){
	            	conn.setResultSucc(false);
	            }else{
	            	conn.setResultSucc(true);
	            }	            
	            conn.setResultDesc(		getNullString(event, "ResultDescription"));
	            conn.setTripID(getNullString(event, "TripID"));
	        }
            
			
		    return conn;
		}
		
		/**
		 * Stores ResultID and ResultDescription of the last row as plain strings and, unlike
		 * Result_Step_1, does not interpret them.
		 */
		public static Result_Step_2 Result_Step_2(String JSON){

			Result_Step_2 result =new Result_Step_2();
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(JSON);
            
			for (int i=0; i < jsonEvents.length(); ++i)
	        {
	            JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
	            
	            result.setResultID(getNullString(event, "ResultID"));
	            result.setResultDescription(getNullString(event, "ResultDescription"));
	        }
			
			return result;		  
		}
		
		/**
		 * <p> Returns the Payload of the last "Table" row returned from server.</p>
		 * @param json
		 * @return String
		 */
		public static String PushSMS(String json){
			
			// Returns the Payload of the last "Table" row, because each row overwrites result, or
			// "" when there are no rows or no array.
			String result = "";
			JSONArray jsonEvents = NOTE.convertJsonObjToJsonArray(NOTE.convertStringToJsonObject(json), "Table");
			
			if( jsonEvents != null ){
				for (int i=0; i < jsonEvents.length(); ++i)
		        {
		            JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
		            
		            result = getNullString(event, "Payload");
		        }
            }
			
		    return result;
		}
		
		/**
		 * <p> Parses the flight info list returned from server.</p>
		 * @param jsonText
		 * @return ArrayList<FlightInfo>
		 */
		public static ArrayList<FlightInfo> FlightInfo(String jsonText){
			// Builds one FlightInfo per "Table" row with ID equal to its index; length() is called
			// without a null check, so the response must hold a "Table" array.
			ArrayList<FlightInfo> result = new ArrayList<FlightInfo>();
			
			JSONArray jsonEvents = NOTE.convertJsonObjToJsonArray(NOTE.convertStringToJsonObject(jsonText), "Table");

            	for (int i=0; i < jsonEvents.length(); ++i)
    	        {
    	            JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
    	            
    	            FlightInfo data = new FlightInfo();
    	            
    	            data.setID(i);
    	            data.setSequence(getNullInteger(event, "sequence"));
    	            data.setSurl(getNullString(event, "surl"));
    	            data.setAirlineInfo(getNullString(event, "AirlineInfo"));
    	            // pos is set to 0 for every entry, while ID keeps the row index.
    	            data.setPos(0);
    	            
    	            result.add(data);
    	        }

		    return result;  
		}
		
		/**
		 * Returns a single rate: each PointToPointList element of every row writes into the same
		 * item, so the last element of the last row that has one remains.
		 */
		public static ZoneProfileList Get_Rate( String jsonText){
			ZoneProfileList item = new ZoneProfileList();
		    
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonText);
            // A text that is not a JSON array gives null, while an array with no PointToPointList
            // entries gives an item with none of its setters called.
            if(jsonEvents == null){
            	item = null;
            }else{
    			for (int i=0; i < jsonEvents.length(); ++i)
    	        {
    	            JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
    	            
    	            JSONArray jsonarrayFlat = NOTE.convertJsonObjToJsonArray(event, "PointToPointList");
    	            if(jsonarrayFlat != null && jsonarrayFlat.length() > 0){
    	            	for (int j=0; j < jsonarrayFlat.length(); ++j)
    	            	{
    	        			JSONObject eventAd = NOTE.convertJsonArrayToJsonObj(jsonarrayFlat, j);

    	    	            // The fields set here overlap only in part with the login parse of
    	    	            // ZoneProfileList: ZoneRate and AllInclusiveRate appear here, and
    	    	            // usage, hourly rate and minimum hours do not.
    	    	            item.setVehicleTypeDesc(getNullString(eventAd, "VehicleTypeDesc"));
    	    	            item.setVehicleTypeImage(getNullString(eventAd, "VehicleTypeImage"));
    	    	            item.setZoneRate(getNullString(eventAd, "ZoneRate"));
    	    	            item.setMaxPassengers(getNullString(eventAd, "MaxPassengers"));
    	    	            item.setStandardGratuity(getNullString(eventAd, "StandardGratuity"));
    	    	            item.setAllInclusiveRate(getNullInteger(eventAd, "AllInclusiveRate"));
            	            item.setVehicleTypeID(getNullString(eventAd, "VehicleTypeID"));
    	            	} 
    	            }     	            
    	        }
            }
		 
		    return item;  
		}
		
		
		/**
		 * <p> Parses the promotion code data returned from server.</p>
		 * @param jsonText
		 * @return Promotion, or null when the data is not a json array
		 */
		public static Promotion PromotionCode(String jsonText){
			// Reads promotion details and two lists of restrictions; every row writes into the
			// same object, and a text that is not a JSON array returns null.
			Promotion result = new Promotion();
		    
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonText);
            if(jsonEvents == null){
            	result = null;
            }else{
    			for (int i=0; i < jsonEvents.length(); ++i)
    	        {
    	            JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents, i);
    	            
    	            result.setPromotionCode(getNullString(event, "PromotionCode"));
    	            result.setDayOfTheWeek(getNullString(event, "DayOfTheWeek"));
    	            result.setDayOfTheWeekString(getNullString(event, "DayOfTheWeekString"));
    	            result.setOccasion(getNullString(event, "Occasion"));
    	            // The row's key is lowercase "vehicletype" read as an integer, while the
    	            // entries in VehicleTypeList use "VehicleType".
    	            result.setVehicleType(getNullInteger(event, "vehicletype"));
    	            result.setDuration(getNullDouble(event, "duration"));
    	            // FromDate and ToDate are parsed with "MMM dd yyyy hh:mma": an abbreviated
    	            // month name, two-digit day, four-digit year, then a 12-hour time with the
    	            // AM/PM marker directly after the minutes.
    	            result.setFromDate( NOTE.convertStringToDate(getNullString(event, "FromDate"), "MMM dd yyyy hh:mma"));
    	            result.setToDate( NOTE.convertStringToDate(getNullString(event, "ToDate"), "MMM dd yyyy hh:mma"));
    	            
    	            // Unlike the LoginP lists, the vehicle type and PUDO lists are set whether or
    	            // not their arrays are present, so an absent array still yields an empty list.
    	            ArrayList<VehicleTypeList> arrVehicleType = new ArrayList<VehicleTypeList>();

      	            JSONArray jsonarrayAd = NOTE.convertJsonObjToJsonArray(event, "VehicleTypeList");
      	            if(jsonarrayAd != null){
      	            	for (int j=0; j < jsonarrayAd.length(); ++j)
   	            		{
   	            			JSONObject eventAd = NOTE.convertJsonArrayToJsonObj(jsonarrayAd, j);
   	            			
   	            			VehicleTypeList item11 = new VehicleTypeList();
   	            			item11.setPromotionCode( getNullString(eventAd, "PromotionCode"));
   	            			item11.setVehicleType(getNullInteger(eventAd, "VehicleType"));
   	            			item11.setHourlyRate(	getNullDouble(eventAd, "HourlyRate"));
   	            			item11.setFixedRate(	getNullDouble(eventAd, "FixedRate"));
   	            			item11.setFixedHours(	getNullDouble(eventAd, "FixedHours"));
   	            			item11.setVehicle_type_desc( getNullString(eventAd, "vehicle_type_desc"));
   	            			item11.setMaxPassengers(getNullInteger(eventAd, "MaxPassengers"));
   	        				
   	            			arrVehicleType.add(item11);
   	            		} 
      	            }
      	          // Rates and hours are read as doubles, and MaxPassengers as an integer.
      	          result.setVehicleTypeList(arrVehicleType);
                   
                  // Promotion addresses keep their sequence, address type, arrival or departure
                  // marker and full address parts in server order.
                  ArrayList<PUDOPromotion> arrPUDO = new ArrayList<PUDOPromotion>();
      	        JSONArray jsonarrayPUDO = NOTE.convertJsonObjToJsonArray(event, "PUDOAddresses");
      	        if(jsonarrayPUDO != null){
      	        	for (int j=0; j < jsonarrayPUDO.length(); ++j)
      	        	{
      	        		JSONObject eventAd = NOTE.convertJsonArrayToJsonObj(jsonarrayPUDO, j);
      	            			
      	        		PUDOPromotion item11 = new PUDOPromotion();
      	        		item11.setPromotionCode(getNullString(eventAd, "PromotionCode"));
      	        		item11.setSequence(getNullInteger(eventAd, "Sequence"));
      	        		item11.setAddressType(getNullString(eventAd, "AddressType"));
      	        		item11.setLandmark(getNullString(eventAd, "Landmark"));
      	        		item11.setStreet(getNullString(eventAd, "Street"));
      	        		item11.setCity(getNullString(eventAd, "City"));
      	        		item11.setState(getNullString(eventAd, "State"));
      	        		item11.setZip(getNullString(eventAd, "Zip"));
      	        		item11.setTelephone(getNullString(eventAd, "Telephone"));
	            		item11.setAirportCD(getNullString(eventAd, "AirportCD"));
      	        		item11.setCountry(getNullString(eventAd, "Country"));
      	        		item11.setArrOrDep(getNullString(eventAd, "ArrOrDep"));
   	        				
      	        		arrPUDO.add(item11);
      	        		} 
      	             }
      	        	result.setPudoPromotion(arrPUDO);
    	        }
            }
		 
		    return result;  
		}         

    }
