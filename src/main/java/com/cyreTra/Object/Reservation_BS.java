/*
 * Reservation_BS holds an editable booking: an ordered list of pickup, stop-at and dropoff
 * entries, plus passengers, vehicle type, payment and trip details. convertDataForBook fills it
 * from a Trip_List_Item_Parent, and TypeBook chooses how the stop list is rebuilt: reversed for 1,
 * only the last stop plus a new dropoff for 2, and original order for 3 and 4. Passengers, vehicle
 * and payment are then filled the same way for every TypeBook. addPUDO turns each source stop and
 * its matching trip-detail entry into a BS_Pudo. updatePositionPUPOList inserts or removes a stop
 * near the end of the list and then renumbers positions.
 */
package com.cyreTra.Object;

import com.cyreTra.Util.NOTE;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Reservation_BS implements Cloneable,Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Set by convertDataForBook in "EEE MMMM dd, yyyy h:mm a" form for types 2 and 4, and left as
	 * empty text for types 1 and 3.
	 */
	private String PUDateTime;
	private Double Duration;
	private String RunType;
	/**
	 * Stops in travel order. convertDataForBook ends with the first entry typed pickup (0) and the
	 * last typed dropoff (2), and updatePositionPUPOList keeps each pos equal to its list index.
	 */
	private ArrayList<BS_Pudo> PUDO_List;
	private ArrayList<BS_Passenger> Passenger_List;
	/**
	 * Taken from the trip's passenger number, not from the size of Passenger_List, so the two can
	 * differ.
	 */
	private int Passenger_Count=0;
	private BS_VehicleType VehicleType;
	private BS_PaymentHistory PaymentHistory;

	private boolean Payment_isNew;
	private String Notes,Occasion;
	private Promotion Promotion;
	private boolean isVip;
	

	/**
	 * Every field starts as empty text, zero, false, "Point to Point" or a fresh object, so no
	 * getter returns null on a new instance.
	 */
	public Reservation_BS()
	{
		PUDateTime="";
		Duration=0.0;
		RunType="Point to Point";
		
		PUDO_List=new ArrayList<BS_Pudo>();
		Passenger_List=new ArrayList<BS_Passenger>();
		VehicleType=new BS_VehicleType();
		PaymentHistory=new BS_PaymentHistory();
		Payment_isNew=false;
		
		Notes="";
		Occasion="";
		Promotion= new Promotion();
		isVip=false;
	}
	

	@Override
	public Reservation_BS clone() {
		try
        {
			ArrayList<BS_Pudo> newList=new ArrayList<BS_Pudo>();
			for(BS_Pudo p:PUDO_List)
				newList.add(p.clone());
			Reservation_BS copy = (Reservation_BS) super.clone();
			copy.PUDO_List=newList;
			
			return copy;
        }
        catch (CloneNotSupportedException e)
        {
            System.out.println("Cloning not allowed."); 
            return this;
        }
	}
	
	/**
	 * With isAddMore, a new stop-at entry goes in at index size-2, ahead of the last two entries;
	 * with 4 entries it lands at index 2 and the rest shift right. Without it, and only when there
	 * are more than 3 entries, the entry at size-3 is removed if its landmark is empty and it is
	 * not an airport address; with 5 entries that is index 2.
	 */
	public void updatePositionPUPOList(boolean isAddMore)
	{
		if (isAddMore)
		{
			BS_Pudo stopat=new BS_Pudo();
			stopat.setPudoType(1);//0: pickup, 1: stopAt, 2: dropoff
			PUDO_List.add(PUDO_List.size()-2, stopat);
		}
		else
		{
			if(PUDO_List.size()>3)
				if (PUDO_List.get(PUDO_List.size()-3).getLandMark().equals("") && !PUDO_List.get(PUDO_List.size()-3).isAirportAddress())
						PUDO_List.remove(PUDO_List.size()-3);
		}
		
		// Positions are reset after any insert or removal so that each pos matches its index
		// again.
		for(int i=0;i<PUDO_List.size();i++)
		{
			PUDO_List.get(i).setPos(i);
		}
	}
	
	//To Convert Data To Book
	public void convertDataForBook(int TypeBook,Trip_List_Item_Parent dataInput)
	{
		// Starts with a blank pickup and dropoff. Types 1, 3 and 4 replace this list outright, and
		// type 2 replaces it only when the source has stops. Any other TypeBook value keeps these
		// two entries.
		int sPuDoType=0;
		BS_Pudo pickup=new BS_Pudo();
		pickup.setPudoType(0);//0: pickup, 1: stopAt, 2: dropoff
		PUDO_List.add(pickup);
		
		BS_Pudo dropoff=new BS_Pudo();
		dropoff.setPudoType(2);//0: pickup, 1: stopAt, 2: dropoff
		PUDO_List.add(dropoff);
		
		Trip_Detail TripDetail=dataInput.getTrip_Detail();
		ArrayList<PUDO> puDoList=dataInput.getPUDO_List();
		ArrayList<PassengerInfo> PassengerList=dataInput.getPassengerInfo();
		
		if(TypeBook ==1) // PUDO entries in reverse order
		{
			this.PUDateTime = "";
			// Duration is the trip duration when the trip is hourly, else 0.0. Double.parseDouble
			// throws NumberFormatException when that text is not a number.
			this.Duration = Double.parseDouble((TripDetail.getHourlyInd()) ? TripDetail.getTripDuration() : "0.0");	
			this.Occasion = dataInput.getOccassion();
			
			this.PUDO_List = new ArrayList<BS_Pudo>();
			
			PUDO item;
			int reverseIndex;
			PUDOList pudoDetail;
			
			for (int i = 0; i < puDoList.size(); i++)
            {
				// With 3 source stops, i=0 reads index 2 and i=2 reads index 0, so the last source
				// stop becomes the first entry.
				reverseIndex = puDoList.size()-1-i;

				item = puDoList.get(reverseIndex);
				pudoDetail = (PUDOList) TripDetail.getPUDOList().get(reverseIndex);
				
				// Flips the flag on the source item itself: "A" becomes "D" and any other value
				// becomes "A", so this call changes the input object.
				if (item.getFlight_Arr_Dep().equals("A"))
					item.setFlight_Arr_Dep("D");
				else
					item.setFlight_Arr_Dep("A");

                addPUDO( i,item,pudoDetail, TypeBook);
            }
			
			for (int i = 0; i < PUDO_List.size(); i++)
            {
				// Flight dates, times, number and airline data are cleared on every entry of the
				// reversed trip.
				this.PUDO_List.get(i).setArrAirportDateTime("");
				this.PUDO_List.get(i).setDepAirportDateTime("");
				this.PUDO_List.get(i).setArrAirportTime("");
				this.PUDO_List.get(i).setDepAirportTime("");
				
				this.PUDO_List.get(i).setArrivalTime("");
				this.PUDO_List.get(i).setFlightNum("");
				
				this.PUDO_List.get(i).setAirlineCode("");
				this.PUDO_List.get(i).setAirlineName("");
				this.PUDO_List.get(i).setFlightTimeText("");
				this.PUDO_List.get(i).setAirportVerifyFlight(false);

				
                // Only inner entries get their type recomputed here; the first and last are set at
                // the end of the method. Source index size-1-i matches the reversed order used
                // when the entry was added.
                if ( i > 0 && i < PUDO_List.size()-1 )
                {
                    if (puDoList.get(puDoList.size()-1-i).getAddrType().equals("P"))
                    	sPuDoType=0; // Pick Up
                    else if (puDoList.get(puDoList.size()-1-i).getAddrType().equals("S"))
                    	sPuDoType=1; // Stop At	
                    else
                    	sPuDoType=2; //Drop off
                    

                    this.PUDO_List.get(i).setPudoType(sPuDoType);
 
                    // An inner dropoff keeps its airport code as the departure code, and any other
                    // inner entry keeps it as the arrival code; the other code is cleared.
                    if (this.PUDO_List.get(i).getPudoType() == 2)
                    {
                    	this.PUDO_List.get(i).setDepAirportCode(this.PUDO_List.get(i).getAirportCode());
                    	this.PUDO_List.get(i).setArrAirportCode("");
                    }
                    else
                    {
                    	this.PUDO_List.get(i).setArrAirportCode(this.PUDO_List.get(i).getAirportCode());
                    	this.PUDO_List.get(i).setDepAirportCode("");
                    }
                }
            }
			
			for (int i = 0; i < PUDO_List.size(); i++)
            {
                // Dropoffs with an airport code lose their meeting procedure and meet-and-greet
                // text.
                if (!this.PUDO_List.get(i).getAirportCode().equals("") && this.PUDO_List.get(i).getPudoType() == 2)
                {
	            	this.PUDO_List.get(i).setMeetingProc("");
	            	this.PUDO_List.get(i).setMeet_greet("");
                }
            }
			
		}
		else if (TypeBook == 2)
		{
			this.PUDateTime = "";

            this.Duration = Double.parseDouble((TripDetail.getHourlyInd()) ? TripDetail.getTripDuration() : "0.0");
            
            this.Occasion = dataInput.getOccassion();
            // RunType becomes "Hourly" or empty text, replacing the "Point to Point" default.
            this.RunType = (TripDetail.getHourlyInd()) ? "Hourly" : "";


            if (puDoList.size() > 0)
            {
            	this.PUDO_List = new ArrayList<BS_Pudo>();
                int ii;

                PUDO item;
				PUDOList pudoDetail;
               
                // Only Keep the latest
                ii = puDoList.size() - 1;

                item = puDoList.get(ii);
				pudoDetail = (PUDOList) TripDetail.getPUDOList().get(ii);
                    

                addPUDO(ii,item,pudoDetail, TypeBook);
                
                {
                	//Add DropOff record
                	BS_Pudo dropoffNew=new BS_Pudo();
                	// A blank dropoff follows the kept stop, so the list holds exactly two entries
                	// before the final pickup/dropoff fix-up.
                	dropoffNew.setPudoType(2);
                	PUDO_List.add(dropoffNew);
					

					// Pickup time is 30 minutes after the last known time
					if (!item.getAirportCD().equals(""))
                    {
                        // For an airport stop, the new pickup time is 30 minutes (30*60*1000 =
                        // 1,800,000 ms) after its arrival/departure time. If that is empty, the
                        // origin flight time is used, and otherwise the trip's drop-off time. A
                        // non-airport stop always uses the drop-off time. For example, 3:15PM
                        // becomes 3:45 PM.
                        if (!item.getArrDepTimeDesc().equals(""))
                        {
                            Date dateTemp=NOTE.convertStringToDate(item.getArrDepTimeDesc(), "MMM dd yyyy h:mma");
                            dateTemp.setTime(dateTemp.getTime() + 30 * 60 * 1000);
                            
                            PUDateTime=NOTE.convertDateToString(dateTemp,"EEE MMMM dd, yyyy h:mm a");
                        }
                        else
                            if (!item.getOriginFlightTimeDesc().equals(""))
                            {
                            	Date dateTemp=NOTE.convertStringToDate(item.getOriginFlightTimeDesc(), "MMM dd yyyy h:mma");
                                dateTemp.setTime(dateTemp.getTime() + 30 * 60 * 1000);
                                
                                PUDateTime=NOTE.convertDateToString(dateTemp,"EEE MMMM dd, yyyy h:mm a");                                
                            }
                            else
                            {
                            	Date dateTemp=NOTE.convertStringToDate(dataInput.getDODateTime(), "MMM dd yyyy h:mma");
                                dateTemp.setTime(dateTemp.getTime() + 30 * 60 * 1000);
                                
                                PUDateTime=NOTE.convertDateToString(dateTemp,"EEE MMMM dd, yyyy h:mm a");
                                
                            }
                    }
                    else
                    {
                    	Date dateTemp=NOTE.convertStringToDate(dataInput.getDODateTime(), "MMM dd yyyy h:mma");
                        dateTemp.setTime(dateTemp.getTime() + 30 * 60 * 1000);
                        
                        PUDateTime=NOTE.convertDateToString(dateTemp,"EEE MMMM dd, yyyy h:mm a");
                    	
                    }
                	
                }
				

                // The kept stop's flight date-times, arrival time, flight number and verify flag
                // are cleared.
                this.PUDO_List.get(0).setArrAirportDateTime("");
                this.PUDO_List.get(0).setDepAirportDateTime("");

                this.PUDO_List.get(0).setArrivalTime("");
                this.PUDO_List.get(0).setFlightNum("");
                this.PUDO_List.get(0).setAirportVerifyFlight(false);
            }
		}
		else if(TypeBook == 3)
		{
			// Same as type 1 but in source order, with no arrival/departure flip and no clearing
			// of flight data.
			this.PUDateTime = "";
			this.Duration = Double.parseDouble((TripDetail.getHourlyInd()) ? TripDetail.getTripDuration() : "0.0");	
			this.Occasion = dataInput.getOccassion();
			
			this.PUDO_List = new ArrayList<BS_Pudo>();
			
			
			PUDO item;
			PUDOList pudoDetail;
			
			
			for (int i = 0; i < puDoList.size(); i++)
            {
				
				item = puDoList.get(i);
				pudoDetail = (PUDOList) TripDetail.getPUDOList().get(i);
				
				addPUDO( i,item,pudoDetail, TypeBook);
            }
			

			for (int i = 0; i < PUDO_List.size(); i++)
            {
                // For a dropoff, the departure code is its airport code and the arrival code is
                // its destination; every other entry gets the reverse.
                if (PUDO_List.get(i).getPudoType() == 2)//Dropoff
                	PUDO_List.get(i).setDepAirportCode(PUDO_List.get(i).getAirportCode());
                else
                	PUDO_List.get(i).setDepAirportCode(PUDO_List.get(i).getDestination());


                if (PUDO_List.get(i).getPudoType() == 2)	//Dropoff
                	PUDO_List.get(i).setArrAirportCode(PUDO_List.get(i).getDestination());
                else
                	PUDO_List.get(i).setArrAirportCode(PUDO_List.get(i).getAirportCode());

                
            }
		}
		else if(TypeBook == 4)
		{
			// Double spaces are collapsed first so the reservation date parses with "MMMM dd yyyy
			// h:mma".
			this.PUDateTime = NOTE.convertStringDateToStringDateNewFormat(TripDetail.getReservationDateTime().replace("  "," "), "MMMM dd yyyy h:mma", "EEE MMMM dd, yyyy h:mm a");

            this.Duration = Double.parseDouble((TripDetail.getHourlyInd()) ? TripDetail.getTripDuration() : "0.0");
            this.RunType = (TripDetail.getHourlyInd()) ? "Hourly" : "";
            this.Occasion = dataInput.getOccassion();
            // Only type 4 copies the promotion code.
            this.Promotion.setPromotionCode(TripDetail.getPromotionCode());
			
            this.PUDO_List = new ArrayList<BS_Pudo>();
			PUDO item;
			PUDOList pudoDetail;
			
			for (int i = 0; i < puDoList.size(); i++)
            {
				item = puDoList.get(i);
				pudoDetail = (PUDOList) TripDetail.getPUDOList().get(i);
				
				addPUDO( i,item,pudoDetail, TypeBook);
            }
            
            // Same departure/arrival code assignment as type 3.
            for (int i = 0; i < PUDO_List.size(); i++)
            {
                if (PUDO_List.get(i).getPudoType() == 2)
                	PUDO_List.get(i).setDepAirportCode(PUDO_List.get(i).getAirportCode());
                else
                	PUDO_List.get(i).setDepAirportCode(PUDO_List.get(i).getDestination());


                if (PUDO_List.get(i).getPudoType() == 2)
                	PUDO_List.get(i).setArrAirportCode(PUDO_List.get(i).getDestination());
                else
                	PUDO_List.get(i).setArrAirportCode(PUDO_List.get(i).getAirportCode());
            }
			
		}
		
		// Passengers are rebuilt for every TypeBook, replacing any earlier list. Each passenger's
		// position is its index in the source list.
		Passenger_List=new ArrayList<BS_Passenger>();		
		// Add PassengerList
		PassengerInfo item;
		for(int i=0;i<PassengerList.size();i++)
		{
			item=PassengerList.get(i);
			
			//to get Alert Notification
			//hourConfirmationMobile,    hourConfirmationSMS,     driverInfoEmail,       driverInfoSMS,         onTheWayEmail,		onTheWaySMS,             arrivedEmail,         arrivedSMS,    customersInCarEmail,         customersInCarSMS,      doneEmail,          doneSMS
        	String SMS=item.getSMSAlertSetup();
        	String EMAIL=item.getEmailAlertSetup();
        		
        	// ProfileNotification.getNotification turns the SMS and email setup texts into the
        	// alert flags passed to BS_Passenger below.
        	ProfileNotification notifi= ProfileNotification.getNotification(SMS, EMAIL);
			
			// The VIP flag is true for any VIP text other than "0".
			Passenger_List.add(new BS_Passenger(item.getName(), item.getEmail(), item.getCompany(), false, false, 
					notifi.isHourConfirmationMobile(), notifi.isHourConfirmationSMS(), notifi.isDriverInfoEmail(), notifi.isDriverInfoSMS(), notifi.isOnTheWayEmail(), notifi.isOnTheWaySMS(),
					notifi.isArrivedEmail(), notifi.isArrivedSMS(), notifi.isCustomerInCarEmail(), notifi.isCustomerInCarSMS(), notifi.isDoneEmail(), notifi.isDoneSMS(),
					false,false, i, false, item.getCustomerID()+"", !dataInput.getVip().equals("0"),
					item.getWorkphone(),item.getPhone(),item.getMobile(),""));		
		}
		
		this.Passenger_Count=TripDetail.getNumOfPassengers();
        VehicleType=new BS_VehicleType();
        // Integer.parseInt throws NumberFormatException when the vehicle type ID is not an
        // integer.
        VehicleType.setVehicle_type(Integer.parseInt(TripDetail.getVehicleTypeID()));
        
        // Only the description before "Ordered:" is kept. After NOTE.RemoveCharacters with "()",
        // that marker is replaced by "%" and the text is split there, so "Sedan Ordered: Limo"
        // gives "Sedan" once trimmed. Text with no marker is kept whole.
        String vehicleTypeText = NOTE.RemoveCharacters(TripDetail.getVehicleType(), "()").replace("Ordered:", "%");
        String[] arr=vehicleTypeText.split("%");
        VehicleType.setVehicle_type_desc(arr[0].trim());
        
		PaymentHistory=new BS_PaymentHistory();
        PaymentHistory.setAccountGroup(TripDetail.getAccountGroup());
        PaymentHistory.setAcctHistKey("");
        PaymentHistory.setAcctName(TripDetail.getAccountName());
        
        // The expiry date is read as "MM/dd/yyyy" and stored as "MM/yyyy", dropping the day.
        Date cardExpDate=NOTE.convertStringToDate(TripDetail.getAccountExpDate(),"MM/dd/yyyy");
        String cardExpText=NOTE.convertDateToString(cardExpDate,"MM/yyyy");
        
        PaymentHistory.setCard_ExpDt(cardExpText);
        PaymentHistory.setCard_Street(TripDetail.getAccountAddress());
        PaymentHistory.setCard_zip(TripDetail.getAccountZip());
        
        // Pay method "4" stores the account number; any other method stores the decrypted card
        // number.
        if(TripDetail.getPaymethod().equals("4")) //ACCOUNT
        	PaymentHistory.setCustomerAcct(TripDetail.getAccountNumber());
        else
        	PaymentHistory.setCustomerAcct(NOTE.decrypt(TripDetail.getCreditCardNum()));
        
        PaymentHistory.setCVV(NOTE.decrypt(TripDetail.getCardCVV()));
        PaymentHistory.setPayMethod(TripDetail.getPaymethod());
        PaymentHistory.setPayType(TripDetail.getPaymentType());
        PaymentHistory.setSaveAs(TripDetail.getSaveAs());
        
        // Payment loaded from an existing trip is marked as not new.
        setPayment_isNew(false);      	
		
		this.Notes = dataInput.getTrip_Detail().getTripNote();						
		this.Occasion = dataInput.getOccassion();
		this.isVip = !dataInput.getVip().equals("0");
		

		// If no stops were converted, a blank pickup and dropoff are added. Otherwise the first
		// entry is forced to pickup and the last to dropoff, so a single entry ends as dropoff (2)
		// because the second set overwrites the first.
		if(PUDO_List.size()==0)	//no PUDO entries were converted
		{
			pickup=new BS_Pudo();
			pickup.setPudoType(0);//0: pickup, 1: stopAt, 2: dropoff
			PUDO_List.add(pickup);			
			
			dropoff=new BS_Pudo();
			dropoff.setPudoType(2);//0: pickup, 1: stopAt, 2: dropoff
			PUDO_List.add(dropoff);			
		}
		else	
		{
			PUDO_List.get(0).setPudoType(0);
			PUDO_List.get(PUDO_List.size()-1).setPudoType(2);
		}
	}	
	
	/**
	 * Appends one BS_Pudo at position i, built from a source stop and the trip-detail entry at the
	 * same index. Address type "P" gives 0, "D" gives 2 and anything else gives 1. For "D", the
	 * airport code comes from the destination and the flight time from the origin flight time; for
	 * other types they come from AirportCD and the arrival/departure time. Departure date fields
	 * come from the origin flight time and arrival date fields from the arrival/departure time,
	 * each reformatted from "MMM dd yyyy h:mma".
	 */
	private void addPUDO(int i, PUDO item,PUDOList item1,int TypeBook)
    {
		this.PUDO_List.add(new BS_Pudo(
				i,false, false, 
				"",//"TemplateCode",
				"",//"CompanyID",
				"0",
				"",
				item1.getGPSAddress(),//"GPSAddress",
				item.getDirections(),//"PickupLocation",
				item1.getPUDODesciption(),//"BuildingName",
				item1.getLandMark(),//"LandMark",
				item.getStreet(),//"Street",
				item.getApt(), //"SuiteNo",
				item.getCity(), //"City",
				item.getCityCD(), //"CityCode",
				item.getState(), //"State",
				item.getZip(), //"ZipCode",
				item.getCountry(), //"Country",
				item.getPickupPhone(), //"PhoneNo",
				item.getPickupPhoneExt(), //"PhoneExtension",
				item.getIterationTime(), //"Minutes",
				item.getAirportCD(),
				item.getAirline(),
				item.getFlight_Nbr(),
				"",
				item.getAddrType().equals("D")?
						NOTE.convertStringDateToStringDateNewFormat(item.getOriginFlightTimeDesc(), "MMM dd yyyy h:mma",	"MM/dd/yyyy hh:mm a"):
							NOTE.convertStringDateToStringDateNewFormat(item.getArrDepTimeDesc(), "MMM dd yyyy h:mma","MM/dd/yyyy hh:mm a"),
				item1.getMeetingProc(), //"Meet_Greet",
				item.getMap(), //"MapURL",
				item.getTerminal(), //"Terminal",
				item.getMeetingProc(), //"MeetingProcess"
				item.getDestination(), //"Destination",
				"",//"PickupTime",
				item.getLuggage_Type(), //"LuggageType",
				item.getNote(), //"Note",
				item.getOriginFlightTimeDesc(), //"OriginFlightTime",
				item.getFlightTimeDesc(), //"FlightTime",
				item.isFlightVerified(), //"VerifiedFlight",
				!item.getAirportCD().equals(""),//"isAirportAddress",
				false, //"FinalDestination",
				item.getAddrType().equals("P") ? 0 : (item.getAddrType().equals("D") ? 2 : 1), //"PickupDropoffType",
				item.getAddrType().equals("D") ? item.getDestination() : item.getAirportCD(),//"AirportCode",
				"",//"DepAirportCode",
				"",//"ArrAirportCode",
				"",//"AirlineCode",
				"",//"AirlineName",
				
				NOTE.convertStringDateToStringDateNewFormat(item.getOriginFlightTimeDesc(), "MMM dd yyyy h:mma",	"yyyy-MM-dd"),//"DepAirportDate",
				NOTE.convertStringDateToStringDateNewFormat(item.getOriginFlightTimeDesc(), "MMM dd yyyy h:mma", "HH:mm:ss"),//"DepAirportTime",
				NOTE.convertStringDateToStringDateNewFormat(item.getOriginFlightTimeDesc(), "MMM dd yyyy h:mma","EEE MMMM dd, yyyy h:mm a"),//"DepAirportDateTime",
				item.getAddrType().equals("D") ? item.getAirportCD() : item.getDestination(),//"DepAirportCityCD",
				"",
				"",
				"",
				"",
				NOTE.convertStringDateToStringDateNewFormat(item.getArrDepTimeDesc(), "MMM dd yyyy h:mma", "yyyy-MM-dd"),//"ArrAirportDate",
				NOTE.convertStringDateToStringDateNewFormat(item.getArrDepTimeDesc(), "MMM dd yyyy h:mma", "HH:mm:ss"),//"ArrAirportTime",
				NOTE.convertStringDateToStringDateNewFormat(item.getArrDepTimeDesc(), "MMM dd yyyy h:mma","EEE MMMM dd, yyyy h:mm a")//"ArrAirportDateTime"
				));		
    }

	
	///////////////     GETTER and SETTER     /////////////////////////////////////////
	public String getNotes() {
		return Notes;
	}


	public void setNotes(String notes) {
		Notes = notes;
	}


	public String getPUDateTime() {
		return PUDateTime;
	}

	public void setPUDateTime(String pUDateTime) {
		PUDateTime = pUDateTime;
	}

	public Double getDuration() {
		return Duration;
	}

	public void setDuration(Double duration) {
		Duration = duration;
	}

	public String getRunType() {
		return RunType;
	}

	public void setRunType(String runType) {
		RunType = runType;
	}

	/**
	 * Returns the live list, so changes made through it change this reservation.
	 */
	public ArrayList<BS_Pudo> getPUDO_List() {
		return PUDO_List;
	}

	public void setPUDO_List(ArrayList<BS_Pudo> pUDO_List) {
		PUDO_List = pUDO_List;
	}

	public ArrayList<BS_Passenger> getPassenger_List() {
		return Passenger_List;
	}

	public void setPassenger_List(ArrayList<BS_Passenger> passenger_List) {
		Passenger_List = passenger_List;
	}

	public int getPassenger_Count() {
		return Passenger_Count;
	}

	public void setPassenger_Count(int passenger_Count) {
		Passenger_Count = passenger_Count;
	}

	public BS_VehicleType getVehicleType() {
		return VehicleType;
	}

	public void setVehicleType(BS_VehicleType vehicleType) {
		VehicleType = vehicleType;
	}

	public BS_PaymentHistory getPaymentHistory() {
		return PaymentHistory;
	}

	public void setPaymentHistory(BS_PaymentHistory paymentHistory) {
		PaymentHistory = paymentHistory;
	}

	public boolean isVip() {
		return isVip;
	}


	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}


	public boolean isPayment_isNew() {
		return Payment_isNew;
	}


	public void setPayment_isNew(boolean payment_isNew) {
		Payment_isNew = payment_isNew;
	}


	public String getOccasion() {
		return Occasion;
	}


	public void setOccasion(String occasion) {
		Occasion = occasion;
	}


	public Promotion getPromotion() {
		return Promotion;
	}


	public void setPromotion(Promotion promotion) {
		Promotion = promotion;
	}
}
