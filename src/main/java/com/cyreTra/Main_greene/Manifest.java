/*
 * Holds the app's custom permission name as a constant.
 */
package com.cyreTra.Main_greene;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE ="com.cyreTra.Main_greene.permission.C2D_MESSAGE";
	}
}
