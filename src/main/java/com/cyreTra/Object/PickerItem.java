package com.cyreTra.Object;

/**
 * One picker entry: the text shown and the value it stands for.
 */
public class PickerItem {

	private String Text = "";
	private String Value = "";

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
}
