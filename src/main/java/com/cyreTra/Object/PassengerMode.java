/*
 * Both lists are returned by reference, so adding to the result of getArrTripList changes this
 * object's list in place.
 */
package com.cyreTra.Object;

import java.util.ArrayList;

/**
 * Result of pull_parse.parsePassengerMode: the trips and the passengers. Both lists start empty,
 * never null.
 */
public class PassengerMode {

	private ArrayList<PM_TripList> ArrTripList = new ArrayList<PM_TripList>();
	private ArrayList<PM_PassengersList> ArrPassengersList = new ArrayList<PM_PassengersList>();

	public ArrayList<PM_TripList> getArrTripList() {
		return ArrTripList;
	}

	/**
	 * Replaces the list outright; after a call with null, the getter returns null.
	 */
	public void setArrTripList(ArrayList<PM_TripList> arrTripList) {
		ArrTripList = arrTripList;
	}

	public ArrayList<PM_PassengersList> getArrPassengersList() {
		return ArrPassengersList;
	}

	public void setArrPassengersList(ArrayList<PM_PassengersList> arrPassengersList) {
		ArrPassengersList = arrPassengersList;
	}
}
