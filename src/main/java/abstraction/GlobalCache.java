/*
 * Keeps the app's shared session state in static fields so activities and helpers can pass data
 * without handing objects to each other. Login stores the user here, the trip and status fetches
 * store their parsed replies, and later screens read them back. Nothing is synchronized or
 * persisted, so values last only as long as the process and the last writer wins.
 */
package abstraction;

import entity.Drivers;
import entity.Request;
import entity.Restore;
import entity.Trips;
import entity.User;

public class GlobalCache {

	private static Request request;
	private static User user;
	private static entity.Error error;
	/**
	 * Set by Home and TripRestore, and read by Home.onCreate to go back on duty without a tap.
	 */
	public static boolean onDuty;
	public static boolean tripInProgress = false;
	private static Drivers drivers;
	public static final int NEW_TRIP_NOTIFICATION_ID = 1765;
	private static Trips trips;
	private static Restore restore;

	public static Request getRequest() {
		return request;
	}

	public static void setRequest(Request request) {
		GlobalCache.request = request;
	}

	public static Drivers getDrivers() {
		return drivers;
	}

	public static void setDrivers(Drivers drivers) {
		GlobalCache.drivers = drivers;
	}

	public static entity.Error getError() {
		return error;
	}

	public static void setError(entity.Error error) {
		GlobalCache.error = error;
	}

	public static User getUser() {
		return user;
	}
	
	public static void setUser(User user) {
		GlobalCache.user = user;
	}

	public static Trips getTrips() {
		return trips;
	}

	public static void setTrips(Trips trips) {
		GlobalCache.trips = trips;
	}

	public static Restore getRestore() {
		return restore;
	}

	public static void setRestore(Restore restore) {
		GlobalCache.restore = restore;
	}

}
