package com.cyreTra.Object;

/**
 * Result of Parse.Result. getResult()==0 means OK; the defaults are -1 and "".
 */
public class Result {

	private int Result = -1;
	private String ErrorMessage = "";

	public int getResult() {
		return Result;
	}

	public void setResult(int result) {
		Result = result;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
}
