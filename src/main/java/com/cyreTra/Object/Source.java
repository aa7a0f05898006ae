package com.cyreTra.Object;

/**
 * One entry of the Source list from pull_parse.parserQuestion, picked on the profile login
 * screen. Pos is the row position and ID the server's ID.
 */
public class Source {

	private int ID = 0;
	private int Pos = 0;
	private String Source = "";
	private boolean Webvisibility = false;

	public void setID(int iD) {
		ID = iD;
	}

	public int getPos() {
		return Pos;
	}

	public void setPos(int pos) {
		Pos = pos;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public void setWebvisibility(boolean webvisibility) {
		Webvisibility = webvisibility;
	}
}
