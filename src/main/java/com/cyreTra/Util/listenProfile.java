package com.cyreTra.Util;

import com.cyreTra.Object.Profile;

/**
 * Callback of MyApp.getProfile(Context, listenProfile).
 */
public interface listenProfile {
	void setProfile(Profile profile);
}
