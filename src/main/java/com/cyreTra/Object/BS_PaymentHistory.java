/*
 * Holds one stored payment account as a serializable bean. It keeps the account name and number,
 * card expiry, billing street and zip, pay type and method, a saved label, a history key, a CVV,
 * an account group and a last-used date. Every string field starts as an empty string rather than
 * null, so isHavePayment can call trim and equals without null checks as long as no setter is
 * handed null. Pos and isSelected carry list-selection state alongside the payment data. The
 * account group list is returned and replaced by reference.
 */
package com.cyreTra.Object;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

public class BS_PaymentHistory implements Serializable {
	private static final long serialVersionUID = 1L;
	private String acctName = "";
	private String CustomerAcct = "";
	private String Card_ExpDt = "";
	private String Card_Street = "";
	private String Card_zip = "";
	private String PayType = "";
	private String PayMethod = "";
	private String SaveAs = "";
	private String AcctHistKey = "";
	
	private boolean isSelected = false;
	/**
	 * -1 means no list position has been assigned, and the setter stores any value without
	 * checking it.
	 */
	private int Pos = -1;
	private String CVV = "";

	private String AccountGroup = "";
	private String lastuseddate = "";
	/**
	 * Starts as an empty list, so getAccountGroupList returns null only after a null list has been
	 * set.
	 */
	private ArrayList<AccountGroupList> AccountGroupList = new ArrayList<AccountGroupList>();
	
	/**
	 * A payment counts as present when both the name and the account number are non-blank after
	 * trimming, or when the pay method is "5" whatever those fields hold. For example, name
	 * "Visa", account "" and method "1" gives false, while the same fields with method "5" give
	 * true.
	 */
	public boolean isHavePayment() {
		return (!acctName.trim().equals("") && !CustomerAcct.trim().equals("")) 
				|| PayMethod.equals("5");
	}
	
	public String getAcctName() {
		return acctName;
	}
	public void setAcctName(String acctName) {
		this.acctName = acctName;
	}
	public String getCustomerAcct() {
		return CustomerAcct;
	}
	public void setCustomerAcct(String customerAcct) {
		// Any uppercase X in the incoming number, as in a masked value, is logged at error level
		// with the account name before the value is stored unchanged. A null argument throws at
		// indexOf.
		if(customerAcct.indexOf("X") != -1){
			Log.e("Payment Number XXXXXX", acctName + " || " + customerAcct);
		}
		CustomerAcct = customerAcct;
	}
	public String getCard_ExpDt() {
		return Card_ExpDt;
	}
	public void setCard_ExpDt(String card_ExpDt) {
		Card_ExpDt = card_ExpDt;
	}
	public String getCard_Street() {
		return Card_Street;
	}
	public void setCard_Street(String card_Street) {
		Card_Street = card_Street;
	}
	public String getCard_zip() {
		return Card_zip;
	}
	public void setCard_zip(String card_zip) {
		Card_zip = card_zip;
	}

	public String getPayType() {
		return PayType;
	}
	public void setPayType(String payType) {
		PayType = payType;
	}
	public String getPayMethod() {
		return PayMethod;
	}
	public void setPayMethod(String payMethod) {
		PayMethod = payMethod;
	}
	public String getSaveAs() {
		return SaveAs;
	}
	public void setSaveAs(String saveAs) {
		SaveAs = saveAs;
	}
	public String getAcctHistKey() {
		return AcctHistKey;
	}
	public void setAcctHistKey(String acctHistKey) {
		AcctHistKey = acctHistKey;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public int getPos() {
		return Pos;
	}
	public void setPos(int pos) {
		Pos = pos;
	}
	public String getCVV() {
		return CVV;
	}
	public void setCVV(String cVV) {
		CVV = cVV;
	}
	/**
	 * @return the accountGroup
	 */
	public String getAccountGroup() {
		return AccountGroup;
	}
	/**
	 * @param accountGroup the accountGroup to set
	 */
	public void setAccountGroup(String accountGroup) {
		AccountGroup = accountGroup;
	}
	/**
	 * @return the accountGroupList
	 */
	public ArrayList<AccountGroupList> getAccountGroupList() {
		return AccountGroupList;
	}
	/**
	 * @param accountGroupList the accountGroupList to set
	 */
	public void setAccountGroupList(
			ArrayList<AccountGroupList> accountGroupList) {
		AccountGroupList = accountGroupList;
	}
	
	public String getlastuseddate() {
		return lastuseddate;
	}
	public void setlastuseddate(String lastuseddate) {
		this.lastuseddate = lastuseddate;
	}
	
}
