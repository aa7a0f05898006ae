/*
 * Holds a result ID and its description as text; the constructor sets both to empty text, so
 * neither getter returns null on a new instance.
 */
package com.cyreTra.Object;

public class Result_Step_2 {
	private String ResultID,ResultDescription;

	public Result_Step_2()
	{
		ResultID="";
		ResultDescription="";
	}
	
	public String getResultID() {
		return ResultID;
	}

	public void setResultID(String resultID) {
		ResultID = resultID;
	}

	public String getResultDescription() {
		return ResultDescription;
	}

	public void setResultDescription(String resultDescription) {
		ResultDescription = resultDescription;
	}
}
