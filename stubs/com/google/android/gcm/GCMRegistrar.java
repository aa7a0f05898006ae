/*
 * Stand-in for the (unavailable) GCM client library, written for this project.
 * It has only the members the app calls.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Registration without a GCM server. register makes a local registration id and hands it to the
 * app's GCMIntentService, as the real callback does; the id is stored in the app's shared
 * preferences when that reply reaches the service (GCMBaseIntentService), and cleared likewise.
 */
public final class GCMRegistrar {
	static final String INTENT_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String INTENT_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	/**
	 * Every device is accepted.
	 */
	public static void checkDevice(Context context) {
	}

	/**
	 * The manifest is not checked.
	 */
	public static void checkManifest(Context context) {
	}

	/**
	 * Returns the stored registration id, or "" when the app is not registered.
	 */
	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		String regId = String.join(",", senderIds) + ":" + UUID.randomUUID();
		Intent intent = new Intent(INTENT_REGISTRATION);
		intent.putExtra(EXTRA_REGISTRATION_ID, regId);
		sendToService(context, intent);
	}

	public static void unregister(Context context) {
		String oldId = getRegistrationId(context);
		Intent intent = new Intent(INTENT_REGISTRATION);
		intent.putExtra(EXTRA_UNREGISTERED, oldId);
		sendToService(context, intent);
	}

	static void setRegistrationId(Context context, String regId) {
		getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	/**
	 * Starts the service <package name>.GCMIntentService with the intent.
	 */
	private static void sendToService(Context context, Intent intent) {
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		context.startService(intent);
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
