package com.cyreTra.Object;

/**
 * Result of Parse.Result_Step_1, the first step of sending a booking. ResultCode "0" means
 * success; every string starts as "".
 */
public class Result_Step_1 {

	private String ResultCode = "";
	private String ResultDesc = "";
	private String TripID = "";
	private boolean ResultSucc = false;

	public String getResultCode() {
		return ResultCode;
	}

	public void setResultCode(String resultCode) {
		ResultCode = resultCode;
	}

	public String getResultDesc() {
		return ResultDesc;
	}

	public void setResultDesc(String resultDesc) {
		ResultDesc = resultDesc;
	}

	public String getTripID() {
		return TripID;
	}

	public void setTripID(String tripID) {
		TripID = tripID;
	}

	public void setResultSucc(boolean resultSucc) {
		ResultSucc = resultSucc;
	}
}
