package com.cyreTra.Object;

/**
 * The passenger alert flags filled by Parse.PassengerNotifications. ProfileNotification already
 * has the same is/set pairs (HourConfirmation, DriverInfo, OnTheWay, Arrived, CustomerInCar and
 * Done, each with Email and SMS), so this class only gives them the name its callers use.
 */
public class BS_PassengerSetNotifications extends ProfileNotification {
}
