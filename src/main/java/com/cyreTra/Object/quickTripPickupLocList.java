package com.cyreTra.Object;

import java.io.Serializable;

/**
 * Object To hold Quick Trip PickupLocation Detail
 * */

public class quickTripPickupLocList implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Data stays null until setData is called.
	 */
	private String Data;

	public void setData(String data) {
		Data = data;
	}

	public String getData() {
		return Data;
	}

}
