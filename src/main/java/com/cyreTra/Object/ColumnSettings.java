/*
 * Serializable wrapper around a single Data string, which stays null until setData is called.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class ColumnSettings  implements  Serializable {
	private static final long serialVersionUID = 1L;
	private String Data;

	public void setData(String data) {
		Data = data;
	}

	public String getData() {
		return Data;
	}
}
