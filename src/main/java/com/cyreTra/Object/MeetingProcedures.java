package com.cyreTra.Object;

/**
 * One meeting procedure (text and value) for an airport pickup. It is shown through a plain
 * ArrayAdapter, so toString returns Text.
 */
public class MeetingProcedures {

	private int Pos = 0;
	private String Text = "";
	private String Value = "";

	public void setPos(int pos) {
		Pos = pos;
	}

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	@Override
	public String toString() {
		return Text;
	}
}
