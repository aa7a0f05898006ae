/*
 * Stand-in for the (unavailable) GCM client library, written for this project.
 * It has only the members the app calls.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's GCMIntentService. It turns the REGISTRATION and RECEIVE intents into calls
 * of the callbacks below, storing or clearing the registration id first.
 */
public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + String.join(",", senderIds));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if (GCMRegistrar.INTENT_REGISTRATION.equals(action)) {
			String regId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
			String unregistered = intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED);
			String error = intent.getStringExtra(GCMRegistrar.EXTRA_ERROR);
			if (regId != null) {
				GCMRegistrar.setRegistrationId(this, regId);
				onRegistered(this, regId);
			} else if (unregistered != null) {
				GCMRegistrar.setRegistrationId(this, "");
				onUnregistered(this, unregistered);
			} else if (error != null) {
				onError(this, error);
			}
		} else if (GCMRegistrar.INTENT_RECEIVE.equals(action)) {
			onMessage(this, intent);
		}
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	/**
	 * Returns true. Nothing here calls it: this stand-in never retries.
	 */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}
}
