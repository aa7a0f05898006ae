/*
 * Holds one receipt charge as a key, a description and an amount, which start as "", "" and 0.0.
 */
package com.cyreTra.Object;

/**
 * One charge line of a receipt (pull_parse).
 */
public class ReceiptResCharges {

	private String ResChargesKey = "";
	private String Description = "";
	/**
	 * A double, so adding 0.1 and 0.2 gives 0.30000000000000004; round before showing a total.
	 */
	private double Totalamount = 0.0;

	public void setResChargesKey(String resChargesKey) {
		ResChargesKey = resChargesKey;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public double getTotalamount() {
		return Totalamount;
	}

	public void setTotalamount(double totalamount) {
		Totalamount = totalamount;
	}
}
