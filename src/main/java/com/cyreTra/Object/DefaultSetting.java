/*
 * Holds default booking choices (passenger, vehicle type, payment method, card details, route,
 * group and a SaveAs value) as Strings that can be passed between Android components as a
 * Parcelable. The no-argument constructor puts "0" in AsPassenger, PayMethod and RouteId and empty
 * strings in the rest, so a fresh object has no null fields. writeToParcel and readFromParcel
 * handle the fourteen fields in the same order, because a Parcel returns values by position, not
 * by name. CREATOR rebuilds objects through the Parcel constructor, which skips those defaults.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultSetting implements Parcelable {
	private String  AsPassenger, VehicleType, PayMethod, CardName, CardNumber, CVV,
								CardType, Exp_Date, CardAddress, CardZip, RouteId, RouteName,SaveAs,Group;

	public DefaultSetting() {
		// Every field gets a value here, so an object built this way never writes a null to a
		// parcel.
		super();
		this.AsPassenger = "0";
		this.VehicleType = "";
		this.PayMethod = "0";
		this.CardName = "";
		this.CardNumber = "";
		this.CVV = "";
		this.CardType = "";
		this.Exp_Date = "";
		this.CardAddress = "";
		this.CardZip = "";
		this.RouteId = "0";
		this.RouteName = "";
		this.Group = "";
		this.SaveAs = "";
	}

	public String getAsPassenger() {
		return AsPassenger;
	}

	public void setAsPassenger(String asPassenger) {
		AsPassenger = asPassenger;
	}

	public String getVehicleType() {
		return VehicleType;
	}

	public void setVehicleType(String vehicleType) {
		VehicleType = vehicleType;
	}

	public String getPayMethod() {
		return PayMethod;
	}

	public void setPayMethod(String payMethod) {
		PayMethod = payMethod;
	}

	public String getCardName() {
		return CardName;
	}

	public void setCardName(String cardName) {
		CardName = cardName;
	}

	public String getCardNumber() {
		return CardNumber;
	}

	public void setCardNumber(String cardNumber) {
		CardNumber = cardNumber;
	}

	public String getCVV() {
		return CVV;
	}

	public void setCVV(String cVV) {
		CVV = cVV;
	}

	public String getCardType() {
		return CardType;
	}

	public void setCardType(String cardType) {
		CardType = cardType;
	}

	public String getExp_Date() {
		return Exp_Date;
	}

	public void setExp_Date(String exp_Date) {
		Exp_Date = exp_Date;
	}

	public String getCardAddress() {
		return CardAddress;
	}

	public void setCardAddress(String cardAddress) {
		CardAddress = cardAddress;
	}

	public String getCardZip() {
		return CardZip;
	}

	public void setCardZip(String cardZip) {
		CardZip = cardZip;
	}

	public String getRouteId() {
		return RouteId;
	}

	public void setRouteId(String routeId) {
		RouteId = routeId;
	}

	public String getRouteName() {
		return RouteName;
	}

	public void setRouteName(String routeName) {
		RouteName = routeName;
	}

	public void setGroup(String group) {
		this.Group = group;
	}

	public String getGroup() {
		return Group;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(AsPassenger);
		dest.writeString(VehicleType);
		dest.writeString(PayMethod);
		dest.writeString(CardName);
		dest.writeString(CardNumber);
		dest.writeString(CVV);
		dest.writeString(CardType);
		dest.writeString(Exp_Date);
		dest.writeString(CardAddress);
		dest.writeString(CardZip);
		dest.writeString(RouteId);
		dest.writeString(RouteName);
		dest.writeString(Group);
		dest.writeString(SaveAs);
	}
	
	/**
	 * Reads fields back in the order writeToParcel wrote them; a new field must go at the same
	 * position in both methods.
	 */
	private void readFromParcel(Parcel in) {
		AsPassenger = in.readString();
		VehicleType = in.readString();
		PayMethod = in.readString();
		CardName = in.readString();
		CardNumber = in.readString();
		CVV = in.readString();
		CardType = in.readString();
		Exp_Date = in.readString();
		CardAddress = in.readString();
		CardZip = in.readString();
		RouteId = in.readString();
		RouteName = in.readString();
		Group = in.readString();
		SaveAs = in.readString();
	}
	/**
	 * Android looks up this static CREATOR field by name to rebuild objects; newArray only makes
	 * an array of nulls of the given size.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public DefaultSetting createFromParcel(Parcel in) {
			return new DefaultSetting(in);
		}

		@Override
		public DefaultSetting[] newArray(int size) {
			return new DefaultSetting[size];
		}
	};

	/**
	 * Called by CREATOR; fills every field from the parcel alone, without the defaults set by the
	 * no-argument constructor.
	 */
	public DefaultSetting(Parcel in) {
			readFromParcel(in);
	}

	public String getSaveAs() {
		return SaveAs;
	}

	public void setSaveAs(String saveAs) {
		SaveAs = saveAs;
	}



}
