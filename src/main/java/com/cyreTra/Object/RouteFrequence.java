/*
 * Holds a named option with a description, a selected flag, an owning TripID and a noDelete flag.
 * The strings start as "" and both flags start as false.
 */
package com.cyreTra.Object;

public class RouteFrequence {
	private String Name;
	private String Desc;
	private boolean Selected;
	private String TripID;	
	private boolean noDelete;
	
     /**
      * Returns Name, so any list or spinner that shows objects through toString displays the name.
      */
     public String toString() {
         return Name;
     }  
     
     public RouteFrequence() {
    	 Name = ""; Desc = ""; Selected = false; TripID = "";    	 
    	 setNoDelete(false);
     }

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getDesc() {
		return Desc;
	}

	public void setDesc(String desc) {
		this.Desc = desc;
	}

	public boolean isSelected() {
		return Selected;
	}

	public void setSelected(boolean selected) {
		this.Selected = selected;
	}

	public String getTripID() {
		return TripID;
	}

	public void setTripID(String tripID) {
		this.TripID = tripID;
	}

	public boolean isNoDelete() {
		return noDelete;
	}

	public void setNoDelete(boolean noDelete) {
		this.noDelete = noDelete;
	}
	
}
