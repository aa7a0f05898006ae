/*
 * Serializable record of one chauffeur info entry: an integer ID, its text, and a Selected value
 * kept as an int. All three start at Java defaults, so Info is null until it is set.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class ChauffeurInfoList implements  Serializable {
	private static final long serialVersionUID = 1L;
	private int ID;
	private String Info;
	private int Selected;
	
	public int getID() {
		return ID;
	}
	public String getInfo() {
		return Info;
	}
	public int getSelected() {
		return Selected;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public void setInfo(String info) {
		Info = info;
	}
	public void setSelected(int selected) {
		Selected = selected;
	}
}
