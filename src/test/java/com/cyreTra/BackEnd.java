package com.cyreTra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Util.MyApp;

import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

/** Starts the back-end stand-in on 127.0.0.1 and points the app's settings at it; runs the main looper. */
final class BackEnd {

	static StandInServer start() throws Exception {
		StandInServer server = StandInServer.start(Integer.getInteger("cyretra.backend.port", 0));
		System.setProperty("cyretra.url", server.getServiceURL());
		((MyApp) RuntimeEnvironment.getApplication()).setURL_Default(server.getServiceURL());
		Connect.URL_Geo = server.getGeoURL();
		return server;
	}

	/** Runs the main looper until the condition holds (background tasks post back to it), at most 10 s. */
	static boolean idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return true;
			Thread.sleep(50);
		}
		return false;
	}
}
