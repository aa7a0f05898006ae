package com.cyreTra.Util;

/**
 * Result of Connect.getRoute: the length of the route in metres and its duration in seconds.
 */
public class RouteMap {

	private int length;
	private int duration;

	public RouteMap(int length, int duration) {
		this.length = length;
		this.duration = duration;
	}

	public int getLength() {
		return length;
	}

	public int getDuration() {
		return duration;
	}
}
