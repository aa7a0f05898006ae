package com.cyreTra.Object;

import java.io.Serializable;
import java.util.Date;

/**
 * The receipt search filter kept in MyApp. A null date means no bound. Serializable, because MyApp
 * is saved with ObjectOutputStream.
 */
public class Receipt_VR implements Serializable {
	private static final long serialVersionUID = 1L;

	private Date DateFrom;
	private Date DateTo;
	private String PassengerName = "";
	private String GroupName = "";

	public Date getDateFrom() {
		return DateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		DateFrom = dateFrom;
	}

	public Date getDateTo() {
		return DateTo;
	}

	public void setDateTo(Date dateTo) {
		DateTo = dateTo;
	}

	public String getPassengerName() {
		return PassengerName;
	}

	public void setPassengerName(String passengerName) {
		PassengerName = passengerName;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
}
