/*
 * Checks where SplashScreen sends a driver. No stored id goes to Login, and a driver with no ride
 * goes to Home. A driver whose ride is at R goes to TripStarted, with the trip's details loaded.
 * An id the server doesn't know, which gets status U, goes to Login.
 */
package com.rendatia.driver;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

/** Job 1: the splash routes by the stored login and the driver's status on the ride service. */
public class StartTest extends AppTest {

	@Test
	public void newDriverReachesLogin() {
		startApp(null);
		next(Login.class);
	}

	@Test
	public void storedDriverResumesByStatus() {
		startApp("1");
		next(Home.class);

		book();
		service.answer("acceptrequest", Map.of("driverId", "1", "requestId", "1"));
		service.answer("driverreached", Map.of("requestId", "1"));
		startApp("1");
		TripStarted trip = next(TripStarted.class);
		assertEquals("R", trip.getIntent().getStringExtra("tripStatus"));
		waitFor(() -> text(trip, R.id.trip_btn).equals("Start Trip"));
		assertEquals("Asha", text(trip, R.id.customer_name));

		// Driver 99 isn't in drivers.txt, so driverstatus answers U.
		startApp("99");
		next(Login.class);
	}
}
