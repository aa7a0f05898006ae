package com.cyreTra.Object;

/**
 * Result of the pull_parse result parsers. The defaults stay when the reply has no row: ResultID
 * -1 (callers treat 0 as success) and ResultDes "".
 */
public class ResultObject {

	private int ResultID = -1;
	private String ResultDes = "";

	public int getResultID() {
		return ResultID;
	}

	public void setResultID(int resultID) {
		ResultID = resultID;
	}

	public String getResultDes() {
		return ResultDes;
	}

	public void setResultDes(String resultDes) {
		ResultDes = resultDes;
	}
}
