/*
 * Groups rate results into a flat-rate list and an hourly-rate list of GetRate entries, plus two
 * note strings; both lists start empty rather than null.
 */
package com.cyreTra.Object;

import java.util.ArrayList;

public class GetRates {

	private ArrayList<GetRate> FlatRateList = new ArrayList<GetRate>();
	private ArrayList<GetRate> HourlyRateList = new ArrayList<GetRate>();
	private String GetRateNote = "";
	private String GetRateNotFoundNote = "";

	/**
	 * Hands back the stored list itself, so a caller that adds or removes entries changes this
	 * object's contents.
	 */
	public ArrayList<GetRate> getFlatRateList() {
		return FlatRateList;
	}

	/**
	 * Replaces the list reference outright; passing null leaves later getters returning null.
	 */
	public void setFlatRateList(ArrayList<GetRate> flatRateList) {
		FlatRateList = flatRateList;
	}

	public ArrayList<GetRate> getHourlyRateList() {
		return HourlyRateList;
	}

	public void setHourlyRateList(ArrayList<GetRate> hourlyRateList) {
		HourlyRateList = hourlyRateList;
	}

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

}
