package com.cyreTra.Object;

/**
 * One country from pull_parse.parseCountry. ID is the row index as text.
 */
public class Country {

	private String ID = "";
	private String Name = "";

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
